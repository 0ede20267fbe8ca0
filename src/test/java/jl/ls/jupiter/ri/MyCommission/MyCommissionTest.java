/*
 * Tests the commission list screen with helpers shared with the report tests. rows() reads the
 * listed rows, showsTheFailure() checks the path where the fetch fails, and forgets() checks that
 * a reused row keeps nothing of its former item.
 */
package jl.ls.jupiter.ri.MyCommission;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.ScreenTest;

import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.forgets;
import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.items;
import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.rows;
import static jl.ls.jupiter.ri.Recharge_Report.ReportsTest.showsTheFailure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCommissionTest extends ScreenTest {

    @Test
    public void listsTheOperatorsWithTheAgentsCommission() {
        List<List<String>> rows = rows(openFromHome("My Commission", MyCommission.class));
        // The agent's list holds eight operators; only the first and last rows are checked, by
        // their contents.
        assertEquals(8, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("Airtel", "2.50", "0.00")));
        assertTrue(rows.get(7).containsAll(List.of("Dish TV", "3.20")));
    }

    @Test
    public void aPasswordWithReservedCharactersStillGetsTheList() {
        server.data.users.get("1001").password = "p&ss+1%";
        // The server and the saved login hold the same password with &, + and %, so the request is
        // accepted only if it encodes them.
        prefs().edit().putString("userId", "1001").putString("password", "p&ss+1%").commit();
        assertEquals(8, rows(start(MyCommission.class)).size());
    }

    @Test
    public void aFailedFetchShowsUnableToConnectAndNoList() {
        showsTheFailure(MyCommission.class, new Intent());
    }

    @Test
    public void aReusedRowShowsNothingOfItsFormerItem() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        forgets(new Commission_row_adpator1(screen, R.layout.my_commission_row, items(Commission_get_set.class, "Success", "")));
    }
}
