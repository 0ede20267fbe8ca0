/*
 * Runs recharges for agent 1001 through the mobile, postpaid, DTH and DTH connection screens, then
 * checks the test server for the single stored recharge, wallet 1 and the ledger. The mobile and
 * DTH screens ask a Number and Amount question before sending; confirm answers it with OK and
 * returns the result dialog's message. The postpaid and DTH connection cases read their reply
 * straight through awaitAlert. pickOperator selects a spinner position and waits for the operator
 * code field to follow it. leaveNumberField moves focus off the number field, and the tests wait
 * on that to bring the plan list or customer details.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends ScreenTest {

    @Test
    public void prepaidRechargeWithAPlanFromTheList() {
        Mobile_recharge_n screen = openFromHome("Mobile", Mobile_recharge_n.class);
        type(screen, R.id.ddd, "9876543210");
        leaveNumberField(screen);
        ListView plans = screen.findViewById(R.id.listview);
        // The plans load after the number field loses focus, so the test waits for the list's
        // adapter.
        waitFor("the plans", () -> plans.getAdapter() != null);
        assertTrue(texts(plans.getAdapter().getView(0, null, plans)).contains("1.5GB/day, unlimited calls, 28 days"));
        // Tapping the 199 plan fills the amount field with 199.
        tapItem(plans, "199");
        assertEquals("199", text(screen, R.id.etAmount));
        click(screen, R.id.recharge);
        String result = confirm();
        assertTrue(result, result.startsWith("Recharge Success. Txn ID "));
        // 5000 - 199 = 4801, shown in the message and stored in wallet1; the ledger gets one
        // Recharge entry.
        assertTrue(result, result.endsWith("Balance 4801.00"));
        Data.Recharge r = only();
        assertEquals("Airtel|RA|9876543210|Success", r.operator + "|" + r.mcode + "|" + r.number + "|" + r.status);
        assertEquals(4801.00, server.data.users.get("1001").wallet1, 0.001);
        assertEquals("Recharge", server.data.ledger.get(0).type);
    }

    @Test
    public void postpaidBillIsPaidFromTheRechargeWallet() {
        Postpaid_recharge_n screen = openFromHome("Postpaid", Postpaid_recharge_n.class);
        pickOperator(screen, 1, "PA"); // Airtel Post.
        type(screen, R.id.ddd, "9812345678");
        type(screen, R.id.etAmount, "650");
        click(screen, R.id.recharge);
        // 5000 - 650 = 4350 is left.
        assertTrue(message(awaitAlert()).endsWith("Balance 4350.00"));
        assertEquals("PA Success", only().mcode + " " + only().status);
    }

    @Test
    public void dthRechargeShowsTheCustomerAndRaisesTheSubscribersBalance() {
        DTH_recharge_new screen = openFromHome("DTH", DTH_recharge_new.class); // Airtel DTH first
        type(screen, R.id.ddd, "3012345678");
        leaveNumberField(screen);
        // The name and balance appear only once the lookup answers, so the test waits for the name
        // to become visible; the lookup also fills in 299 as the amount.
        waitFor("the customer's details", () -> screen.findViewById(R.id.tvCustomerName).getVisibility() == View.VISIBLE);
        assertEquals("Name : R Kumar", text(screen, R.id.tvCustomerName));
        assertEquals("Balance : 120.00", text(screen, R.id.tvBalance));
        assertEquals("299", text(screen, R.id.etAmount));
        click(screen, R.id.recharge);
        assertTrue(confirm().startsWith("Recharge Success."));
        // The subscriber's balance, keyed by operator code and number, rises from 120 to 419 by
        // the 299 paid, while wallet 1 drops to 4701.
        assertEquals(419.00, server.recharges.subscribers.get("ATV|3012345678").balance, 0.001);
        assertEquals(4701.00, server.data.users.get("1001").wallet1, 0.001);
    }

    @Test
    public void newDthConnectionWithItsPin() {
        DTH_Activation_recharge_new screen = openFromHome("DTH Connection", DTH_Activation_recharge_new.class);
        pickOperator(screen, 2, "TTK"); // Tata Sky New Connection
        type(screen, R.id.ddd, "9898989898");
        type(screen, R.id.etAmount, "1500");
        type(screen, R.id.tpass, "1111");
        click(screen, R.id.recharge);
        assertTrue(message(awaitAlert()).startsWith("Recharge Success."));
        assertEquals("Tata Sky New Connection 1500.0", only().operator + " " + only().amount);
        // 1500 out of 5000 leaves 3500; the stored amount is a double, hence 1500.0 in the joined
        // text.
        assertEquals(3500.00, server.data.users.get("1001").wallet1, 0.001);
    }

    @Test
    public void newVideoconConnectionIsSentUnderItsOwnCode() {
        DTH_Activation_recharge_new screen = openFromHome("DTH Connection", DTH_Activation_recharge_new.class);
        pickOperator(screen, 3, "VTK"); // Videocon d2h New Connection; it had Dish TV's code
        type(screen, R.id.ddd, "9898989898");
        type(screen, R.id.etAmount, "1500");
        type(screen, R.id.tpass, "1111");
        click(screen, R.id.recharge);
        assertTrue(message(awaitAlert()).startsWith("Recharge Success."));
        assertEquals("Videocon d2h New Connection", only().operator);
    }

    @Test
    public void rechargeOnALostNetworkSaysSo() {
        Mobile_recharge_n screen = openFromHome("Mobile", Mobile_recharge_n.class);
        networkDown();
        type(screen, R.id.ddd, "9876543210");
        type(screen, R.id.etAmount, "100");
        click(screen, R.id.recharge);
        // Even with the network down the question is still asked, and the failure arrives as the
        // result dialog.
        assertEquals("Unable to connect to the server", confirm());
    }

    @Test
    public void pickedContactWithSpacesAndBracketsGivesItsTenDigits() {
        Mobile_recharge_n screen = openFromHome("Mobile", Mobile_recharge_n.class);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "+91 (98765) 43210"; }
            @Override public void close() { }
        });
        // The cursor returns the same formatted string for any column, and the screen must strip
        // the +91 prefix, the spaces and the brackets to keep the ten digits.
        screen.onActivityResult(65000, Activity.RESULT_OK, new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        assertEquals("9876543210", text(screen, R.id.ddd));
    }

    @Test
    public void shortNumberOrNoAmountIsRefusedOnTheScreen() {
        Mobile_recharge_n screen = openFromHome("Mobile", Mobile_recharge_n.class);
        type(screen, R.id.ddd, "987654321");
        type(screen, R.id.etAmount, "100");
        click(screen, R.id.recharge);
        // Nine digits count as no valid number.
        assertEquals("Please Enter Number", String.valueOf(((EditText) screen.findViewById(R.id.ddd)).getError()));
        type(screen, R.id.ddd, "9876543210");
        type(screen, R.id.etAmount, "");
        click(screen, R.id.recharge);
        assertEquals("Please Enter Amount", String.valueOf(((EditText) screen.findViewById(R.id.etAmount)).getError()));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Neither refusal may open the Number and Amount question.
        assertTrue("no question asked", shown == null || !shown.isShowing());
    }

    @Test
    public void amountAboveTheBalanceIsRefusedAndChangesNothing() {
        Postpaid_recharge_n screen = openFromHome("Postpaid", Postpaid_recharge_n.class);
        pickOperator(screen, 1, "PA");
        type(screen, R.id.ddd, "9812345678");
        type(screen, R.id.etAmount, "5001");
        click(screen, R.id.recharge);
        // 5001 is one above the 5000 balance, and the server must record neither a recharge nor a
        // ledger entry.
        assertEquals("Recharge Failed: Insufficient Balance", message(awaitAlert()));
        assertTrue(server.data.recharges.isEmpty() && server.data.ledger.isEmpty());
        assertEquals(5000.00, server.data.users.get("1001").wallet1, 0.001);
    }

    @Test
    public void barredNumberFailsAndTheAmountComesBack() {
        Mobile_recharge_n screen = openFromHome("Mobile", Mobile_recharge_n.class);
        type(screen, R.id.ddd, "9000000000");
        type(screen, R.id.etAmount, "100");
        click(screen, R.id.recharge);
        assertTrue(confirm().startsWith("Recharge Failed: Number 9000000000 is barred"));
        assertEquals("Failure", only().status);
        // A failed recharge writes the debit and then a refund entry, so the wallet returns to
        // 5000.
        assertEquals("Recharge Recharge_Refund", server.data.ledger.get(0).type + " " + server.data.ledger.get(1).type);
        assertEquals(5000.00, server.data.users.get("1001").wallet1, 0.001);
    }

    private static void leaveNumberField(Activity screen) {
        // Focusing the number field and then the amount field makes the first lose focus, which is
        // what the screens react to.
        screen.findViewById(R.id.ddd).requestFocus();
        screen.findViewById(R.id.etAmount).requestFocus();
    }

    private static void pickOperator(Activity screen, int position, String code) {
        ((Spinner) screen.findViewById(R.id.operatorspinner)).setSelection(position);
        // The code field changes only after the selection is handled, so the wait makes sure the
        // chosen operator took effect.
        waitFor("the operator's code", () -> text(screen, R.id.mcode).equals(code));
    }

    /** Taps OK on the screen's "Number : .. Amount : .." question and gives the result dialog's message. */
    private static String confirm() {
        AlertDialog question = awaitAlert();
        assertTrue(message(question).startsWith("Number : "));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK closes the question and the reply opens a new alert; waiting until awaitAlert gives a
        // different dialog keeps the question from being read as the result.
        waitFor("the result", () -> awaitAlert() != question);
        return message(awaitAlert());
    }

    private Data.Recharge only() {
        // Checking the count first makes a doubled or missing write fail here.
        assertEquals(1, server.data.recharges.size());
        return server.data.recharges.get(0);
    }
}
