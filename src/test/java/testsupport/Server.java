package testsupport;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;

import com.example.estewardslib.util.OptData;
import com.lzy.okgo.OkGo;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.pay.PayAliActivity;
import com.zensavan.huilin.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;

import stubserver.Db;
import stubserver.StubServer;

/** Starts the server replacement once per test JVM; reset() puts its state back to the seed. */
public final class Server {

    private Server() {
    }

    public static void start() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /**
     * Starts the server if needed and reloads the seed, so each test sees the same state. Robolectric gives each
     * test a new Application but keeps static state: the app's cached login, the event bus's subscribers and the
     * activity stack (the screens of earlier tests), a pending after-login callback and the payment stand-in's
     * answer are dropped here, as a new process would start without them. So are the requests the screens of
     * earlier tests still have running: they end before the seed is reloaded, and their answers do not reach this
     * test.
     */
    public static void reset() {
        start();
        endEarlierRequests();
        Db.reset();
        HuiApplication.clearUseInfo();
        LoginHelp.CALLBACK = null;
        set(EventBus.class, "defaultInstance", null);
        set(AppManager.class, "instance", null);
        set(PayAliActivity.class, "standInPaid", false);
    }

    /** Sets a static field, private ones too (state a new process would not have). */
    public static void set(Class<?> c, String field, Object value) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends what the screens of earlier tests left running: OkGo calls are cancelled and waited for, so are the old
     * generation's request threads; the timers those screens set are stopped (the app itself starts none before a
     * screen does); and what all these already posted to the main thread for those screens is dropped. No screen of
     * this test exists yet, so every message for a screen is one of theirs.
     */
    @SuppressWarnings("deprecation")
    static void endEarlierRequests() {
        if (Looper.getMainLooper() == null) {
            return; // the sandbox's first test: nothing ran before it (and no client is to be made this early)
        }
        try {
            Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
            calls.cancelAll();
            Field f = OptData.class.getDeclaredField("WORKERS");
            f.setAccessible(true);
            ThreadPoolExecutor workers = (ThreadPoolExecutor) f.get(null);
            long end = System.currentTimeMillis() + 10000;
            while ((calls.runningCallsCount() > 0 || workers.getActiveCount() > 0)
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("Timer-") && t.getContextClassLoader() == Server.class.getClassLoader()) {
                    t.stop(); // java.util.Timer's thread: a timer of an earlier test's screen
                }
            }
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            List<Message> earlier = new ArrayList<>();
            synchronized (queue) {
                for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                    if (m.getTarget() != null && forEarlierScreens(m.getCallback() != null ? m.getCallback().getClass()
                            : m.getTarget().getClass())) {
                        earlier.add(m);
                    }
                }
            }
            for (Message m : earlier) {
                if (m.getCallback() != null) {
                    m.getTarget().removeCallbacks(m.getCallback());
                } else {
                    m.getTarget().removeCallbacksAndMessages(null);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply of a request (OkGo, OptData) or a handler or runnable of a screen. */
    private static boolean forEarlierScreens(Class<?> c) {
        for (; c != null; c = c.getEnclosingClass()) {
            if (c.getName().startsWith("com.lzy.okgo.") || c == OptData.class || Activity.class.isAssignableFrom(c)
                    || Fragment.class.isAssignableFrom(c) || android.app.Fragment.class.isAssignableFrom(c)) {
                return true;
            }
        }
        return false;
    }
}
