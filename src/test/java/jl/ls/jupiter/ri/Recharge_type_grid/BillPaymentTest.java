/*
 * Runs bill payments for agent 1001 through the electricity, gas, water, LIC and landline screens
 * against the test server's bills. Most cases go through pay, which picks a biller by name, fills
 * the service number, a fixed customer mobile and the amount, taps Pay and waits for the reply.
 * assertPaid then checks the single stored payment, what is left in wallet 1 and the last ledger
 * entry. The Torrent Power path fetches the bill first and takes its amount from the bill dialog.
 * The refusal cases check that nothing was recorded, changed or sent.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Bills;
import standin.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillPaymentTest extends ScreenTest {

    @Test
    public void electricityBillIsFetchedPaidAndThenShowsNothingDue() {
        Electricity_bill_payment screen = openFromHome("Electricity", Electricity_bill_payment.class);
        fetchTorrentBill(screen, "TP40012345");
        Dialog bill = awaitDialog();
        assertEquals("Ramesh Patel", dialogText(bill, R.id.tvCustomerNameValue));
        assertEquals("1250.00", dialogText(bill, R.id.tvBillAmount_value));
        assertEquals("15-07-2025", dialogText(bill, R.id.tvDueDate_value));
        bill.findViewById(R.id.btnOK).performClick();
        // Pressing OK copies the bill amount into the amount field, so no amount is typed for this
        // biller.
        assertEquals("1250.00", text(screen, R.id.tvAmount));

        click(screen, R.id.btnRecharge);
        AlertDialog done = awaitAlert();
        assertTrue(message(done), message(done).startsWith("Bill payment successful"));
        // Wallet 1 starts at 5000, so paying 1250 leaves 3750, which the home screen must then
        // show as REC. : 3750.00.
        assertPaid("Torrent Power", "TP40012345", "Ramesh Patel", 1250, 3750);

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Main_navigation_activtiy home = next(screen, Main_navigation_activtiy.class);
        // The balance label is filled after returning home, so the test waits for it to update.
        waitFor("the new balance", () -> text(home, R.id.balance12).equals("REC. : 3750.00"));
        tapItem(home.findViewById(R.id.rechargemaingrid), "Electricity");
        Electricity_bill_payment again = next(home, Electricity_bill_payment.class);
        fetchTorrentBill(again, "TP40012345");
        // Fetching the same bill again shows 0.00 due, because the payment cleared it on the
        // server.
        assertEquals("0.00", dialogText(awaitDialog(), R.id.tvBillAmount_value));
    }

    @Test
    public void gasBillIsPaid() {
        Gas_bill_payment screen = openFromHome("Gas", Gas_bill_payment.class);
        pay(screen, "Indraprastha Gas", "IGL7654321", "640");
        // 5000 - 640 = 4360 is left in wallet 1.
        assertPaid("Indraprastha Gas", "IGL7654321", "Sunita Verma", 640, 4360);
    }

    @Test
    public void waterBillIsPaidInPart() {
        Water_bill_payment screen = openFromHome("Water", Water_bill_payment.class);
        pay(screen, "Delhi Jal Board", "DJB1122334", "200");
        assertPaid("Delhi Jal Board", "DJB1122334", "Anil Kumar", 200, 4800);
        // Paying 200 leaves 180.50 still due on the bill, so a part payment keeps the rest owing.
        assertEquals(180.50, bill("DJB1122334").due, 0.001);
    }

    @Test
    public void licPremiumIsPaid() {
        Lic_bill_payment screen = openFromHome("LIC", Lic_bill_payment.class);
        pay(screen, "Life Insurance Corporation", "LIC98765432", "4500");
        // 4500 out of 5000 leaves 500.
        assertPaid("Life Insurance Corporation", "LIC98765432", "Meena Iyer", 4500, 500);
    }

    @Test
    public void landlineBillIsPaidWithStdCodeAndPin() {
        Landline_bill_payment screen = openFromHome("Landline", Landline_bill_payment.class);
        // The landline screen also needs an STD code in etOption1 and the transaction PIN before
        // pay fills in the rest.
        type(screen, R.id.etOption1, "011");
        type(screen, R.id.etTxnPwd, "1111");
        pay(screen, "Airtel Landline", "01126543210", "899");
        // 5000 - 899 = 4101 is left in wallet 1.
        assertPaid("Airtel Landline", "01126543210", "Vikram Singh", 899, 4101);
    }

    @Test
    public void jharkhandBillIsPaidWithItsDivision() {
        List<String> sent = new ArrayList<>();
        // The handler replaces the server's answer for doBillrecharge and records the option1
        // parameter, so the test sees exactly what the screen sent.
        server.on("appapi1/doBillrecharge", q -> {
            sent.add(q.get("option1"));
            return "{\"status\":\"Success\",\"message\":\"Bill payment successful\"}";
        });
        Electricity_bill_payment screen = openFromHome("Electricity", Electricity_bill_payment.class);
        type(screen, R.id.etOption1, "4521");
        pay(screen, "JBVNL-Jharkhand Bijli Vitran Nigam Ltd", "JB10020030", "500");
        // The division typed into etOption1 must reach the server as option1.
        assertEquals("[4521]", sent.toString());
    }

    @Test
    public void paymentOnALostNetworkSaysSo() {
        Gas_bill_payment screen = openFromHome("Gas", Gas_bill_payment.class);
        networkDown();
        pay(screen, "Indraprastha Gas", "IGL7654321", "640");
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void shortServiceNumberOrShortMobileIsRefusedOnTheScreen() {
        Electricity_bill_payment screen = openFromHome("Electricity", Electricity_bill_payment.class);
        select(screen, R.id.ddlOperators, "Torrent Power");
        type(screen, R.id.etServiceNo, "TP4");
        type(screen, R.id.etCustomerMobile, "9876543210");
        click(screen, R.id.btnGetBill);
        // TP4 is too short, so the service field shows the error.
        assertEquals("Please Enter Service Number", error(screen, R.id.etServiceNo));

        type(screen, R.id.etServiceNo, "TP40012345");
        type(screen, R.id.etCustomerMobile, "987654321");
        click(screen, R.id.btnGetBill);
        assertEquals("Please Enter Valid Customer Mobile Number", error(screen, R.id.etCustomerMobile));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Get Bill must not have opened a dialog for this screen: either no dialog was shown or
        // the latest one belongs to another activity.
        assertTrue("no request went out", latest == null || latest.getOwnerActivity() != screen);
    }

    @Test
    public void unknownServiceNumberShowsTheServersMessage() {
        Electricity_bill_payment screen = openFromHome("Electricity", Electricity_bill_payment.class);
        fetchTorrentBill(screen, "TP99999999");
        assertEquals("No bill found for this service number", message(awaitAlert()));
    }

    @Test
    public void paymentBeyondTheWalletIsRefusedAndChangesNothing() {
        Gas_bill_payment screen = openFromHome("Gas", Gas_bill_payment.class);
        // 6000 is more than the 5000 in wallet 1.
        pay(screen, "Indraprastha Gas", "IGL7654321", "6000");
        assertEquals("Insufficient balance", message(awaitAlert()));
        assertEquals(5000, server.data.users.get("1001").wallet1, 0.001);
        assertTrue(server.data.billPayments.isEmpty());
        // The gas bill must still have its full 640 due.
        assertEquals(640, bill("IGL7654321").due, 0.001);
    }

    private void fetchTorrentBill(Electricity_bill_payment screen, String serviceNo) {
        select(screen, R.id.ddlOperators, "Torrent Power");
        select(screen, R.id.ddlCity, "Surat");
        type(screen, R.id.etServiceNo, serviceNo);
        type(screen, R.id.etCustomerMobile, "9876543210");
        click(screen, R.id.btnGetBill);
    }

    /** Picks the biller, fills in the bill's number, a customer mobile and the amount, and taps Pay. */
    private void pay(Activity screen, String biller, String serviceNo, String amount) {
        select(screen, R.id.ddlOperators, biller);
        type(screen, R.id.etServiceNo, serviceNo);
        type(screen, R.id.etCustomerMobile, "9876543210");
        type(screen, R.id.tvAmount, amount);
        click(screen, R.id.btnRecharge);
        awaitAlert();
    }

    private void assertPaid(String biller, String serviceNo, String custName, double amount, double wallet) {
        // Exactly one stored payment is allowed, so a second write for a single tap fails here.
        assertEquals(1, server.data.billPayments.size());
        Data.BillPayment paid = server.data.billPayments.get(0);
        assertEquals(biller, paid.biller);
        assertEquals(serviceNo, paid.serviceNo);
        assertEquals(custName, paid.custName);
        assertEquals("9876543210", paid.custMobile);
        assertEquals("Success", paid.status);
        assertEquals(amount, paid.amount, 0.001);
        assertEquals(wallet, server.data.users.get("1001").wallet1, 0.001);
        // The newest ledger entry must be the Bill Payment debit of the same amount.
        Data.Ledger entry = server.data.ledger.get(server.data.ledger.size() - 1);
        assertEquals("Bill Payment", entry.type);
        assertEquals(amount, entry.debit, 0.001);
    }

    private Bills.Bill bill(String serviceNo) {
        for (Bills.Bill bill : server.bills.bills) {
            if (bill.serviceNo.equals(serviceNo)) return bill;
        }
        // An unknown service number fails the test instead of returning null.
        throw new AssertionError("no bill " + serviceNo);
    }

    private static void select(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched on toString, the text the spinner shows.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                // Idling runs the selection listener, so its effects land before the next field is
                // filled.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int id) {
        // String.valueOf turns a missing error into the text "null", so the assertion fails with a
        // readable value.
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }
}
