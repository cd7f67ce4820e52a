/*
 * Robolectric tests of the home screen. Each test builds MainActivity fresh after a 35.2 ℃ battery
 * broadcast, with the Choreographer paused so that setup can end, and destroys it afterwards. The
 * tests check the readings and the chart after real time has passed for the refresh timer. They
 * also check that the policy link shows the policy dialog, that the fan starts ScanningActivity
 * and that back finishes the activity.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import pc.cooling.coolingmaster.phonecooler.Device;
import pc.cooling.coolingmaster.phonecooler.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startHome() {
        // Sent before setup, so the sticky 352 is already there when the screen first reads the
        // battery.
        Device.sendBattery(352);
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void destroyHome() {
        // Stops the refresh Timer's thread.
        controller.destroy();
    }

    /**
     * Throws a NullPointerException if the id is not in the layout, and a ClassCastException if
     * the view is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReadingsAndChartsTheLatestSeven() throws Exception {
        // A refresh reaches the chart only through the UI thread.
        CombinedChart chart = activity.findViewById(R.id.chart);
        // 2.5 s of real time covers at least one 1.5 s refresh on the timer's thread. The looper
        // is not idled, though, so whatever that refresh posted has not yet run.
        Thread.sleep(2500);
        assertEquals(1, chart.getData().getLineData().getDataSets().get(0).getEntries().size());
        // The first reading and at least seven refreshes, 1.5 s apart.
        Device.run(12000, true);
        // Strips the " ℃" suffix. The 0.5 tolerance accepts 35.2 rounded to one decimal place or
        // to a whole degree.
        float temperature = Float.parseFloat(text(R.id.txtTemperature).replace(" ℃", ""));
        assertEquals(35.2f, temperature, 0.5f);
        assertTrue(text(R.id.txtCPU).endsWith("% CPU"));
        assertTrue(text(R.id.txtRam).endsWith("% RAM"));
        // Twelve seconds at 1.5 s give about eight refreshes on top of the first reading, yet
        // seven entries remain, so only the latest seven are kept.
        assertEquals(7, chart.getData().getLineData().getDataSets().get(0).getEntries().size());
        // The battery stays at 35.2, so every entry is near it, and the maximum shows that the
        // chart plots temperatures.
        assertEquals(35.2f, chart.getData().getYMax(), 0.5f);
    }

    @Test
    public void policyOpensTheDialog() {
        activity.findViewById(R.id.policy).performClick();
        // Returns the last AlertDialog shown, or null if there is none, so a click that shows
        // nothing fails here with a NullPointerException.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_policy_text), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void fanOpensTheScan() {
        activity.findViewById(R.id.imgFan).performClick();
        // getNextStartedActivity removes and returns the oldest started intent not yet read, or
        // null if there is none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backFinishes() {
        activity.onBackPressed();
        // Holds only if back reaches the default finish(). Back consumed by the screen would leave
        // the activity running.
        assertTrue(activity.isFinishing());
    }
}
