/*
 * Checks the agent's report screens against data placed straight into the test server. Recharges,
 * bill payments, money transfers and ledger movements are added, then each report is opened from
 * the home grid or the All Report grid and its rows are read back as text. Filter forms are driven
 * through pick, which sets a day in the picker that each date field opens. Result screens are read
 * through rows, which waits for the adapter a screen sets once its request answers. The public
 * static helpers showsTheFailure, items and forgets cover the network-failure and row-reuse
 * checks.
 */
package jl.ls.jupiter.ri.Recharge_Report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;
import jl.ls.jupiter.ri.Report_All.Report_grid;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends ScreenTest {

    @Test
    public void transactionsListsTheAgentsRechargesNewestFirst() {
        // Only user 1001's two recharges may appear: the 1002 entry checks filtering by user, and
        // the recharge from two hours ago must come after the newer one.
        recharge("1001", "9876543210", "Airtel", "RA", 10, "Success", LocalDateTime.now().minusHours(2));
        recharge("1001", "9123456789", "Jio", "JIO", 149, "Pending", LocalDateTime.now());
        recharge("1002", "9000000000", "Idea", "RI", 20, "Success", LocalDateTime.now());
        List<List<String>> rows = rows(openFromHome("Transactions", Recharge_transaction.class));
        assertEquals(2, rows.size());
        // Amounts are shown with two decimals, so 149 becomes 149.00.
        assertTrue(rows.get(0).containsAll(List.of("9123456789", "Jio", "149.00", "Pending")));
        assertTrue(rows.get(1).containsAll(List.of("9876543210", "Airtel", "10.00", "Success")));
    }

    @Test
    public void rechargeReportListsOnlyTheRechargesOfTheDaysChosen() {
        LocalDate today = LocalDate.now();
        // The window runs from today-2 to today. The 23:59 recharge three days ago falls just
        // outside it, the one at midnight two days ago sits on the inclusive start, and today's
        // 00:01 one is inside, which gives two rows, newest first.
        recharge("1001", "9800000001", "Airtel", "RA", 10, "Success", today.minusDays(3).atTime(23, 59));
        recharge("1001", "9800000002", "Airtel", "RA", 20, "Success", today.minusDays(2).atStartOfDay());
        recharge("1001", "9800000003", "Airtel", "RA", 30, "Failure", today.atTime(0, 1));
        Recharge_report form = openReport("Recharge Report", Recharge_report.class);
        pick(form, R.id.recharge_fromdate, today.minusDays(2));
        pick(form, R.id.bus_todate, today);
        click(form, R.id.recharge_submit);
        List<List<String>> rows = rows(next(form, Recharge_transaction.class));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("9800000003"));
        assertTrue(rows.get(1).contains("9800000002"));
    }

    @Test
    public void aDateLeftEmptyShowsSelectDate() {
        Recharge_report form = openReport("Recharge Report", Recharge_report.class);
        // Only the from date is set, so the screen must toast "select Date" and start no result
        // screen.
        pick(form, R.id.recharge_fromdate, LocalDate.now());
        click(form, R.id.recharge_submit);
        assertEquals("select Date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void searchNumberListsOnlyThatNumbersRecharges() {
        // The 40-day-old recharge is still found: the number search has no date window, only the
        // number typed into the field with id todate.
        recharge("1001", "9876543210", "Airtel", "RA", 10, "Success", LocalDateTime.now().minusDays(40));
        recharge("1001", "9123456789", "Jio", "JIO", 149, "Success", LocalDateTime.now());
        Search_number search = openFromHome("Search Number", Search_number.class);
        type(search, R.id.todate, "9876543210");
        click(search, R.id.Search);
        List<List<String>> rows = rows(next(search, Recharge_transaction.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("9876543210", "Airtel", "10.00")));
    }

    @Test
    public void billsListsTheBillPayments() {
        Data.BillPayment bill = new Data.BillPayment();
        // newId gives the bill its id, which the row must show along with the amount, the status
        // and a Company label.
        bill.id = server.data.newId();
        bill.userId = "1001";
        bill.mcode = "BSES";
        bill.biller = "BSES Rajdhani - DELHI";
        bill.serviceNo = "1234567890";
        bill.custName = "A Kumar";
        bill.custMobile = "9876543210";
        bill.status = "Success";
        bill.opRef = "BP0001";
        bill.amount = 540;
        bill.time = LocalDateTime.now();
        server.data.billPayments.add(bill);
        List<List<String>> rows = rows(openFromHome("Bills", Bill_transaction.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(List.of(bill.id, "540.00", "Success", "Company : BSES Rajdhani - DELHI")));
    }

    /** getDmrList is the money-transfer issue's; this passes once it lists by from, to and number (the remitter). */
    @Test
    public void moneyTransferReportListsTheRemittersTransfersOfTheDaysChosen() {
        LocalDateTime now = LocalDateTime.now();
        // Only this transfer matches both filters: the second has another remitter, and the third
        // is five days old, outside the yesterday-to-today window.
        String mine = transfer("9811100001", 1000, now);
        transfer("9811100002", 2000, now);
        transfer("9811100001", 3000, now.minusDays(5));
        Dmr_reportfilter form = openReport("Moneytransfer Report", Dmr_reportfilter.class);
        pick(form, R.id.recharge_fromdate, now.toLocalDate().minusDays(1));
        pick(form, R.id.bus_todate, now.toLocalDate());
        type(form, R.id.et_remitter, "9811100001");
        click(form, R.id.recharge_submit);
        List<List<String>> rows = rows(next(form, Dmr_transactions.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(List.of(mine, "Remitter : 9811100001", "SUCCESS")));
    }

    @Test
    public void ledgerListsTodaysMovementsWithTheBalanceAfterEachPerWallet() {
        Data.User agent = server.data.users.get("1001");
        // Trace for wallet 1, which starts at 5000: the debit of 10 leaves 4990 and the credit of
        // 500 makes 5490. The wallet 2 debit must stay out of this report.
        server.data.debit(agent, 1, 10, "Recharge", "Recharge 9876543210");
        server.data.credit(agent, 1, 500, "Fund Transfer", "From 2001");
        server.data.debit(agent, 2, 1000, "DMR Transfer", "To 123456789012");

        Ladger_report form = openFromHome("Ledger Report", Ladger_report.class);
        click(form, R.id.search);
        List<List<String>> rows = rows(next(form, Account_Report.class));
        // Rows come newest first, each with its credit, its debit and the balance after it.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("Fund Transfer", "500.00", "0.00", "5490.00")));
        assertTrue(rows.get(1).containsAll(List.of("Recharge", "0.00", "10.00", "4990.00")));

        form = openFromHome("Ledger Report", Ladger_report.class);
        ((Spinner) form.findViewById(R.id.typeofreport)).setSelection(1);
        click(form, R.id.search);
        rows = rows(next(form, Account_Report.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("DMR Transfer", "1000.00", "2000.00")));
    }

    @Test
    public void aFailedFetchShowsUnableToConnectAndNoReport() {
        // Each list screen is started directly with the extras a filter form would send. A fresh
        // Intent copy per screen keeps the setClass call in showsTheFailure from changing the
        // shared one.
        Intent days = new Intent().putExtra("fromdate", "01-01-2026").putExtra("todate", "01-01-2026").putExtra("type", "LIVE");
        for (Class<? extends Activity> screen : List.of(Recharge_transaction.class, Bill_transaction.class,
                Dmr_transactions.class, Account_Report.class, Ladger_Account_Report.class)) {
            showsTheFailure(screen, new Intent(days));
        }
    }

    /** Each screen gets its list (here empty), not the failure, with a password that holds '&', '+' and '%'. */
    @Test
    public void aPasswordWithReservedCharactersStillGetsTheReports() {
        // Both the server and the saved login hold the new password, so every report request must
        // carry '&', '+' and '%' escaped; rows waits for each screen's adapter to appear.
        server.data.users.get("1001").password = "p&ss+1%";
        prefs().edit().putString("userId", "1001").putString("password", "p&ss+1%").commit();
        Intent days = new Intent().putExtra("fromdate", "01-01-2026").putExtra("todate", "01-01-2026").putExtra("type", "LIVE");
        for (Class<? extends Activity> screen : List.of(Recharge_transaction.class, Bill_transaction.class,
                Account_Report.class, Ladger_Account_Report.class)) {
            rows(start(screen, new Intent(days).setClass(RuntimeEnvironment.getApplication(), screen)));
        }
    }

    /** A pending recharge with no operator id, an unknown status, empty amounts: a reused row shows only its own. */
    @Test
    public void aReusedRowShowsNothingOfItsFormerItem() throws Exception {
        // A plain Activity gives the adapters a context. Each adapter gets a first item with
        // Success in every String field, then items with all nulls and, for three of them, a
        // refund status.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        forgets(new Report_row_adpator1(screen, R.layout.navi_main_final, items(Report_get_set.class, "Success", null, "Refunded")));
        forgets(new BillReport_row_adpator1(screen, R.layout.bills_row_item, items(BillReport_get_set.class, "Success", null, "Refunded")));
        forgets(new DmrReport_row_adpator1(screen, R.layout.dmr_row_item, items(DmrReport_get_set.class, "SUCCESS", null, "REFUNDED")));
        forgets(new Report_row_adpator_a(screen, R.layout.account_report_custome, items(Report_get_set_a.class, "Success", null)));
        forgets(new Report_row_adpator(screen, R.layout.ladger_account_report_custome, items(Report_get_set1.class, "Success", null)));
    }

    /** The All Report grid, from the home screen's drawer. */
    public static Report_grid allReports() {
        // Logs in as agent 1001 and chooses the drawer's Report item by calling the home screen's
        // item-selected listener directly with that menu item.
        Main_navigation_activtiy home = login("1001", "agent123", Main_navigation_activtiy.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) home)
                .onNavigationItemSelected(drawer.getMenu().findItem(R.id.Report));
        return next(home, Report_grid.class);
    }

    /** Opens a report from the All Report grid. */
    public static <T extends Activity> T openReport(String label, Class<T> screen) {
        Report_grid grid = allReports();
        tapItem(grid.findViewById(R.id.maingrid), label);
        return next(grid, screen);
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    public static void pick(Activity form, int field, LocalDate day) {
        click(form, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so LocalDate's month, which runs 1 to 12, is lowered by
        // one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button delivers the date, and idling the main looper lets the field's
        // listener write it before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of each row of the screen's list, once its request has filled it. */
    public static List<List<String>> rows(Activity screen) {
        ListView list = list(screen);
        // Each row is then built with no convertView, so the texts read for one row cannot come
        // from another.
        waitFor("the list", () -> list.getAdapter() != null);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    private static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.navi_main);
        // Screens use one of two list ids, so navi_main is tried first and ac_report_list
        // otherwise.
        return list != null ? list : screen.findViewById(R.id.ac_report_list);
    }

    /** Starts the list screen with the network down: it shows the failure, and no list. */
    public static void showsTheFailure(Class<? extends Activity> screen, Intent intent) {
        networkDown();
        // The toast count is taken before the start, so the wait ends on a new toast and not on
        // one left by an earlier screen in the caller's loop.
        int toasts = ShadowToast.shownToastCount();
        Activity shown = start(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Unable to connect to the server", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that the failure left no list, not even an empty one.
        assertNull(list(shown).getAdapter());
    }

    /** Items whose text fields all hold the text given, one item per text. */
    public static <T> List<T> items(Class<T> type, String... texts) throws Exception {
        List<T> items = new ArrayList<>();
        for (String text : texts) {
            // The no-argument constructor may not be public, so it is opened by reflection. Every
            // declared String field then gets the text, null included, so one call builds items
            // that differ in each shown value.
            Constructor<T> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            T item = make.newInstance();
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getType() == String.class) field.set(item, text);
            }
            items.add(item);
        }
        return items;
    }

    /** Binds each later item to a row that showed the first (a Success): none shows any of the first's texts. */
    public static void forgets(ArrayAdapter<?> adapter) {
        ViewGroup parent = new FrameLayout(adapter.getContext());
        // Each later item gets a freshly bound first row as its convertView, so a failure points
        // to one item.
        for (int i = 1; i < adapter.getCount(); i++) {
            List<String> texts = texts(adapter.getView(i, adapter.getView(0, null, parent), parent));
            // Lowercasing catches both Success and SUCCESS; any text left over from the first item
            // fails the check, and the message lists the row's texts.
            assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.toLowerCase().contains("success")));
        }
    }

    private void recharge(String userId, String number, String operator, String mcode, double amount, String status,
                          LocalDateTime time) {
        Data.Recharge r = new Data.Recharge();
        r.id = server.data.newId();
        r.userId = userId;
        r.number = number;
        r.operator = operator;
        r.mcode = mcode;
        r.amount = amount;
        r.status = status;
        // opRef is built from the id, so each recharge gets a distinct operator reference.
        r.opRef = "OP" + r.id;
        r.time = time;
        server.data.recharges.add(r);
    }

    private String transfer(String remitter, double amount, LocalDateTime time) {
        Data.Transfer t = new Data.Transfer();
        t.id = server.data.newId();
        t.userId = "1001";
        t.remitterMobile = remitter;
        t.beneId = "B1";
        t.beneName = "Ravi Kumar";
        t.account = "123456789012";
        t.ifsc = "SBIN0000001";
        t.mode = "IMPS";
        t.status = "SUCCESS";
        t.ref = "IMPS" + t.id;
        t.remark = "";
        t.amount = amount;
        t.time = time;
        server.data.transfers.add(t);
        // The id is returned so the caller can find its own transfer among the rows.
        return t.id;
    }
}
