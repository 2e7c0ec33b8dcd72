package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Ends what the screens of the test before left running, before Robolectric sets up the next test's application:
 * a reply that arrives after a test has ended is otherwise run on the main looper while the next application is
 * being made, and fails there. Robolectric finds it through META-INF/services.
 */
public class EarlierScreens implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Server.endEarlierRequests();
    }
}
