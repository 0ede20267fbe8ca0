package jl.ls.jupiter.ri.Report_All;

import android.app.Activity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_Report.Account_Report;
import jl.ls.jupiter.ri.Recharge_Report.Dmr_reportfilter;
import jl.ls.jupiter.ri.Recharge_Report.Ladger_report;
import jl.ls.jupiter.ri.Recharge_Report.Recharge_report;
import jl.ls.jupiter.ri.ScreenTest;
import standin.Data;

import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.openReport;
import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.pick;
import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportGridTest extends ScreenTest {

    @Test
    public void theGridOpensEachReport() {
        // labels[i] must open screens[i], so both arrays keep the same order; Topup Report is
        // expected to open the same class as Ledger Report.
        String[] labels = {"Ledger Report", "Recharge Report", "Refund Report", "Topup Report", "Moneytransfer Report"};
        Class<?>[] screens = {Ladger_report.class, Recharge_report.class, Refund_Report.class, Ladger_report.class,
                Dmr_reportfilter.class};
        for (int i = 0; i < labels.length; i++) openReport(labels[i], screens[i].asSubclass(Activity.class));
    }

    @Test
    public void refundReportListsTheRefundOfABarredNumbersRecharge() {
        Data.User agent = server.data.users.get("1001");
        // The ledger starts empty in each new server, so this debit and the next credit of 10 on
        // wallet 1 are the agent's only two entries.
        server.data.debit(agent, 1, 10, "Recharge", "Recharge 9000000000");
        server.data.credit(agent, 1, 10, "Recharge_Refund", "Refund: number barred");
        Refund_Report form = openReport("Refund Report", Refund_Report.class);
        pick(form, R.id.fromdate, LocalDate.now());
        pick(form, R.id.todate, LocalDate.now());
        click(form, R.id.search);
        List<List<String>> rows = rows(next(form, Account_Report.class));
        // Only the refund entry should show: credit 10.00, debit 0.00, and balance 5000.00, which
        // is the seeded wallet-1 balance because the debit and the credit cancel.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("Recharge_Refund", "10.00", "0.00", "5000.00")));
    }
}
