/*
 * Robolectric tests of the scan-and-cool flow in ScanningActivity. Each test starts from a 35.2 ℃
 * battery, a paused Choreographer and a stored last cooling time of 0. It then advances the main
 * looper with Device.run through the scan, the app list, the cooling screen and the done screen.
 * JUnit builds a new instance for each test, so the fields read that test's application, its
 * shadowed ActivityManager and the SharedPrefs instance for it.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pc.cooling.coolingmaster.phonecooler.Device;
import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.fragments.AppListFragment;
import pc.cooling.coolingmaster.phonecooler.fragments.CoolingFragment;
import pc.cooling.coolingmaster.phonecooler.fragments.DoneFragment;
import pc.cooling.coolingmaster.phonecooler.storage.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
    private final SharedPrefs prefs = SharedPrefs.getInstance(app);

    @Before
    public void setUp() {
        Device.sendBattery(352);
        ShadowChoreographer.setPaused(true);
        // latest_cooling_time is in minutes since the epoch, as the tests write currentTimeMillis
        // / 60000. At 0 no cooling is recent, so the activity begins with a scan.
        prefs.setLong("latest_cooling_time", 0);
    }

    /**
     * Returns the fragment currently in that container, or null when it is empty.
     */
    private static Fragment shown(ScanningActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void scansListsCoolsAndFinishes() throws Exception {
        Device.install("com.example.alpha", "Alpha", true);
        Device.install("com.example.beta", "Beta", true);
        ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        ScanningActivity activity = controller.get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutAds).getVisibility());

        // The scan counts to 100 % in steps of 20 ms, then its broadcast shows the list.
        Device.run(3000, false);
        assertTrue(shown(activity, R.id.content) instanceof AppListFragment);
        RecyclerView list = activity.findViewById(R.id.rec_apps);
        List<String> labels = new ArrayList<>();
        // getChildCount counts only the rows laid out, which is enough here for two apps, so the
        // labels give the list's order.
        for (int i = 0; i < list.getChildCount(); i++)
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.txtLabel)).getText().toString());
        assertEquals(Arrays.asList("Alpha", "Beta"), labels);
        // A battery change while the list is open shows the new temperature.
        Device.sendBattery(452);
        // Seven 16 ms steps let the battery receiver's update reach the view.
        Device.run(100, false);
        // parseFloat trims spaces, so only the ℃ sign has to be removed.
        assertEquals(45.2f, Float.parseFloat(((TextView) activity.findViewById(R.id.txtTemperature)).getText().toString().replace("℃", "")), 0.5f);

        // The click swaps the list for the cooling fragment once the looper runs.
        activity.findViewById(R.id.btnCoolingDown).performClick();
        Device.run(100, false);
        assertTrue(shown(activity, R.id.content) instanceof CoolingFragment);
        // The processes are killed on a thread of their own, the last app last.
        for (int wait = 0; wait < 50 && !"com.example.beta".equals(activityManager.getBackgroundPackage()); wait++)
            Thread.sleep(100);
        assertEquals("com.example.beta", activityManager.getBackgroundPackage());

        // 5100 ms passes the 5 s that the cooling screen shows. The done fragment goes into its
        // own container, doneContent, and not into content.
        Device.run(5100, false);
        assertTrue(shown(activity, R.id.doneContent) instanceof DoneFragment);
        // Cooling stores the time in whole minutes. The tolerance of 1 covers a minute boundary
        // crossed during the test.
        assertEquals(System.currentTimeMillis() / 60000, prefs.getLong("latest_cooling_time"), 1);
        activity.findViewById(R.id.btnDone).performClick();
        // The Done button finishes the activity instead of going back to the list.
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void scanEndingWhileStoppedShowsTheListOnReturn() throws Exception {
        Device.install("com.example.alpha", "Alpha", true);
        ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        // After saveInstanceState a plain fragment commit throws IllegalStateException. The scan
        // that ends during the 3 s while stopped must therefore be held, and the test checks that
        // the list appears after restart and resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        Device.run(3000, false);
        controller.restart().resume();
        assertTrue(shown(controller.get(), R.id.content) instanceof AppListFragment);
        controller.destroy();
    }

    @Test
    public void noRunningAppGoesStraightToCooling() throws Exception {
        ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        // No package is installed, so the scan finds nothing to list and moves straight on to
        // cooling.
        Device.run(3000, false);
        assertTrue(shown(controller.get(), R.id.content) instanceof CoolingFragment);
        controller.destroy();
    }

    @Test
    public void coolingWithinFifteenMinutesOpensOnCooling() throws Exception {
        // Ten minutes ago is inside the 15-minute window, so the activity opens on cooling without
        // a scan.
        prefs.setLong("latest_cooling_time", System.currentTimeMillis() / 60000 - 10);
        ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        assertTrue(shown(controller.get(), R.id.content) instanceof CoolingFragment);
        // Leaving and coming back restarts the 5 s the cooling screen shows.
        Device.run(2000, false);
        controller.pause().resume();
        Device.run(4000, false);
        // 4 s after the resume is short of 5 s, so the done container is still empty. Had the 2 s
        // before the pause counted, 6 s would already have shown the done fragment.
        assertNull(shown(controller.get(), R.id.doneContent));
        Device.run(1100, false);
        // 1100 ms more runs as 69 steps of 16 ms, which makes 5.104 s since the resume.
        assertTrue(shown(controller.get(), R.id.doneContent) instanceof DoneFragment);
        controller.destroy();
    }
}
