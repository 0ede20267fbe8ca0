/*
 * Tests the money-transfer screens from sender lookup, through adding and deleting beneficiaries,
 * to payment and the transfer report. Checks both what the screens show and the server's DMR
 * records, wallets and ledger. The helpers build on each other: senderInfo() reaches the seed
 * sender's details, sita() goes on to one of its beneficiaries, and confirm() continues to the
 * payment confirmation. enterOtp() asks for the code only once the OTP popup is up, so the code
 * the server has just issued can be looked up then. Tests call networkDown() or reservedPassword()
 * partway through to check failure messages and query encoding.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Dmr_transactions;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;
import standin.Dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class MoneyTransferTest extends ScreenTest {

    @Test
    public void unknownMobileRegistersTheSenderThenShowsTheirDetails() {
        MoneyTransfer lookup = openFromHome("DMR", MoneyTransfer.class);
        // Set after the lookup screen opens, so the lookup and registration requests carry a
        // password with &, + and %.
        reservedPassword();
        type(lookup, R.id.mobile_number, "9000011111");
        click(lookup, R.id.Submit);
        // An unknown mobile first opens the sender-info screen, which moves on to registration.
        // The nested next() calls check both hops in that order.
        Register_sender_info register = next(next(lookup, Get_Sender_info.class), Register_sender_info.class);
        type(register, R.id.c_name, "Anil Verma");
        type(register, R.id.b_name, "9000011111");
        type(register, R.id.accountnumber, "302001");
        click(register, R.id.submit);
        AlertDialog done = awaitAlert();
        assertEquals("Sender registered successfully", message(done));
        // Closing the success alert is what returns to the lookup screen used next.
        press(done, AlertDialog.BUTTON_NEUTRAL);
        lookup = next(register, MoneyTransfer.class);
        type(lookup, R.id.mobile_number, "9000011111");
        click(lookup, R.id.Submit);
        Get_Sender_info info = next(lookup, Get_Sender_info.class);
        waitFor("the sender's details", () -> text(info, R.id.name).equals("Anil Verma"));
        // A newly registered sender has used nothing: 0.00 used and the full 25000.00 left.
        assertEquals("0.00", text(info, R.id.climit));
        assertEquals("25000.00", text(info, R.id.rlimit));
        // The sender id the screen saved in preferences must be the id the server gave the new
        // remitter.
        assertEquals(prefs().getString("senderid", ""), server.dmr.remitters.get("9000011111").id);
    }

    @Test
    public void verifiedBeneficiaryIsAddedWithItsOtp() {
        Get_Sender_info info = senderInfo();
        reservedPassword();
        click(info, R.id.addbeni);
        Add_benificiry add = next(info, Add_benificiry.class);
        type(add, R.id.etAccountNo, "50100012345678");
        type(add, R.id.etIfsc, "HDFC0000240");
        // Verifying the account fills the name field with the holder's name, as the next two
        // checks show.
        click(add, R.id.btnVerify);
        AlertDialog verified = awaitAlert();
        assertEquals("  Name : MOHAN LAL SHARMA", message(verified));
        assertEquals("MOHAN LAL SHARMA", text(add, R.id.etBeneName));
        press(verified, AlertDialog.BUTTON_POSITIVE);
        type(add, R.id.etBeneMobile, "9898989898");
        click(add, R.id.btnAddBene);
        // otpFor runs inside the supplier, once the popup is up, because the OTP for this
        // beneficiary exists only after the add request.
        AlertDialog result = enterOtp(() -> otpFor("50100012345678"));
        assertEquals("Beneficiary added successfully", message(result));
        press(result, AlertDialog.BUTTON_NEUTRAL);
        // rows() waits for the adapter, so the reopened details screen has reloaded its
        // beneficiaries before they are searched.
        List<String> rows = rows(next(add, Get_Sender_info.class));
        assertTrue(rows.contains("MOHAN LAL SHARMA"));
        assertTrue(rows.contains("HDFC BANK"));
    }

    @Test
    public void wrongOtpIsRefusedAndAddsNoBeneficiary() {
        Get_Sender_info info = senderInfo();
        click(info, R.id.addbeni);
        Add_benificiry add = next(info, Add_benificiry.class);
        geeta(add);
        click(add, R.id.btnAddBene);
        // 12345 is not a code the server issued, so the add must be refused.
        AlertDialog result = enterOtp(() -> "12345");
        assertEquals("Invalid OTP", message(result));
        press(result, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rows(next(add, Get_Sender_info.class)).contains("GEETA KUMARI"));
    }

    @Test
    public void beneficiaryIsDeletedWithItsOtp() {
        Get_Sender_info info = senderInfo();
        // Called only so the list is loaded before a row is tapped by its text.
        rows(info);
        reservedPassword();
        tapItem(info.findViewById(R.id.benifisiry), "SITA DEVI");
        D_v_i_n_benificitry_main bene = next(info, D_v_i_n_benificitry_main.class);
        // The resendotp button starts the delete: it asks for confirmation first, then for the
        // OTP.
        click(bene, R.id.resendotp);
        AlertDialog sure = awaitAlert();
        assertEquals("Are you sure you want to Delete?", message(sure));
        press(sure, AlertDialog.BUTTON_POSITIVE);
        AlertDialog result = enterOtp(() -> otpFor("12345678901"));
        assertEquals("Beneficiary deleted successfully", message(result));
        press(result, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rows(next(bene, Get_Sender_info.class)).contains("SITA DEVI"));
        // The server record is checked as well as the list, since a screen could drop the row
        // without the delete taking place.
        assertFalse(server.dmr.beneficiaries.containsKey("BN6001"));
    }

    @Test
    public void impsTransferIsSentListedAndCharged() {
        Comfirm_payment_activity confirm = confirm("1000");
        confirm.onBackPressed();
        // back on the amount screen and on again: the type of transfer is still known
        Imps_neft_main_activity payment = next(confirm, Imps_neft_main_activity.class);
        type(payment, R.id.tvAmount, "1000");
        type(payment, R.id.remark, "rent");
        click(payment, R.id.submit);
        confirm = next(payment, Comfirm_payment_activity.class);
        click(confirm, R.id.submit);
        AlertDialog result = awaitAlert();
        // The message is passed as the assertion text, so a failure shows what the alert actually
        // said.
        assertTrue(message(result), message(result).startsWith("Transaction successful. Ref: "));
        press(result, AlertDialog.BUTTON_NEUTRAL);
        Dmr_transactions report = next(confirm, Dmr_transactions.class);
        ListView list = report.findViewById(R.id.navi_main);
        waitFor("the report", () -> list.getAdapter() != null);
        // Only the first row is read; a null convertView makes the adapter build it new.
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.containsAll(List.of("1000.00", "BeneName : SITA DEVI", "Mode : IMPS", "SUCCESS")));
        // The agent's DMR wallet held 3000.00 before the transfer; 3000 less the 1000 sent gives
        // 2000.00.
        assertEquals(2000.00, server.data.users.get("1001").wallet2, 0.001);
        // The newest ledger entry is the last one in the list.
        Data.Ledger entry = server.data.ledger.get(server.data.ledger.size() - 1);
        assertEquals("DMR Transfer", entry.type);
        Get_Sender_info info = senderInfo();
        // Freshly loaded details count the transfer against the sender: 25000 less 1000 leaves
        // 24000.00, with 1000.00 used.
        waitFor("the limits", () -> text(info, R.id.rlimit).equals("24000.00"));
        assertEquals("1000.00", text(info, R.id.climit));
    }

    @Test
    public void amountAboveTheRemainingLimitIsRefusedAndNothingMoves() {
        // Another user, 1002, has already sent 24500 this month from the same sender. That leaves
        // 500 of the sender's 25000 limit, so 1000 is over it.
        transfer("1002", 24500);
        Comfirm_payment_activity confirm = confirm("1000");
        click(confirm, R.id.submit);
        assertEquals("Amount exceeds the remitter's remaining monthly limit", message(awaitAlert()));
        // Nothing moved: the wallet still holds 3000.00, only the earlier transfer is on record,
        // and no ledger entry was written.
        assertEquals(3000.00, server.data.users.get("1001").wallet2, 0.001);
        assertEquals(1, server.data.transfers.size());
        assertTrue(server.data.ledger.isEmpty());
    }

    @Test
    public void senderLookupWithoutNetworkSaysSo() {
        MoneyTransfer lookup = openFromHome("DMR", MoneyTransfer.class);
        networkDown();
        type(lookup, R.id.mobile_number, "9876543210");
        click(lookup, R.id.Submit);
        // The details screen still opens; the failure alert comes from its own request.
        next(lookup, Get_Sender_info.class);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void registrationWithoutNetworkSaysSo() {
        Register_sender_info register = start(Register_sender_info.class);
        networkDown();
        type(register, R.id.c_name, "Anil Verma");
        type(register, R.id.b_name, "9000011111");
        type(register, R.id.accountnumber, "302001");
        click(register, R.id.submit);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void secondBankPrefillsItsOwnIfsc() {
        Add_benificiry add = start(Add_benificiry.class);
        // A plain ListView gets the bank field's adapter, so the field's click listener can be
        // called with position 1 as if that suggestion had been tapped.
        ListView banks = new ListView(add);
        banks.setAdapter(add.etBankName.getAdapter());
        add.etBankName.getOnItemClickListener().onItemClick(banks, null, 1, 1);
        assertEquals("ABU DHABI COMMERCIAL BANK", banks.getItemAtPosition(1));
        assertEquals("ADCB0000001", text(add, R.id.etIfsc));
    }

    @Test
    public void verifyingAndAddingWithoutNetworkSaySo() {
        Add_benificiry add = start(Add_benificiry.class);
        networkDown();
        geeta(add);
        click(add, R.id.btnVerify);
        AlertDialog failed = awaitAlert();
        assertEquals("Unable to connect to the server", message(failed));
        // The first alert is closed so that the next awaitAlert() finds the alert from the add
        // request.
        press(failed, AlertDialog.BUTTON_POSITIVE);
        click(add, R.id.btnAddBene);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void beneficiaryOtpWithoutNetworkSaysSo() {
        Get_Sender_info info = senderInfo();
        click(info, R.id.addbeni);
        Add_benificiry add = next(info, Add_benificiry.class);
        geeta(add);
        click(add, R.id.btnAddBene);
        // The network is cut inside the supplier, after the OTP request has succeeded and the
        // popup is up, so only the OTP submission fails.
        assertEquals("Unable to connect to the server", message(enterOtp(() -> { networkDown(); return "123456"; })));
    }

    @Test
    public void deleteRefusedByTheServerShowsItsAnswerAndAsksNoOtp() {
        D_v_i_n_benificitry_main bene = sita();
        // Removing the record before the delete makes the server refuse it. No OTP popup follows,
        // so the next alert is the refusal itself.
        server.dmr.beneficiaries.remove("BN6001");
        click(bene, R.id.resendotp);
        press(awaitAlert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Beneficiary not found", message(awaitAlert()));
    }

    @Test
    public void deleteOtpWithoutNetworkSaysSo() {
        D_v_i_n_benificitry_main bene = sita();
        click(bene, R.id.resendotp);
        press(awaitAlert(), AlertDialog.BUTTON_POSITIVE);
        // As in the add case, only the OTP submission runs without network.
        assertEquals("Unable to connect to the server", message(enterOtp(() -> { networkDown(); return "123456"; })));
    }

    @Test
    public void amountFilterJudgesTheTextAsItWouldBeAfterTheEdit() {
        EditText amount = start(Imps_neft_main_activity.class).findViewById(R.id.tvAmount);
        // The edits go through the field's input filter. The deletion alone would look harmless,
        // so this shows the filter judges the text that would result rather than the characters
        // removed.
        amount.setText("25000");
        amount.getText().replace(1, 2, "0"); // 20000
        amount.getText().delete(0, 1); // 0000, refused
        assertEquals("20000", amount.getText().toString());
    }

    @Test
    public void paymentWithoutNetworkSaysSo() {
        Comfirm_payment_activity confirm = confirm("1000");
        networkDown();
        click(confirm, R.id.submit);
        assertEquals("Unable to connect to the server", message(awaitAlert()));
    }

    @Test
    public void reportIsFetchedWithAPasswordThatHasReservedCharacters() {
        transfer("1001", 500);
        reservedPassword();
        // One transfer on record for 1001 must give exactly one report row.
        assertEquals(1, report().getAdapter().getCount());
    }

    @Test
    public void reportWithoutNetworkSaysSoAndListsNothing() {
        networkDown();
        // A failed fetch leaves the list with no adapter and reports the failure by toast, not by
        // alert.
        assertNull(report().getAdapter());
        assertEquals("Unable to connect to the server", getTextOfLatestToast());
    }

    @Test
    public void reportRowReusedForAnotherTransferKeepsNoneOfItsValues() {
        // The second item differs from the first in every field checked: another status, and an
        // empty IFSC.
        MoneyTransfer_Report_get_set sent = new MoneyTransfer_Report_get_set(), odd = new MoneyTransfer_Report_get_set();
        sent.setStatus("SUCCESS");
        sent.setIFSC("SBIN0001266");
        odd.setStatus("REVERSED");
        odd.setIFSC("");
        MoneyTransfer screen = start(MoneyTransfer.class);
        ListView list = new ListView(screen);
        Moneytransfer_Report_row_adpator adapter = new Moneytransfer_Report_row_adpator(screen, R.layout.moneytransfer_report_custome, List.of(sent, odd));
        // The view built for position 0 is passed back as convertView for position 1, as a
        // ListView does when it recycles rows. Any field the adapter does not overwrite would
        // still show SUCCESS or the first IFSC.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertTrue(texts(row).contains("REVERSED"));
        assertFalse(texts(row).contains("SBIN0001266"));
        // The divider colour must follow the second row's status, which here gives gray.
        assertEquals(Color.GRAY, ((ColorDrawable) row.findViewById(R.id.viewline).getBackground()).getColor());
    }

    /** Gives the agent (1001), on the server and in the saved login, a password with characters that mean something in a URL query. */
    private void reservedPassword() {
        server.data.users.get("1001").password = "ag&nt+1%";
        // commit() writes at once, so screens started right after read the new login.
        prefs().edit().putString("userId", "1001").putString("password", "ag&nt+1%").commit();
    }

    /** A successful transfer by the user from the seed sender, this month. */
    private void transfer(String userId, double amount) {
        Data.Transfer t = new Data.Transfer();
        t.userId = userId;
        t.remitterMobile = "9876543210";
        t.status = "SUCCESS";
        t.amount = amount;
        // The current time puts the transfer in this month, which is what the monthly limit
        // counts.
        t.time = LocalDateTime.now();
        server.data.transfers.add(t);
    }

    /** The DMR report's list, once its request is over. */
    private static ListView report() {
        MoneyTransfer_report report = start(MoneyTransfer_report.class);
        waitFor("the report", () -> !report.pd.isShowing());
        return report.findViewById(R.id.navi_main);
    }

    /** The beneficiary (account validation knows it) that the tests add, typed in. */
    private static void geeta(Add_benificiry add) {
        type(add, R.id.etBeneName, "GEETA KUMARI");
        type(add, R.id.etBeneMobile, "9797979797");
        type(add, R.id.etAccountNo, "000401567890");
        type(add, R.id.etIfsc, "ICIC0000001");
    }

    /** The seed sender's beneficiary SITA DEVI's screen. */
    private static D_v_i_n_benificitry_main sita() {
        Get_Sender_info info = senderInfo();
        rows(info);
        tapItem(info.findViewById(R.id.benifisiry), "SITA DEVI");
        return next(info, D_v_i_n_benificitry_main.class);
    }

    /** From the home grid to the seed sender's details, once shown (the screen has then kept the sender's id). */
    private static Get_Sender_info senderInfo() {
        MoneyTransfer lookup = openFromHome("DMR", MoneyTransfer.class);
        type(lookup, R.id.mobile_number, "9876543210");
        click(lookup, R.id.Submit);
        Get_Sender_info info = next(lookup, Get_Sender_info.class);
        // Waits for any name, not a particular one, because callers only need the details loaded.
        waitFor("the sender's details", () -> !text(info, R.id.name).isEmpty());
        return info;
    }

    /** From the seed sender's beneficiary, by IMPS, to the confirmation of the amount. */
    private static Comfirm_payment_activity confirm(String amount) {
        D_v_i_n_benificitry_main bene = sita();
        click(bene, R.id.imps);
        Imps_neft_main_activity payment = next(bene, Imps_neft_main_activity.class);
        type(payment, R.id.tvAmount, amount);
        type(payment, R.id.remark, "rent");
        click(payment, R.id.submit);
        return next(payment, Comfirm_payment_activity.class);
    }

    /** The texts of the beneficiary list's rows, once loaded. */
    private static List<String> rows(Get_Sender_info info) {
        ListView list = info.findViewById(R.id.benifisiry);
        waitFor("the beneficiaries", () -> list.getAdapter() != null);
        List<String> texts = new ArrayList<>();
        // Every row's texts go into one flat list, so callers can check membership but not which
        // row a text came from.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        return texts;
    }

    /** Types the OTP (as the stand-in has it once the popup asks for it) into the popup, confirms, and gives the result. */
    private static AlertDialog enterOtp(Supplier<String> otp) {
        // The first alert is the OTP popup, and the second, returned below, is the result shown
        // after confirming.
        AlertDialog popup = awaitAlert();
        ((EditText) popup.findViewById(R.id.mobile)).setText(otp.get());
        popup.findViewById(R.id.c_and_b).performClick();
        return awaitAlert();
    }

    private String otpFor(String account) {
        // OTPs are kept by beneficiary id, so the account number is first matched to a beneficiary
        // by a scan.
        for (Dmr.Beneficiary b : server.dmr.beneficiaries.values()) {
            if (b.account.equals(account)) return server.dmr.otps.get(b.id);
        }
        // The test fails here when no beneficiary has that account.
        throw new AssertionError("no beneficiary with account " + account);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as the next screen starting or a
        // request's callback.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
