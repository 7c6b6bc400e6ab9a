package vmax.com.citizenbuddy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * Points the app at a MockWebServer that answers each path with the reply a test routes to it,
 * and lets the main looper run until the app has handled those replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1).split("\\?")[0];
                String body = replies.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("citizenbuddy.baseUrl", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("citizenbuddy.baseUrl");
    }

    /** The server answers every request for this path, query aside, with this JSON. */
    protected void route(String path, String json) {
        replies.put(path, json);
    }

    /** Stores ULB 101 (Tenali) and its drawer menu as SelectDistrictActivity does. */
    protected void chooseMunicipality(String tankerType) {
        prefs().setPrefernc("ulbId", "101");
        prefs().setPreferLogin("", "101");
        prefs().setPrefernc("municipalityName", "Tenali");
        prefs().setPrefernc("tanker_type", tankerType);
    }

    protected SharePreferenceUtils prefs() {
        return SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The first app activity started since the last call, passing over system screens. */
    protected static Intent startedActivity() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for the app to start an activity and gives its class name. */
    protected static String nextActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** Runs the main looper for half a second, so that replies already on their way are handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
