/*
 * A shared base for the app's Robolectric tests. Before each test it starts a BackendStandIn and
 * points the static Api.SERVER_URL at it, and after each test it stops it. The helpers drive the
 * app as a user would: they launch the manifest's launcher, fill and submit the sign-in form,
 * follow the activities each screen starts and read the visible texts of a screen or dialog.
 * Throughout, idleUntil pumps the main looper so answers reach the screens. record reads the
 * server's in-memory JSON tables, so a test can check what the app sent.
 */
package com.od.go40scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.backend.BackendStandIn;
import com.od.go40scanner.event.EventListActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the backend stand-in for each test and points the app at it; shared steps of the jobs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new BackendStandIn(0);
        // The URL is built from server.port() and not from the 0 passed in. Since SERVER_URL is
        // static, a test that points it elsewhere is reset here for the next test.
        Api.SERVER_URL = "http://localhost:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (Volley answers, animations) until done, for 10 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 10000);
    }

    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each round, so a condition that never holds fails
            // with "timed out" instead of hanging. The deadline is wall-clock time, while each
            // idleFor moves the looper clock on by 100 ms, so delayed posts come due faster than
            // real time.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives background threads time to post their answers to the main
            // looper before the next check.
            Thread.sleep(10);
        }
    }

    /** The texts (or hints) of the shown text views, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field still shows its placeholder.
            // A null hint is appended as the word null.
            out.append(text.getText().length() > 0 ? text.getText() : text.getHint()).append('\n');
        }
        // Children are visited depth first in child order, so lines come out in layout order.
        // isShown also checks the ancestors, so nothing under a hidden group is printed.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown or the latest one has been
        // dismissed, so callers can poll it with contains.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Builds the activity that the given one started last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // It waits with peek so the wait doesn't use up the intent. getNextStartedActivity then
        // removes that intent from the queue, so the next call sees the one started after it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views are in
        // place before the test reads their texts.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity from the manifest, as the device starts it. */
    public static Activity launch() throws Exception {
        // The launcher class is taken from the manifest, as the device does, so the tests follow
        // whatever activity the manifest declares.
        Intent intent = GoApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.od.go40scanner");
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    public static void signInWith(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
    }

    /** Signs the seed's merchant in and waits for the event list to show the fetched events. */
    public static EventListActivity openEventList() throws Exception {
        Activity login = launch();
        signInWith(login, "merchant@go40.test", "secret");
        EventListActivity events = next(login, EventListActivity.class);
        // This waits only for at least one row, not for an exact count.
        idleUntil(() -> list(events, R.id.my_recycler_view).getChildCount() > 0);
        return events;
    }

    public static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    public JsonObject record(String table, String id) {
        // This is a linear scan by id. It returns the row object itself, so later in-place changes
        // that the server makes show through. It gives null when no row matches and fails if the
        // table is missing.
        for (JsonElement row : server.data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject();
        }
        return null;
    }
}
