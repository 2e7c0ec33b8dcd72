package testsupport;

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

    /** Starts the server if needed and reloads the seed, so each test sees the same state. */
    public static void reset() {
        start();
        Db.reset();
    }
}
