/*
 * Static helpers through which the tests and the start runner act as the device. sendBattery posts
 * a sticky ACTION_BATTERY_CHANGED through the test application, install registers packages with
 * the shadow package manager, and run advances the paused main looper. Tests send the battery
 * before building an activity, so the sticky intent is already there for any battery registration
 * the activity makes. They call run after setup, so that queued posts and timers fire.
 */
package pc.cooling.coolingmaster.phonecooler;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the start and the tests: the battery's sticky broadcast, installed
 * packages, and real time passing for the app's own threads while the main looper follows it.
 */
public class Device {

    /**
     * 352 is read by the tests as 35.2 ℃. A later call replaces the sticky intent, so
     * registrations made afterwards see only the latest value.
     */
    public static void sendBattery(int tenthsOfDegree) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    /**
     * Moves the main looper's clock on a frame at a time: idleFor runs only the tasks due when it
     * ends, so a longer step would skip frames and timer steps. With realTime, as much real time
     * passes too, for the app's own threads.
     */
    public static void run(long millis, boolean realTime) throws InterruptedException {
        // The steps are 16 ms each, so a millis that is not a multiple of 16 runs on to the next
        // one: run(100) takes seven steps, or 112 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            // The sleep comes before the idle, so background threads on the real clock can post
            // their results before this frame's looper tasks run.
            if (realTime) Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Installs a package; with a launcher activity when launchable. */
    public static void install(String packageName, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so the app shows this label with no
        // string resource behind it.
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (launchable) {
            // A MAIN activity with the LAUNCHER category makes a query for the package's launcher
            // activity find it. Without one the package has no launch intent.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addActivityIfNotPresent(main);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }
}
