package jl.ls.jupiter.ri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jl.ls.jupiter.ri.Main_activity.App_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the app from its launcher activity, as a person would, and prints what its first screen shows. */
public class StartAppTest extends ScreenTest {
    private static final String GIVEN_SERVER = System.getProperty("ri.server");

    @Before
    public void useGivenServer() {
        if (GIVEN_SERVER != null) System.setProperty("ri.server", GIVEN_SERVER);
    }

    @Test
    public void startsAtTheLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher entry is expected; with two, the first screen would be ambiguous.
        assertEquals(1, found.size());
        Class<? extends Activity> first = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before its texts are read.
        Activity screen = Robolectric.buildActivity(first, launcher).setup().get();
        assertEquals(App_main_activity.class, first);
        System.out.println("Screen: " + screen.getTitle());
        for (String text : texts(screen.getWindow().getDecorView())) {
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        System.out.println("  (fields: " + ((TextView) screen.findViewById(R.id.userid)).getHint() + ", "
                + ((TextView) screen.findViewById(R.id.password)).getHint() + ")");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Login"));
    }
}
