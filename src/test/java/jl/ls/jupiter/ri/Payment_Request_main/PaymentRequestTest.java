/*
 * Drives the distributor's payment-request screens end to end under Robolectric. A distributor
 * logs in, opens Payment Request from the panel grid and sends the form through submit. The tests
 * then check the reply dialog, the request the server recorded and the request list screen. The
 * helpers share one path: open taps a grid item on the panel and takes the screen that tap
 * started, and submit fills the fields in a fixed order, taps add and waits for the reply's alert.
 * Other cases cover a wrong PIN, a password with form-reserved characters, a dropped network and a
 * recycled list row.
 */
package jl.ls.jupiter.ri.Payment_Request_main;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jl.ls.jupiter.ri.Distibuter_panel.Distibutor_main_panel;
import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentRequestTest extends ScreenTest {

    @Test
    public void distributorsRequestIsListedPendingInItsListAndNotInAnAgents() {
        Payment_request request = open(login("2001", "dist123", Distibutor_main_panel.class), "Payment Request",
                Payment_request.class);
        // PIN 2222 is accepted here, while 1111 is refused in the wrong-PIN test; the success
        // message embeds the id the server gave the recorded request.
        AlertDialog done = submit(request, "2222");
        Requests.PaymentRequest recorded = server.requests.paymentRequests.get(0);
        assertEquals("Payment request " + recorded.id + " of 25000.00 submitted successfully", message(done));
        assertEquals("2001", recorded.userId);
        assertEquals("SBI NET", recorded.bankType);
        assertEquals("DMR", recorded.walletType);
        assertEquals("UTR778899", recorded.txnId);
        assertEquals(20000, server.data.users.get("2001").wallet2, 0);
        // The neutral button closes the reply, and the next step expects the panel to be the
        // screen that follows the request form.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        Payment_requst_list list = open(next(request, Distibutor_main_panel.class), "Payment Requestlist",
                Payment_requst_list.class);
        ListView rows = list.findViewById(R.id.payment_request);
        // The adapter is set when the list request answers, so the test waits for it instead of
        // reading the list at once.
        waitFor("the request list", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        List<String> row = texts(rows.getAdapter().getView(0, null, rows));
        // The row must carry the recorded id, the amount with two decimals, the Pending status and
        // the bank and wallet chosen in submit.
        assertTrue(row.toString(), row.containsAll(List.of(recorded.id, "25000.00", "Pending", "SBI NET", "DMR")));

        // Opened from the home screen, the same list screen must be empty: the request recorded
        // above belongs to user 2001 and must not show under another login.
        Payment_requst_list agents = openFromHome("Payment Requestlist", Payment_requst_list.class);
        ListView none = agents.findViewById(R.id.payment_request);
        waitFor("the agent's request list", () -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
        // Going back from the list must land on the home navigation screen.
        agents.onBackPressed();
        next(agents, Main_navigation_activtiy.class);
    }

    @Test
    public void wrongPinIsRefusedAndNothingIsRecorded() {
        Payment_request request = open(login("2001", "dist123", Distibutor_main_panel.class), "Payment Request",
                Payment_request.class);
        // The server refuses 1111 with its message, and the empty paymentRequests list shows that
        // nothing was stored.
        assertEquals("Invalid transaction pin", message(submit(request, "1111")));
        assertTrue(server.requests.paymentRequests.isEmpty());
    }

    @Test
    public void aPasswordWithReservedCharactersStillSubmitsAndListsRequests() {
        // The server's password is changed first so that login with the same value succeeds; '&'
        // and '+' have special meaning in form-encoded bodies, so both must be escaped for submit
        // and list to still work.
        server.data.users.get("2001").password = "d&st+1";
        Payment_request request = open(login("2001", "d&st+1", Distibutor_main_panel.class), "Payment Request",
                Payment_request.class);
        assertTrue(message(submit(request, "2222")).endsWith("submitted successfully"));
        ListView rows = start(Payment_requst_list.class).findViewById(R.id.payment_request);
        waitFor("the request list", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aRequestOrListThatCannotReachTheServerSaysSo() {
        Payment_request request = open(login("2001", "dist123", Distibutor_main_panel.class), "Payment Request",
                Payment_request.class);
        // A first round trip with the wrong PIN is made while the network is up, and its dialog is
        // dismissed so that awaitAlert afterwards picks up the new reply.
        submit(request, "1111").dismiss();
        networkDown();
        assertEquals("Unable to connect to the server", message(submit(request, "2222")));

        ListView rows = start(Payment_requst_list.class).findViewById(R.id.payment_request);
        // With the network down, the list screen reports the failure by toast, and its adapter
        // stays null, so no list at all is shown.
        waitFor("the failure notice", () -> "Unable to connect to the server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no list shown", rows.getAdapter());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnRequest() {
        Report_get_set approved = new Report_get_set();
        approved.setId("7");
        approved.setStatus("Approve");
        approved.setAremark("credited");
        Report_get_set other = new Report_get_set();
        other.setId("8");
        other.setStatus("On hold");
        Payment_requst_list screen = start(Payment_requst_list.class);
        ListView list = screen.findViewById(R.id.payment_request);
        Report_row_adpator1 adapter = new Report_row_adpator1(screen, R.layout.custome_payment_request_list,
                List.of(approved, other));
        // Row 0 is bound first and its view is passed back as convertView for row 1, the way
        // ListView recycles rows. Item 8 has only its id and status set, so the five middle texts
        // must come out empty and must not keep the approved item's remark or other values.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(List.of("8", "", "", "", "", "", "On hold"), texts(row));
        // The status colour is checked too: a row reused from an approved item shows black text
        // for the On hold status.
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.tvStatus)).getCurrentTextColor());
    }

    /**
     * Taps the grid item with the given label on the distributor panel and returns the screen that
     * tap started, typed as requested.
     */
    private static <T extends android.app.Activity> T open(Distibutor_main_panel panel, String label, Class<T> screen) {
        tapItem(panel.findViewById(R.id.distgrid), label);
        return next(panel, screen);
    }

    /** Asks for 25000 on the DMR wallet, paid by SBI NET, with the given PIN; gives the reply's dialog. */
    private static AlertDialog submit(Payment_request request, String pin) {
        ((Spinner) request.findViewById(R.id.spinner)).setSelection(17);
        ((Spinner) request.findViewById(R.id.wallettype)).setSelection(1);
        // Draining the main looper lets the spinners' selection callbacks run before the text
        // fields are filled and the form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        type(request, R.id.txnid, "UTR778899");
        type(request, R.id.enteramount, "25000");
        type(request, R.id.remark, "deposited at branch");
        type(request, R.id.tpass, pin);
        click(request, R.id.addpayment);
        return awaitAlert();
    }
}
