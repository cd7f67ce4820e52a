/*
 * Boots the real app in Robolectric as a launcher would. It feeds a battery temperature and this
 * host's memory figures into the shadowed services, then resolves the package's launch intent to
 * its activity class. It builds and sets up that activity and lets four seconds of real and looper
 * time pass. It then prints the temperature, CPU and RAM text views and destroys the activity.
 */
package pc.cooling.coolingmaster.phonecooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in Robolectric, and prints the home screen's readings.
 * Not a test: run it with mvn test -Dtest=StartApp [-Dtemperature=TENTHS_OF_A_DEGREE].
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property temperature, in tenths of a degree. When
        // the property is absent or not a number, 352 (35.2 ℃) is used.
        Device.sendBattery(Integer.getInteger("temperature", 352));
        Application app = RuntimeEnvironment.getApplication();
        reportMemory(app);
        // Resolved from the manifest's launcher activity, so the runner starts whichever activity
        // launches the app, with no class named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The fan and ripple animate forever: a running Choreographer would never let setup end.
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // setup takes the activity through create, start and resume and makes it visible. While
        // the Choreographer is paused, no frames run during it.
        Activity activity = home.setup().get();
        // Real time passes as well, so work on the app's own threads can finish and post back
        // before the views are read.
        Device.run(4000, true);
        System.out.println("Started " + activity.getClass().getSimpleName());
        System.out.println(((TextView) activity.findViewById(R.id.txtTemperature)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.txtCPU)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.txtRam)).getText());
        home.destroy();
    }

    /** Reports this machine's memory as the device's, from /proc/meminfo. */
    private static void reportMemory(Application app) throws IOException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // /proc/meminfo exists only on Linux. Elsewhere readAllLines throws, and the start fails
        // before any activity is built.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // Splits on runs of spaces: "MemTotal:   8000000 kB" gives MemTotal:, 8000000 and kB.
            // The values are in kB, hence the factor of 1024 (8192000000 bytes).
            String[] fields = line.split(" +");
            // Other lines are skipped. If a key is missing, that figure stays at the MemoryInfo
            // default of 0.
            if (fields[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(fields[1]) * 1024;
            if (fields[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(fields[1]) * 1024;
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }
}
