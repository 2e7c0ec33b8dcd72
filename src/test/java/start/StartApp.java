/*
 * Drives the app like a user with no test assertions, only a crash count, and prints every screen
 * to standard output. A list of ActivityControllers stands for the back stack. follow() takes
 * intents from a queue, open() builds or reuses a screen on that stack, answers its permission
 * request and lets it settle, and report() prints its texts and saves PNGs through save().
 * started() drains the shadow application's queue of started intents, which feeds the next round.
 * The instance fields shots, toasts, reported and answered persist across both starts, so PNG
 * numbers keep rising and toasts, dialogs and permission requests are reported only once.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensavan.huilin.constant.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import testsupport.Server;

/**
 * The start command (./start): runs the app under Robolectric as the host does. Robolectric creates the
 * manifest's Application; this starts the server replacement, opens the launcher Activity (or the Activity named
 * by -Dstart.activity with the extras of -Dstart.extras) and follows the screens the app starts. For each screen
 * it prints the visible texts (toasts, showing dialogs) and saves a PNG under target/screens/. The system's
 * permission requests are allowed. A screen that starts nothing by itself and is filled by a ViewPager (a guide)
 * gets the user's part: swipes to the last page and a tap on it. From the launcher, the app is then started a
 * second time in the same app data (the first use is over).
 * Not a test: surefire's default includes do not pick this name up.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Caps each follow() run, so screens that keep starting each other stop after 12 opened
     * screens; the second start gets its own 12.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * The path is relative to the working directory, and start() empties it before the first
     * screen.
     */
    private static final File SCREENS = new File("target/screens");

    /**
     * Controllers of the screens still alive, bottom first: open() stops the top one and removes
     * finished ones, and start() destroys them all before the second start.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Dialogs already printed; getShownDialogs keeps returning a dialog on later screens, and this
     * set keeps it from being reported twice.
     */
    private final Set<Dialog> reported = new HashSet<>();
    /**
     * Permission requests already allowed, because the same request can be returned again when a
     * later screen is looked at.
     */
    private final Set<Object> answered = new HashSet<>();
    /**
     * Number of PNGs saved, used as a two-digit prefix so the files sort in the order they were
     * taken.
     */
    private int shots;
    /**
     * Toast count at the last report, so that only a higher count prints the latest toast.
     */
    private int toasts;
    /**
     * Screens whose opening threw; any crash fails start() once both runs have ended.
     */
    private int crashes;

    /** -Dstart.testapk=true: the app runs as a debuggable (test) build, as HuiApplication tells them apart. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * Built once and shared by all Runner instances, and the synchronized getter keeps two
         * threads from building it twice.
         */
        private static Properties props;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected synchronized Properties getBuildSystemApiProperties() {
            if (props == null) {
                props = new Properties();
                props.putAll(super.getBuildSystemApiProperties());
                // Only the resource apk path is replaced, and every other build property is copied
                // unchanged from the default.
                if (Boolean.getBoolean("start.testapk")) {
                    props.setProperty("android_resource_apk", debuggable(props.getProperty("android_resource_apk"),
                            props.getProperty("android_merged_manifest")));
                }
            }
            return props;
        }

        /** The resource apk with its manifest compiled the way a debug build does (aapt --debug-mode). */
        private static String debuggable(String apk, String manifest) {
            try {
                // Output goes into a start directory beside the resource apk, so repeated runs
                // overwrite the same two files.
                Path dir = Paths.get(apk).getParent().resolve("start");
                Files.createDirectories(dir);
                Path m = dir.resolve("manifest-debug.ap_");
                Path out = dir.resolve("huilin-debug.ap_");
                // Compiles only the merged manifest in debug mode, with the framework resources
                // and the app's apk as includes, into a package holding just that manifest.
                Process p = new ProcessBuilder("aapt", "package", "-f", "--debug-mode", "-M", manifest,
                        "-I", "/usr/share/android-framework-res/framework-res.apk", "-I", apk, "-F", m.toString())
                        .inheritIO().start();
                // A non-zero exit from aapt stops the runner, so the app never runs with a
                // half-built apk.
                if (p.waitFor() != 0) {
                    throw new IllegalStateException("aapt --debug-mode failed");
                }
                // The original apk is copied, and then its AndroidManifest.xml is replaced through
                // two zip file systems, which leaves all resources untouched.
                Files.copy(Paths.get(apk), out, StandardCopyOption.REPLACE_EXISTING);
                try (FileSystem from = FileSystems.newFileSystem(m); FileSystem to = FileSystems.newFileSystem(out)) {
                    Files.copy(from.getPath("AndroidManifest.xml"), to.getPath("AndroidManifest.xml"),
                            StandardCopyOption.REPLACE_EXISTING);
                }
                return out.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        say("== application " + app.getClass().getName() + (Urls.isTestapk ? " (test build)" : ""));
        // listFiles is only called when the directory exists, and old PNGs are removed so the
        // folder holds this run's screens only.
        for (File f : SCREENS.exists() ? SCREENS.listFiles() : new File[0]) {
            f.delete();
        }
        SCREENS.mkdirs();

        int screens = follow(app, firstIntent(app));
        // The second start happens only for the launcher, not for a named Activity.
        if (System.getProperty("start.activity", "").trim().isEmpty()) {
            say("\n== second start in the same app data: the app's screens closed, the launcher opened again");
            // Screens are closed from the top down. started(app) then drains the intents left in
            // the queue, so screens queued during closing are not followed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.get(i).get().finish();
                stack.get(i).pause().stop().destroy();
            }
            stack.clear();
            started(app);
            screens += follow(app, firstIntent(app));
        }
        say("== done: " + screens + " screen(s), PNGs in " + SCREENS.getPath()
                + (crashes > 0 ? ", " + crashes + " crash(es)" : ""));
        // The failure comes after the summary so both runs print in full first.
        if (crashes > 0) {
            throw new AssertionError(crashes + " screen(s) crashed, see above");
        }
    }

    /** Opens the first screen and follows the screens the app starts; returns how many opened. */
    private int follow(Application app, Intent first) {
        // Breadth-first: the screens one screen starts are opened in the order started, after
        // those already queued.
        Deque<Intent> next = new ArrayDeque<>();
        next.add(first);
        int screens = 0;
        while (!next.isEmpty() && screens < MAX_SCREENS) {
            Activity a = open(next.poll());
            // A null means the intent left the app or the screen crashed; it is not counted, and
            // the queue goes on.
            if (a == null) {
                continue;
            }
            screens++;
            List<Intent> started = started(app);
            // A guide is played only when the screen started nothing by itself, is not finishing
            // and shows a large pager; its swipes may start the next screen.
            if (started.isEmpty() && !a.isFinishing() && pager(a.getWindow().getDecorView()) != null) {
                guide(a);
                started = started(app);
            }
            next.addAll(started);
        }
        return screens;
    }

    /** The launcher's intent, or the named Activity with the given extras. */
    private Intent firstIntent(Application app) throws Exception {
        String name = System.getProperty("start.activity", "").trim();
        if (name.isEmpty()) {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher Activity");
            }
            return intent;
        }
        // The named class must be registered in the manifest, and the check below fails early with
        // a clear message instead of inside buildActivity.
        Intent intent = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("the manifest registers no Activity " + name);
        }
        // One extra per line as key[:type]=value: "count:int=3" puts int 3, "name=abc" puts the
        // string abc, and a bare "flag" puts the empty string. An unknown type keeps the value as
        // a string.
        for (String kv : System.getProperty("start.extras", "").split("\n")) {
            if (kv.trim().isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            String key = eq < 0 ? kv : kv.substring(0, eq);
            String value = eq < 0 ? "" : kv.substring(eq + 1);
            String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "";
            key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "double": intent.putExtra(key, Double.parseDouble(value)); break;
                case "float": intent.putExtra(key, Float.parseFloat(value)); break;
                case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** Opens a screen as the system would (or hands the intent to the running one), waits for it, reports it. */
    private Activity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = intent.getComponent();
        if (c == null) {
            // An intent without a component is resolved through the package manager, and a target
            // outside this package is only printed.
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                say("== leaves the app: " + intent);
                return null;
            }
            c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(c);
        }
        say("\n== " + c.getClassName() + extras(intent));
        try {
            ActivityController<? extends Activity> running = null;
            // The last live instance of the same class is reused only if the intent has CLEAR_TOP
            // or SINGLE_TOP; otherwise a new instance is built.
            for (ActivityController<? extends Activity> ac : stack) {
                if (ac.get().getClass().getName().equals(c.getClassName()) && !ac.get().isFinishing()
                        && (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
                    running = ac;
                }
            }
            // Screens that finished go; CLEAR_TOP closes those above the running one; the top one stops.
            for (int i = stack.size() - 1; i >= 0; i--) {
                // With stack [A, B, C] and an intent for A with CLEAR_TOP, C and B are finished
                // and destroyed and A stays. An intent for a new D only pauses and stops C.
                ActivityController<? extends Activity> ac = stack.get(i);
                if (ac.get().isFinishing() || (running != null && i > stack.indexOf(running))) {
                    ac.get().finish();
                    ac.pause().stop().destroy();
                    stack.remove(i);
                } else if (ac != running && i == stack.size() - 1) {
                    ac.pause().stop();
                }
            }
            Activity a;
            if (running != null) {
                say("   (the running screen gets the intent: onNewIntent)");
                // newIntent needs the screen paused, so it is paused, given the intent and
                // resumed.
                running.pause().newIntent(intent).resume();
                a = running.get();
            } else {
                Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
                stack.add(ac);
                a = ac.setup().get();
            }
            // The permission is answered before settling, so the screen goes on with the grant
            // during the wait.
            permissions(a);
            settle(2500, 10000, a);
            // The short class name is cut to its last segment, so ".moudles.main.MainActivity"
            // becomes "MainActivity" in the PNG name.
            report(a, c.getShortClassName().replaceAll(".*\\.", ""));
            return a;
        } catch (Throwable t) {
            crashes++;
            say("!! " + c.getClassName() + " crashed:");
            t.printStackTrace(System.out);
            return null;
        }
    }

    /** The system's permission dialog, answered "allow" as a user would. */
    private void permissions(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Returns early when there is no request or when answered already holds it, so each
        // request is answered once.
        if (r == null || !answered.add(r)) {
            return;
        }
        say("   permission request " + String.join(", ", r.requestedPermissions) + ": allowed");
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported granted.
        int[] granted = new int[r.requestedPermissions.length];
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /** The user's part on a guide: swipe page by page to the last one, then tap it. */
    private void guide(Activity a) {
        ViewPager vp = pager(a.getWindow().getDecorView());
        int pages = vp.getAdapter().getCount();
        int[] at = new int[2];
        vp.getLocationInWindow(at);
        // The swipe runs across the vertical middle of the pager, in window coordinates.
        float y = at[1] + vp.getHeight() / 2f;
        while (vp.getCurrentItem() < pages - 1) {
            int before = vp.getCurrentItem();
            // A finger from 90% to 10% of the width moves right to left, toward the next page; at
            // width 720 from x 0 it goes from 648 to 72.
            touch(a, at[0] + vp.getWidth() * 0.9f, at[0] + vp.getWidth() * 0.1f, y);
            settle(600, 600, null);
            say("-- swipe: page " + (vp.getCurrentItem() + 1) + " of " + pages);
            // An unchanged page ends the guide early instead of looping forever.
            if (vp.getCurrentItem() == before) {
                say("!! the swipe did not turn the page");
                return;
            }
        }
        report(a, a.getClass().getSimpleName() + "-last");
        say("-- tap on the last page");
        touch(a, at[0] + vp.getWidth() / 2f, at[0] + vp.getWidth() / 2f, y);
        settle(500, 500, null);
    }

    /** A finger from x0 to x1 at height y (x0 == x1: a tap). */
    private static void touch(Activity a, float x0, float x1, float y) {
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        // A swipe sends 8 moves between DOWN and UP, and a tap sends none; with the 648 to 72
        // swipe each move goes 72 px left.
        int steps = x0 == x1 ? 0 : 8;
        for (int i = 1; i <= steps; i++) {
            // The clock advances 10 ms per move, so the swipe has a real duration and speed for
            // the pager's fling detection.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
        // Runs what the UP posted, such as the page change or a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper with its clock following real time (replies arrive on other threads, splashes wait),
     * at least min ms, then until the screen's texts stop changing for a second, at most max ms.
     */
    private static void settle(long min, long max, Activity a) {
        long start = System.currentTimeMillis();
        long changed = start;
        String last = "";
        while (true) {
            // The looper clock advances 20 ms while the thread really sleeps 20 ms, so replies
            // from other threads can land and timed posts can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            long now = System.currentTimeMillis();
            // Digits are removed, so a ticking countdown alone does not count as a change; with no
            // activity the signature stays empty.
            String sig = a == null ? "" : String.join("|", texts(a.getWindow().getDecorView())).replaceAll("\\d", "");
            if (!sig.equals(last)) {
                last = sig;
                changed = now;
            }
            // With no activity, settle(600, 600, null) returns at 600 ms. settle(2500, 10000, a)
            // runs at least 2.5 s, then until the texts are unchanged for 1 s, at most 10 s.
            if (now - start >= max || (now - start >= min && now - changed >= 1000)) {
                return;
            }
        }
    }

    /** Prints the screen's visible texts, new toasts and showing dialogs, and saves their PNGs. */
    private void report(Activity a, String name) {
        say("   texts: " + String.join(" | ", texts(a.getWindow().getDecorView())));
        save(a.getWindow().getDecorView(), null, name);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and not yet in reported are printed and drawn over this
            // screen.
            if (d.isShowing() && reported.add(d)) {
                say("   dialog " + d.getClass().getSimpleName() + ": "
                        + String.join(" | ", texts(d.getWindow().getDecorView())));
                save(d.getWindow().getDecorView(), a.getWindow().getDecorView(), name + "-dialog");
            }
        }
        if (a.isFinishing()) {
            say("   (finishes)");
        }
    }

    /** Draws the view (a dialog over its screen, centred, dimmed behind if its window says so) into a PNG. */
    private void save(View root, View under, String name) {
        // The bitmap has the display size; with w360dp-h640dp at xhdpi that is 720 × 1280 px.
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // A view with no size yet, such as a dialog's decor, is measured at most the display size
        // and laid out at its origin.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        if (under != null) {
            under.draw(canvas);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim alpha is 255 × dimAmount, so 0.5 gives 127 (the cast drops the
                // fraction).
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            // A dialog is centred: a 600 × 400 decor on 720 × 1280 is drawn at offset (60, 440).
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
        }
        root.draw(canvas);
        // The counter goes up before formatting, so the files are named 01-…, 02-…, e.g.
        // "03-MainActivity-dialog.png".
        File f = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        say("   png: " + f.getPath());
    }

    /** The screens the app started since the last look. */
    private static List<Intent> started(Application app) {
        List<Intent> out = new ArrayList<>();
        // Each call consumes the intents it returns, so any later call sees only screens started
        // after it.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // The system's permission dialog is answered in permissions().
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    /** A shown ViewPager that fills most of the screen (a guide, not a banner). */
    private static ViewPager pager(View v) {
        View root = v.getRootView();
        // The pager must cover at least three quarters of the root's area: on 720 × 1280 a 720 ×
        // 1000 pager passes (2,880,000 ≥ 2,764,800), and 720 × 900 does not.
        if (v instanceof ViewPager && v.isShown() && ((ViewPager) v).getAdapter() != null
                && v.getWidth() * v.getHeight() * 4L >= root.getWidth() * root.getHeight() * 3L) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Texts (or hints of empty fields) of the shown views, in layout order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            // An empty field prints its hint in brackets so input fields still show in the report.
            if (s.isEmpty() && t.getHint() != null && !t.getHint().toString().trim().isEmpty()) {
                s = "[" + t.getHint().toString().trim() + "]";
            }
            if (!s.isEmpty()) {
                // Line breaks become spaces so each text stays within its " | " separators.
                out.add(s.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String k : intent.getExtras().keySet()) {
            // Builds " {key=value, key=value}", and the first pair opens the brace because the
            // builder is still empty.
            sb.append(sb.length() == 0 ? " {" : ", ").append(k).append('=').append(intent.getExtras().get(k));
        }
        return sb.append('}').toString();
    }

    private static void say(String s) {
        System.out.println(s);
    }
}
