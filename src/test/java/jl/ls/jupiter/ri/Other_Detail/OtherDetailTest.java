/*
 * Tests the registration form reached from the login screen, and the bank-detail and help screens
 * reached from each panel's drawer. fill() types a complete form with the given mobile and Aadhar
 * number and presses save. Tests then read the alert, the field error, the logs or the server's
 * recorded registrations. fromDrawer() opens a drawer item by calling the panel's item listener
 * directly, and each test checks that back returns to the panel it came from.
 */
package jl.ls.jupiter.ri.Other_Detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OtherDetailTest extends ScreenTest {

    @Test
    public void registrationFromTheLoginScreenIsRecordedOnceAMobile() {
        Register_form form = registerForm();
        fill(form, "9877777777", "123456789012");
        AlertDialog done = awaitAlert();
        assertEquals("Registration successful. We will contact you on 9877777777", message(done));
        // The server keeps each registration it accepts, so the stored fields can be compared with
        // what was typed.
        Requests.Registration r = server.requests.registrations.get(0);
        assertEquals("Asha Traders", r.name);
        assertEquals("123456789012", r.aadhar);
        // Closing the success alert must return to the login screen.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        next(form, App_main_activity.class);

        Register_form again = registerForm();
        fill(again, "9877777777", "123456789012");
        AlertDialog refused = awaitAlert();
        assertEquals("Mobile number already registered", message(refused));
        refused.dismiss();
        // A new mobile with the same Aadhar number must get the same refusal.
        fill(again, "9822222222", "123456789012");
        assertEquals("Mobile number already registered", message(awaitAlert()));
        // Neither refused attempt was stored; only the first registration is on record.
        assertEquals(1, server.requests.registrations.size());
    }

    @Test
    public void aRegistrationThatCannotReachTheServerSaysSoAndLogsNoPersonalData() {
        Register_form form = registerForm();
        networkDown();
        fill(form, "9877777777", "123456789012");
        assertEquals("Unable to connect to the server", message(awaitAlert()));
        // Every captured log message is searched, so the Aadhar number must appear in none of them
        // after the failed request.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> String.valueOf(log.msg).contains("123456789012")));
    }

    @Test
    public void anElevenDigitAadharIsMarkedOnTheFormAndNothingIsSent() {
        Register_form form = registerForm();
        // Eleven digits, one short of the twelve accepted above, must be marked on the field, and
        // no request reaches the server.
        fill(form, "9877777777", "12345678901");
        assertEquals("Enter Aadhar Number", String.valueOf(((EditText) form.findViewById(R.id.aadhar)).getError()));
        assertTrue(server.requests.registrations.isEmpty());
    }

    @Test
    public void bankDetailAndHelpOpenFromEitherDrawerAndGoBackToThatPanel() {
        Main_navigation_activtiy home = login("1001", "agent123", Main_navigation_activtiy.class);
        Bank_detail bank = fromDrawer(home, R.id.Bank, Bank_detail.class);
        // texts() collects every text under the screen's content root; the check looks for a
        // phrase within them.
        assertTrue(texts(bank.findViewById(android.R.id.content)).toString().contains("account number, IFSC"));
        bank.onBackPressed();
        Help help = fromDrawer(next(bank, Main_navigation_activtiy.class), R.id.Help, Help.class);
        assertTrue(texts(help.findViewById(android.R.id.content)).toString().contains("phone number, e-mail address"));
        help.onBackPressed();
        next(help, Main_navigation_activtiy.class);

        // Logging in as the distributor replaces the agent's session, and that panel's drawer is
        // then checked the same way.
        Distibutor_main_panel panel = login("2001", "dist123", Distibutor_main_panel.class);
        Bank_detail dBank = fromDrawer(panel, R.id.Bank, Bank_detail.class);
        dBank.onBackPressed();
        Help dHelp = fromDrawer(next(dBank, Distibutor_main_panel.class), R.id.Help, Help.class);
        dHelp.onBackPressed();
        next(dHelp, Distibutor_main_panel.class);
    }

    private static Register_form registerForm() {
        App_main_activity login = start(App_main_activity.class);
        click(login, R.id.register);
        return next(login, Register_form.class);
    }

    private static void fill(Register_form form, String mobile, String aadhar) {
        type(form, R.id.name, "Asha Traders");
        type(form, R.id.mobile, mobile);
        type(form, R.id.email, "asha@example.com");
        type(form, R.id.aadhar, aadhar);
        type(form, R.id.address, "12 Station Road");
        type(form, R.id.pincode, "411001");
        type(form, R.id.city, "Pune");
        type(form, R.id.state, "Maharashtra");
        click(form, R.id.save);
    }

    private static <T extends Activity> T fromDrawer(Activity panel, int item, Class<T> screen) {
        NavigationView drawer = panel.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) panel).onNavigationItemSelected(drawer.getMenu().findItem(item));
        return next(panel, screen);
    }
}
