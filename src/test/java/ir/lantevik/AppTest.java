package ir.lantevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;

import ir.lantevik.backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against its own server replacement, on the data of stubs/server/data.json; a
 * test may change backend.data, which the server reads at each request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Backend backend;
    Application app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(Backend.read(Backend.DATA));
        app = RuntimeEnvironment.getApplication();
        // as on a device without a Custom Tabs browser: the service never connects
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // each test starts the app anew: Glide's singleton would keep the last one's loads
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    JSONObject settings() throws Exception {
        return backend.data.getJSONObject("settings");
    }

    /** Lets the main thread take what the background threads hand it until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** The activity that a started intent names, run as the app would run it. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
