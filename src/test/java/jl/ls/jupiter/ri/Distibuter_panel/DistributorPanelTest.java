/*
 * Drives the distributor's screens against the test server, logged in as user 2001, and checks
 * each action three ways: the alert text shown, the users' wallet figures in server.data, and the
 * ledger entries written for both sides. The assertions fix the seeded figures: 2001 starts with
 * 50000 in wallet 1, 20000 in wallet 2 and PIN 2222, while 1001 and 1002 are in its downline and
 * 1003 is not. Most tests pair a refused or failed attempt with a success and check that the
 * refusal moved nothing. The private helpers open screens from the grid or drawer, fill in and
 * submit the transfer form, and read the latest ledger entry.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jl.ls.jupiter.ri.Main_activity.App_main_activity;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class DistributorPanelTest extends ScreenTest {

    @Test
    public void fundTransferShowsTheRetailerAndMovesTheAmountIntoBothLedgers() {
        Fund_tranfer fund = open(panel(), "Fund Transfer", Fund_tranfer.class);
        lookUp(fund, "1001");
        waitFor("the retailer's details", () -> text(fund, R.id.tvUsername).equals("Ram Mobile Shop"));
        // Both balances of 1001 appear after the lookup; these seeded figures are the base for the
        // sums below.
        assertEquals("5000.00", text(fund, R.id.tvBalance1));
        assertEquals("3000.00", text(fund, R.id.tvBalance2));
        // Spinner position 0 is the first wallet, as Wallet1 in the reply shows.
        assertEquals("Fund transferred successfully: 500.00 to 1001 (Wallet1)", transfer(fund, "500", 0, "2222"));
        // The same 500 leaves one wallet and enters the other: 50000 - 500 = 49500 for the
        // distributor and 5000 + 500 = 5500 for the retailer.
        assertEquals(49500, user("2001").wallet1, 0);
        assertEquals(5500, user("1001").wallet1, 0);
        // Each side gets its own entry on wallet 1, checked as net movement: a debit for the
        // sender and a credit for the receiver.
        assertLast("2001", 1, "Fund Transfer", -500);
        assertLast("1001", 1, "Fund Transfer", 500);
    }

    @Test
    public void revertBalanceTakesBackNoMoreThanTheRetailerHolds() {
        Revert_Balance revert = open(panel(), "Revert Balance", Revert_Balance.class);
        type(revert, R.id.userid, "1002");
        click(revert, R.id.getdetail);
        // Waiting for the send button to become visible ties the test to the moment the lookup has
        // succeeded.
        waitFor("the retailer's details", () -> revert.findViewById(R.id.sendmoney).getVisibility() == View.VISIBLE);
        assertEquals("Shyam Telecom", text(revert, R.id.usernameadd));
        assertEquals("1500.00", text(revert, R.id.addbalance));
        // 2000 is more than the 1500 the retailer holds, so the server refuses and writes no
        // ledger entry.
        type(revert, R.id.addamount, "2000");
        type(revert, R.id.remarkid, "month end");
        click(revert, R.id.sendmoney);
        AlertDialog refused = awaitAlert();
        assertEquals("Insufficient balance of user 1002", message(refused));
        assertEquals(0, server.data.ledger.size());
        refused.dismiss();

        type(revert, R.id.addamount, "1000");
        click(revert, R.id.sendmoney);
        AlertDialog done = awaitAlert();
        assertEquals("Balance reverted successfully: 1000.00 from 1002", message(done));
        // After reverting 1000, the retailer keeps 1500 - 1000 = 500 and the distributor reaches
        // 50000 + 1000 = 51000.
        assertEquals(500, user("1002").wallet1, 0);
        assertEquals(51000, user("2001").wallet1, 0);
        assertLast("1002", 1, "Revert Balance", -1000);
        assertLast("2001", 1, "Revert Balance", 1000);
        // OK on the success alert is expected to return to the panel.
        ok(done);
        next(revert, Distibutor_main_panel.class);
    }

    @Test
    public void anIdOutsideTheDownlineIsAnInvalidUserIdAndNothingMoves() {
        Revert_Balance revert = open(panel(), "Revert Balance", Revert_Balance.class);
        // 1003 exists, with 700 in wallet 1, but is outside 2001's downline, so both screens
        // refuse to look it up.
        type(revert, R.id.userid, "1003");
        click(revert, R.id.getdetail);
        assertEquals("Invalid User Id", message(awaitAlert()));
        assertNotEquals(View.VISIBLE, revert.findViewById(R.id.sendmoney).getVisibility());
        revert.onBackPressed();

        Fund_tranfer fund = open(next(revert, Distibutor_main_panel.class), "Fund Transfer", Fund_tranfer.class);
        lookUp(fund, "1003");
        AlertDialog invalid = awaitAlert();
        assertEquals("Invalid User Id", message(invalid));
        // The retailer details stay hidden after a refused lookup.
        assertEquals(View.GONE, fund.findViewById(R.id.linearlayout_userinfo).getVisibility());
        invalid.dismiss();
        // Submitting anyway still reaches the server, which refuses the same id, and neither a
        // balance nor the ledger changes.
        assertEquals("Invalid User Id", transfer(fund, "100", 0, "2222"));
        assertEquals(0, server.data.ledger.size());
        assertEquals(700, user("1003").wallet1, 0);
    }

    @Test
    public void addedRetailerIsInTheDownlineAndLogsIn() {
        Adduser add = open(panel(), "Add retailer", Adduser.class);
        type(add, R.id.businessname, "New Mobile Point");
        type(add, R.id.mobilenumber, "9822222222");
        type(add, R.id.emailid, "new@example.com");
        click(add, R.id.adduser);
        AlertDialog refused = awaitAlert();
        // 9822222222 already belongs to a seeded user, so the add is refused and the user count
        // stays at 5.
        assertEquals("Mobile number already exists", message(refused));
        refused.dismiss();
        assertEquals(5, server.data.users.size());

        type(add, R.id.mobilenumber, "9866666666");
        click(add, R.id.adduser);
        AlertDialog added = awaitAlert();
        // The new user takes id 1004; the test does not choose the password and PIN, so the
        // expected text reads them back from the stored user.
        Data.User retailer = user("1004");
        assertEquals("Retailer added. User ID 1004, password " + retailer.password + ", PIN " + retailer.pin,
                message(added));
        // The parent is the distributor who added the retailer, which is what places it in the
        // downline.
        assertEquals("2001", retailer.parent);
        ok(added);

        Userlist_main list = open(next(add, Distibutor_main_panel.class), "Downline", Userlist_main.class);
        ListView rows = list.findViewById(R.id.bustlist);
        waitFor("the downline", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ids.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.lusername1)).getText().toString());
        }
        // The downline holds 2001's retailers in this order, including the new 1004, and leaves
        // out 1003.
        assertEquals(Arrays.asList("1001", "1002", "1004"), ids);
        tapItem(rows, "New Mobile Point");
        // Tapping a downline row opens the transfer form with that retailer's id already filled
        // in.
        assertEquals("1004", text(next(list, Fund_tranfer.class), R.id.etUserID));

        // A retailer's login opens the recharge navigation screen, not the panel.
        login("1004", retailer.password, Main_navigation_activtiy.class);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        Change_password change = fromDrawer(panel(), R.id.ChangePassword, Change_password.class);
        type(change, R.id.enteroldpass, "wrong");
        type(change, R.id.entrnewpass, "dist999");
        click(change, R.id.changepass);
        AlertDialog refused = awaitAlert();
        assertEquals("Old password is incorrect", message(refused));
        refused.dismiss();
        // A refused change leaves the stored password on the server untouched.
        assertEquals("dist123", user("2001").password);

        type(change, R.id.enteroldpass, "dist123");
        click(change, R.id.changepass);
        AlertDialog done = awaitAlert();
        assertEquals("Password changed successfully", message(done));
        ok(done);
        next(change, Distibutor_main_panel.class);

        // The new password opens the panel, and the old one now gets the login error.
        login("2001", "dist999", Distibutor_main_panel.class);
        App_main_activity old = start(App_main_activity.class);
        type(old, R.id.userid, "2001");
        type(old, R.id.password, "dist123");
        click(old, R.id.login);
        assertEquals("Invalid User Id or Password", message(awaitAlert()));
    }

    @Test
    public void changedPinIsTheOneTheNextTransferNeeds() {
        Change_pin change = fromDrawer(panel(), R.id.ChangePin, Change_pin.class);
        // 9999 is not the current PIN 2222, so the change is refused.
        type(change, R.id.enteroldpass, "9999");
        type(change, R.id.entrnewpass, "7777");
        type(change, R.id.centrnewpass, "7777");
        click(change, R.id.changepass);
        AlertDialog refused = awaitAlert();
        assertEquals("Old PIN is incorrect", message(refused));
        refused.dismiss();

        type(change, R.id.enteroldpass, "2222");
        click(change, R.id.changepass);
        AlertDialog done = awaitAlert();
        assertEquals("PIN changed successfully", message(done));
        ok(done);

        Fund_tranfer fund = open(next(change, Distibutor_main_panel.class), "Fund Transfer", Fund_tranfer.class);
        lookUp(fund, "1002");
        waitFor("the retailer's details", () -> text(fund, R.id.tvUsername).equals("Shyam Telecom"));
        // The old PIN 2222 no longer authorizes a transfer: no ledger entry is written and wallet
        // 2 stays at 20000.
        assertEquals("Invalid Transaction Password", transfer(fund, "300", 1, "2222"));
        assertEquals(0, server.data.ledger.size());
        assertEquals(20000, user("2001").wallet2, 0);
        // awaitAlert is expected to return the alert the transfer already read; OK closes it and
        // returns to the panel.
        ok(awaitAlert());

        Fund_tranfer again = open(next(fund, Distibutor_main_panel.class), "Fund Transfer", Fund_tranfer.class);
        lookUp(again, "1002");
        waitFor("the retailer's details", () -> text(again, R.id.tvUsername).equals("Shyam Telecom"));
        // With PIN 7777 the 300 moves on wallet 2, spinner position 1: 20000 - 300 = 19700 for the
        // distributor and 800 + 300 = 1100 for the retailer.
        assertEquals("Fund transferred successfully: 300.00 to 1002 (Wallet2)", transfer(again, "300", 1, "7777"));
        assertEquals(19700, user("2001").wallet2, 0);
        assertEquals(1100, user("1002").wallet2, 0);
        assertLast("2001", 2, "Fund Transfer", -300);
        assertLast("1002", 2, "Fund Transfer", 300);
    }

    @Test
    public void aRefusedOrFailedPasswordChangeKeepsTheSavedPassword() {
        Change_password change = fromDrawer(panel(), R.id.ChangePassword, Change_password.class);
        type(change, R.id.enteroldpass, "wrong");
        type(change, R.id.entrnewpass, "dist999");
        click(change, R.id.changepass);
        ok(awaitAlert());
        // A refused change must leave the password saved in the preferences at login as it was.
        assertEquals("dist123", prefs().getString("password", ""));

        Change_password again = fromDrawer(next(change, Distibutor_main_panel.class), R.id.ChangePassword, Change_password.class);
        networkDown();
        type(again, R.id.enteroldpass, "dist123");
        type(again, R.id.entrnewpass, "dist999");
        click(again, R.id.changepass);
        AlertDialog failed = awaitAlert();
        assertEquals("Unable to connect to the server", message(failed));
        ok(failed);
        // A failed connection must leave it unchanged as well.
        assertEquals("dist123", prefs().getString("password", ""));
    }

    @Test
    public void anAmountPastTheIntRangeIsRefusedByTheServer() {
        Fund_tranfer fund = open(panel(), "Fund Transfer", Fund_tranfer.class);
        lookUp(fund, "1001");
        // 50000000000 is past the int maximum of 2147483647; the test expects the server's
        // insufficient balance reply rather than an error on the client.
        assertEquals("Insufficient balance", transfer(fund, "50000000000", 0, "2222"));
    }

    @Test
    public void anAddedRetailerThatCannotReachTheServerSaysSo() {
        Adduser add = open(panel(), "Add retailer", Adduser.class);
        networkDown();
        type(add, R.id.businessname, "New Mobile Point");
        type(add, R.id.mobilenumber, "9866666666");
        click(add, R.id.adduser);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void aPinChangeThatCannotReachTheServerSaysSo() {
        Change_pin change = fromDrawer(panel(), R.id.ChangePin, Change_pin.class);
        networkDown();
        type(change, R.id.enteroldpass, "2222");
        type(change, R.id.entrnewpass, "7777");
        type(change, R.id.centrnewpass, "7777");
        click(change, R.id.changepass);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void aFundTransferThatCannotReachTheServerSaysSo() {
        Fund_tranfer fund = open(panel(), "Fund Transfer", Fund_tranfer.class);
        // The network is down before the lookup, so both the lookup and the later submit fail to
        // connect.
        networkDown();
        lookUp(fund, "1001");
        AlertDialog failed = awaitAlert();
        assertEquals("Unable to connect to the server", message(failed));
        // The retailer details stay hidden after a failed lookup.
        assertEquals(View.GONE, fund.findViewById(R.id.linearlayout_userinfo).getVisibility());
        failed.dismiss();
        assertEquals("Unable to connect to the server", transfer(fund, "500", 0, "2222"));
    }

    @Test
    public void aRevertThatCannotReachTheServerSaysSo() {
        Revert_Balance revert = open(panel(), "Revert Balance", Revert_Balance.class);
        type(revert, R.id.userid, "1002");
        click(revert, R.id.getdetail);
        waitFor("the retailer's details", () -> revert.findViewById(R.id.sendmoney).getVisibility() == View.VISIBLE);
        networkDown();
        type(revert, R.id.addamount, "100");
        type(revert, R.id.remarkid, "month end");
        click(revert, R.id.sendmoney);
        AlertDialog failed = awaitAlert();
        assertEquals("Unable to connect to the server", message(failed));
        failed.dismiss();

        // A second lookup while the network is still down fails too, and it must hide the send
        // button that the earlier lookup showed.
        click(revert, R.id.getdetail);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
        assertNotEquals(View.VISIBLE, revert.findViewById(R.id.sendmoney).getVisibility());
    }

    @Test
    public void balancesThatCannotBeFetchedAreNotSavedOverTheLastOnes() {
        // The first login saves balances of 50000.00 and 20000.00; the second start of the panel
        // then cannot fetch them.
        panel();
        networkDown();
        Distibutor_main_panel panel = start(Distibutor_main_panel.class);
        // The failure shows in the balance line after the REC. : label.
        waitFor("the failure", () -> text(panel, R.id.balance12).equals("REC. : Unable to connect to the server"));
        // The preferences keep the last good values instead of the failed reply.
        assertEquals("50000.00", prefs().getString("balance", ""));
        assertEquals("20000.00", prefs().getString("balance2", ""));
    }

    /** A password and PIN with &, + and spaces reach the server as typed. */
    @Test
    public void aPasswordAndPinWithSymbolsListTheDownlineAndTransfer() {
        user("2001").password = "d&s +1";
        user("2001").pin = "2&2 +";
        Userlist_main list = open(login("2001", "d&s +1", Distibutor_main_panel.class), "Downline", Userlist_main.class);
        ListView rows = list.findViewById(R.id.bustlist);
        waitFor("the downline", () -> rows.getAdapter() != null);
        // Before any retailer is added, the downline has two rows, 1001 and 1002.
        assertEquals(2, rows.getAdapter().getCount());
        tapItem(rows, "Shyam Telecom");
        Fund_tranfer fund = next(list, Fund_tranfer.class);
        lookUp(fund, "1002");
        waitFor("the retailer's details", () -> text(fund, R.id.tvUsername).equals("Shyam Telecom"));
        assertEquals("Fund transferred successfully: 100.00 to 1002 (Wallet1)", transfer(fund, "100", 0, "2&2 +"));
        ok(awaitAlert());
        Distibutor_main_panel panel = next(fund, Distibutor_main_panel.class);
        // 50000 - 100 = 49900: the panel shows the new wallet 1 balance when the test returns to
        // it.
        waitFor("the balance", () -> text(panel, R.id.balance12).equals("REC. : 49900.00"));
    }

    @Test
    public void aPasswordWithSymbolsAddsARetailerLooksUpForRevertAndChanges() {
        // Adding a retailer, the revert lookup and the password change each send this password, so
        // each one checks how & + and space are encoded.
        user("2001").password = "d&s +1";
        Adduser add = open(login("2001", "d&s +1", Distibutor_main_panel.class), "Add retailer", Adduser.class);
        type(add, R.id.businessname, "New Mobile Point");
        type(add, R.id.mobilenumber, "9866666666");
        click(add, R.id.adduser);
        ok(awaitAlert());
        assertEquals("2001", user("1004").parent);

        Revert_Balance revert = open(next(add, Distibutor_main_panel.class), "Revert Balance", Revert_Balance.class);
        type(revert, R.id.userid, "1002");
        click(revert, R.id.getdetail);
        waitFor("the retailer's details", () -> text(revert, R.id.usernameadd).equals("Shyam Telecom"));
        revert.onBackPressed();

        Change_password change = fromDrawer(next(revert, Distibutor_main_panel.class), R.id.ChangePassword, Change_password.class);
        type(change, R.id.enteroldpass, "d&s +1");
        type(change, R.id.entrnewpass, "n&w +2");
        click(change, R.id.changepass);
        assertEquals("Password changed successfully", message(awaitAlert()));
        // The stored password is now exactly the new one as typed, symbols and space included.
        assertEquals("n&w +2", user("2001").password);
    }

    /**
     * Logs in as the seeded distributor 2001 and expects the panel.
     */
    private Distibutor_main_panel panel() {
        return login("2001", "dist123", Distibutor_main_panel.class);
    }

    /**
     * Taps the grid item with this label and returns the screen it opens.
     */
    private static <T extends Activity> T open(Distibutor_main_panel panel, String label, Class<T> screen) {
        tapItem(panel.findViewById(R.id.distgrid), label);
        return next(panel, screen);
    }

    /**
     * Selects a drawer menu item by id, as a tap in the navigation drawer would, and returns the
     * screen that follows.
     */
    private static <T extends Activity> T fromDrawer(Distibutor_main_panel panel, int item, Class<T> screen) {
        panel.onNavigationItemSelected(((NavigationView) panel.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return next(panel, screen);
    }

    /** Enters the user id and moves on to the amount, as a person does; leaving the field looks the user up. */
    private static void lookUp(Fund_tranfer fund, String id) {
        // Focusing the id field first is what makes the later focus move count as leaving it.
        fund.findViewById(R.id.etUserID).requestFocus();
        type(fund, R.id.etUserID, id);
        fund.findViewById(R.id.etAmount).requestFocus();
        // Idling the main looper runs whatever the focus change posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the transfer (wallet: the spinner's position) and submits it; gives the reply shown. */
    private static String transfer(Fund_tranfer fund, String amount, int wallet, String pin) {
        // Every field is filled on each call, so a retry overwrites the previous amount, remark
        // and PIN.
        type(fund, R.id.etAmount, amount);
        type(fund, R.id.etRemark, "stock");
        type(fund, R.id.etTxnPwd, pin);
        ((Spinner) fund.findViewById(R.id.ddlwallettype)).setSelection(wallet);
        // The wallet is chosen by spinner position just before submitting; the returned text is
        // the message of the alert that appears.
        click(fund, R.id.btnSubmit);
        return message(awaitAlert());
    }

    /**
     * Presses OK, then idles the main looper so the screen change it causes has happened before
     * the next step.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Data.User user(String id) {
        return server.data.users.get(id);
    }

    /** The user's latest ledger entry is this movement on this wallet, of this type. */
    private void assertLast(String userId, int wallet, String type, double amount) {
        Data.Ledger last = null;
        // Keeps the last matching entry in ledger order, so the latest one for the user wins; if
        // the user has none, last stays null and the next line fails the test.
        for (Data.Ledger entry : server.data.ledger) if (entry.userId.equals(userId)) last = entry;
        assertEquals(type, last.type);
        assertEquals(wallet, last.wallet);
        // Credit minus debit gives the net movement, so a debit of 500 reads as -500.
        assertEquals(amount, last.credit - last.debit, 0);
    }
}
