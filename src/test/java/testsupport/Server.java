package testsupport;

import stubserver.StubServer;

/** Starts the server replacement once per test JVM. */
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
}
