package jl.ls.jupiter.ri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the screens in Robolectric against a stand-in server (stubs/) of their own, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = new Server(Server.SEED);
        System.setProperty("ri.server", "http://localhost:" + server.start(0) + "/");
    }

    /** Every request sends its parameters, the password among them, in a POST body: none in the URL. */
    @After
    public void stopServer() {
        server.stop();
        assertEquals("requests with parameters in the URL", new ArrayList<String>(), server.urlQueries);
    }

    /** Points the app at a port where no server listens, so that its next requests fail as on a lost network. */
    protected static void networkDown() {
        System.setProperty("ri.server", "http://localhost:1/");
    }

    /** Idles the main looper until the condition holds, while the screens' background requests run. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the screen to start another one, and starts that with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor("a screen to start from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, intent);
    }

    /** Logs in through the login screen and starts the panel it opens. */
    protected static <T extends Activity> T login(String userId, String password, Class<T> panel) {
        App_main_activity login = start(App_main_activity.class);
        type(login, R.id.userid, userId);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return next(login, panel);
    }

    /** Logs in as the seed data's agent (1001) and opens a screen from the home grid by its label. */
    protected static <T extends Activity> T openFromHome(String label, Class<T> screen) {
        Main_navigation_activtiy home = login("1001", "agent123", Main_navigation_activtiy.class);
        tapItem(home.findViewById(R.id.rechargemaingrid), label);
        return next(home, screen);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Logindetail", 0);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the grid or list item whose row shows the given text. */
    protected static void tapItem(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(label)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item " + label);
    }

    /** The texts of every TextView under the view (buttons and fields included). */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Waits for an alert dialog other than a progress dialog to show, and gives it. */
    protected static AlertDialog awaitAlert() {
        waitFor("an alert", () -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits for a plain dialog (one with its own layout) to show, and gives it. */
    protected static Dialog awaitDialog() {
        waitFor("a dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && !(latest instanceof AlertDialog) && latest.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }
}
