/*
 * Unit tests of AppScanner built on the test application and a battery intent. temperature()
 * stores a down_temp of 1.5 and a last cooling some minutes back, then asks
 * getCoolingTemperature(15). The first test shows that the drop is subtracted only when the
 * cooling is within that limit. The second checks that getRunningProcessApps keeps only launchable
 * packages other than the app itself, with their labels from the package manager.
 */
package pc.cooling.coolingmaster.phonecooler.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pc.cooling.coolingmaster.phonecooler.Device;
import pc.cooling.coolingmaster.phonecooler.models.AppInfo;
import pc.cooling.coolingmaster.phonecooler.storage.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * minutesSinceCooling is subtracted from the current time in whole minutes, the unit the app
     * stores latest_cooling_time in.
     */
    private float temperature(Intent battery, long minutesSinceCooling) {
        SharedPrefs prefs = SharedPrefs.getInstance(app);
        prefs.setFloat("down_temp", 1.5f);
        prefs.setLong("latest_cooling_time", System.currentTimeMillis() / 60000 - minutesSinceCooling);
        // With a limit of 15, a cooling 10 minutes back falls inside it and one 16 minutes back
        // falls outside it.
        return new AppScanner(app, battery).getCoolingTemperature(15);
    }

    @Test
    public void downTempCountsOnlyWithinTheLimit() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 352);
        // 35.2 − 1.5 = 33.7, with the cooling 10 minutes back.
        assertEquals(35.2f - 1.5f, temperature(battery, 10), 0.5f);
        // Sixteen minutes back is past 15, so the battery's own 35.2 is returned.
        assertEquals(35.2f, temperature(battery, 16), 0.5f);
        // A battery intent without the temperature reads as 0.
        assertEquals(0f, temperature(new Intent(Intent.ACTION_BATTERY_CHANGED), 16), 0.5f);
    }

    /**
     * Only processName is set, and the test makes it equal to a package name.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = name;
        return process;
    }

    @Test
    public void runningProcessesListOnlyOtherLaunchableApps() {
        Device.install("com.example.mail", "Mail", true);
        Device.install("com.example.sync", "Sync", false);
        // The app's own process, a launchable app and an app with no launcher activity: only Mail
        // is expected back.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process(app.getPackageName()), process("com.example.mail"), process("com.example.sync")));
        List<String> labels = new ArrayList<>();
        // An empty intent stands for the battery, since only the list of apps is checked here.
        for (AppInfo info : new AppScanner(app, new Intent()).getRunningProcessApps())
            labels.add(info.getLabel());
        assertEquals(Arrays.asList("Mail"), labels);
    }
}
