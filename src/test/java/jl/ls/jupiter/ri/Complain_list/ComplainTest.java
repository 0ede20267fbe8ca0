/*
 * Drives the complaint screens end to end against the test server. Each test seeds recharges into
 * server.data, reaches Complain_list from the transactions list or the home drawer, and checks
 * both the alert shown and what the server recorded in server.requests.complaints. Together the
 * tests cover the full path through the complaint list and up and back navigation, the remark and
 * ownership checks, a password with & and +, and a lost connection.
 */
package jl.ls.jupiter.ri.Complain_list;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.time.LocalDateTime;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Recharge_transaction;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;
import standin.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComplainTest extends ScreenTest {

    @Test
    public void complaintRaisedFromARechargeRowIsInTheComplaintList() {
        // The row is found later by its number, so 9812345678 must not match any other seeded
        // recharge.
        Data.Recharge recharge = recharge("1001", "9812345678");
        Recharge_transaction transactions = openFromHome("Transactions", Recharge_transaction.class);
        ListView rows = transactions.findViewById(R.id.navi_main);
        // The list fills after the screen opens, so the tap waits until the adapter has at least
        // one row.
        waitFor("the recharge list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        tapItem(rows, "9812345678");
        Complain_list complain = next(transactions, Complain_list.class);
        // Tapping a transaction row carries its recharge id into the complaint form, as this
        // assertion checks.
        assertEquals(recharge.id, text(complain, R.id.enterrechargeid));
        type(complain, R.id.remarkid, "balance not received");
        click(complain, R.id.Complain);
        AlertDialog done = awaitAlert();
        Requests.Complaint recorded = server.requests.complaints.get(0);
        // The alert text embeds the id the server gave the complaint, so the expected string is
        // built from the recorded request.
        assertEquals("Complain registered successfully, complain id " + recorded.id, message(done));
        assertEquals(recharge.id, recorded.txnId);
        assertTrue(recorded.open);
        // OK on the success alert is expected to lead to the home screen, which the next call
        // checks.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        Complain_list again = fromDrawer(next(complain, Main_navigation_activtiy.class));
        click(again, R.id.complainlist);
        Complain_list_main list = next(again, Complain_list_main.class);
        RecyclerView complaints = list.findViewById(R.id.complain_recycle);
        waitFor("the complaint list", () -> complaints.getAdapter() != null);
        assertEquals(1, complaints.getAdapter().getItemCount());
        // The holder is created and bound by hand at position 0, so the row's texts can be read
        // without a layout pass.
        RecyclerView.ViewHolder row = complaints.getAdapter().createViewHolder(complaints, 0);
        complaints.getAdapter().bindViewHolder(row, 0);
        // 199.00 is the seeded amount of 199 shown with two decimals; Airtel and Success come from
        // the seeded recharge.
        assertTrue(texts(row.itemView).containsAll(List.of(recorded.id, recharge.id, "Airtel", "9812345678",
                "199.00", "Success", "balance not received", "Open")));

        // Calling onOptionsItemSelected with null is expected to lead back to Complain_list, and
        // Back from there to the home screen.
        list.onOptionsItemSelected(null);
        Complain_list up = next(list, Complain_list.class);
        up.onBackPressed();
        next(up, Main_navigation_activtiy.class);
    }

    @Test
    public void aComplaintNeedsARemarkAndOneOfTheUsersOwnTransactions() {
        // Seeded for user 1002 while the login below is 1001, so this id belongs to another user's
        // transaction.
        Data.Recharge others = recharge("1002", "9833333333");
        Complain_list complain = fromDrawer(login("1001", "agent123", Main_navigation_activtiy.class));
        type(complain, R.id.enterrechargeid, others.id);
        // With the remark empty, the form stops at a field error; the second submit shows that the
        // server then refuses the other user's id.
        click(complain, R.id.Complain);
        assertEquals("please Enter Remark", String.valueOf(((EditText) complain.findViewById(R.id.remarkid)).getError()));

        type(complain, R.id.remarkid, "not received");
        click(complain, R.id.Complain);
        assertEquals("Invalid recharge id", message(awaitAlert()));
        // Neither attempt may record a complaint.
        assertTrue(server.requests.complaints.isEmpty());
    }

    @Test
    public void aPasswordWithReservedCharactersStillRaisesAndListsComplaints() {
        // A password containing & and + checks that the login, the complaint and the list requests
        // still authenticate with it.
        server.data.users.get("1001").password = "a&b+c";
        Data.Recharge recharge = recharge("1001", "9812345678");
        Complain_list complain = fromDrawer(login("1001", "a&b+c", Main_navigation_activtiy.class));
        type(complain, R.id.enterrechargeid, recharge.id);
        type(complain, R.id.remarkid, "not received");
        click(complain, R.id.Complain);
        assertTrue(message(awaitAlert()).startsWith("Complain registered successfully"));
        click(complain, R.id.complainlist);
        RecyclerView complaints = next(complain, Complain_list_main.class).findViewById(R.id.complain_recycle);
        waitFor("the complaint list", () -> complaints.getAdapter() != null);
        assertEquals(1, complaints.getAdapter().getItemCount());
    }

    @Test
    public void aComplaintThatCannotReachTheServerSaysSo() {
        Complain_list complain = fromDrawer(login("1001", "agent123", Main_navigation_activtiy.class));
        // The first submit, with an id no seeded recharge has, only shows that the server answers;
        // its alert is dismissed without reading it.
        type(complain, R.id.enterrechargeid, "999");
        type(complain, R.id.remarkid, "not received");
        click(complain, R.id.Complain);
        awaitAlert().dismiss();
        // After networkDown, the same submit must show the connection message instead.
        networkDown();
        click(complain, R.id.Complain);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    /**
     * Adds one recharge for the given user with a fresh id from newId and a fixed operator, code,
     * status and amount of 199; opRef is built from the id, so id 7 gives OP7.
     */
    private Data.Recharge recharge(String userId, String number) {
        Data.Recharge r = new Data.Recharge();
        r.id = server.data.newId();
        r.userId = userId;
        r.number = number;
        r.operator = "Airtel";
        r.mcode = "RA";
        r.status = "Success";
        r.opRef = "OP" + r.id;
        r.amount = 199;
        r.time = LocalDateTime.now();
        server.data.recharges.add(r);
        return r;
    }

    /**
     * Opens the complaint form through the home screen's drawer item R.id.Complain and returns the
     * screen that follows.
     */
    private static Complain_list fromDrawer(Main_navigation_activtiy home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.Complain));
        return next(home, Complain_list.class);
    }
}
