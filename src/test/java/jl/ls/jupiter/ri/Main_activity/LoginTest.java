/*
 * Tests the login screen and the two panels it leads to, and checks what each panel shows and what
 * the login leaves in the saved preferences. User 1001 reaches the agent home and 2001 reaches the
 * distributor panel. Tests read views by id and wait for the values that arrive by network
 * request. Some change the server's user record between two openings of a screen, so a fetched
 * value can be told apart from a stored one. networkDown() makes the requests that follow it fail.
 */
package jl.ls.jupiter.ri.Main_activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTest {

    @Test
    public void agentLogsInToTheHomeWithWalletsAndAlert() {
        Main_navigation_activtiy home = login("1001", "agent123", Main_navigation_activtiy.class);
        assertEquals("Ram Mobile Shop", text(home, R.id.usernamemain));
        // The alert and the balances come from requests made after the screen is up, so they are
        // waited for, while the shop name is read at once.
        waitFor("the alert message", () -> text(home, R.id.marque_scrolling_text).startsWith("Welcome!"));
        waitFor("the balances", () -> text(home, R.id.balance12).equals("REC. : 5000.00"));
        assertEquals("DMR : 3000.00", text(home, R.id.balancew));
        // The empty default means a user type that was never saved fails this check instead of
        // throwing.
        assertEquals("Agent", prefs().getString("usertype", ""));
    }

    @Test
    public void homeFetchesAlertAndBalanceWithAPasswordHoldingReservedCharacters() {
        // Server and login both use & and +. In a URL query these would split or change the value
        // if sent unencoded, so the login and the later fetches prove the password is encoded.
        server.data.users.get("1001").password = "a&b+c";
        Main_navigation_activtiy home = login("1001", "a&b+c", Main_navigation_activtiy.class);
        waitFor("the alert message", () -> text(home, R.id.marque_scrolling_text).startsWith("Welcome!"));
        // Lowered after the first home has loaded, so 4500.00 on the second opening can only come
        // from a new fetch.
        server.data.users.get("1001").wallet1 = 4500;
        Main_navigation_activtiy again = start(Main_navigation_activtiy.class);
        waitFor("the new balance", () -> text(again, R.id.balance12).equals("REC. : 4500.00"));
    }

    @Test
    public void homeKeepsTheStoredBalancesWhenItCannotFetchThem() {
        login("1001", "agent123", Main_navigation_activtiy.class);
        networkDown();
        Main_navigation_activtiy home = start(Main_navigation_activtiy.class);
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in the order they were queued, so
        // this flag is set only after every task queued before it has finished.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true)); // runs after the home's requests
        waitFor("the home's requests", done::get);
        // Idling the main looper runs the callbacks the failed requests posted, so the checks
        // below see the screen after those callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        // With the fetch failing, the screen and preferences must still hold the 5000.00 and
        // 3000.00 saved at login.
        assertEquals("REC. : 5000.00", text(home, R.id.balance12));
        assertEquals("3000.00", prefs().getString("balance2", ""));
    }

    @Test
    public void distributorLogsInToItsPanel() {
        Distibutor_main_panel panel = login("2001", "dist123", Distibutor_main_panel.class);
        assertEquals("Shree Distributors", text(panel, R.id.usernamemain));
        waitFor("the balances", () -> text(panel, R.id.balance12).equals("REC. : 50000.00"));
        assertEquals("DMR : 20000.00", text(panel, R.id.balancew));
    }

    @Test
    public void distributorPanelKeepsTheDmrBalanceItFetchedForItsNextOpening() {
        login("2001", "dist123", Distibutor_main_panel.class);
        // Lowered after login, so finding 19000.00 in preferences proves the panel saved what it
        // fetched and not what the login stored.
        server.data.users.get("2001").wallet2 = 19000;
        start(Distibutor_main_panel.class);
        waitFor("the DMR balance saved", () -> prefs().getString("balance2", "").equals("19000.00"));
        // A fresh panel is read without waiting, so its DMR line has to come from the saved
        // preference.
        assertEquals("DMR : 19000.00", text(start(Distibutor_main_panel.class), R.id.balancew));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndSavesNothing() {
        App_main_activity login = start(App_main_activity.class);
        type(login, R.id.userid, "1001");
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        assertEquals("Invalid User Id or Password", message(awaitAlert()));
        // A refused login must leave preferences completely empty and start no other screen.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutFromEitherPanelReturnsToLogin() {
        logout(login("1001", "agent123", Main_navigation_activtiy.class));
        logout(login("2001", "dist123", Distibutor_main_panel.class));
    }

    private void logout(Activity panel) {
        // The cast below fails unless the panel itself implements the drawer's item listener.
        // Calling it with the Logout item skips opening the drawer.
        NavigationView drawer = panel.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) panel)
                .onNavigationItemSelected(drawer.getMenu().findItem(R.id.Logout));
        // Logout must lead to the login screen before the saved credentials are checked.
        next(panel, App_main_activity.class);
        // the login is gone (a balance request still under way may write the balances back)
        assertFalse(prefs().contains("userId"));
        assertFalse(prefs().contains("password"));
        assertFalse(prefs().contains("usertype"));
    }
}
