package testsupport;

import com.zensavan.huilin.application.HuiApplication;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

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
     * test a new Application but keeps static state: the app's cached login and the event bus's subscribers (the
     * screens of earlier tests) are dropped here, as a new process would start without them.
     */
    public static void reset() {
        start();
        Db.reset();
        HuiApplication.clearUseInfo();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
