/*
 * Finds other apps that can be killed, kills their background processes, and turns the battery
 * temperature into the figure the screens show. getRunningApps chooses the source by API level:
 * installed apps that can be launched and are not stopped from API 23, and running processes
 * before that. Both paths skip this app's own package and wrap each match in an AppInfo.
 * getCoolingTemperature reads the battery intent given to the two-argument constructor and asks
 * SharedPrefs for the last cooling time and the drop to subtract. The one-argument constructor
 * leaves the battery intent unset, so it cannot be used for getCoolingTemperature.
 */
package pc.cooling.coolingmaster.phonecooler.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import pc.cooling.coolingmaster.phonecooler.models.AppInfo;
import pc.cooling.coolingmaster.phonecooler.storage.SharedPrefs;

public class AppScanner {


    private Context context;
    /**
     * Sticky ACTION_BATTERY_CHANGED intent; its EXTRA_TEMPERATURE is in tenths of a degree
     * Celsius.
     */
    private Intent batteryIntent;
    /**
     * Excluded from both app lists; only the two-argument constructor sets it from the context.
     */
    private String ownPackage = "";

    public AppScanner(Context context) {
        this.context = context;
    }

    public AppScanner(Context context, Intent batteryIntent) {
        this.context = context;
        this.batteryIntent = batteryIntent;
        ownPackage = context.getPackageName();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private List<AppInfo> getLaunchableApps() {
        List<AppInfo> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // getAppTasks lists only this app's own tasks, so other apps come from the installed ones
        // that have a launcher entry and are not stopped.
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(0);
        if (installedApps != null) {
            for (ApplicationInfo app : installedApps) {
                try {
                    String packageName = app.packageName;
                    // Keeps a package only if it is not this app, is not flagged as stopped, and
                    // has a launcher intent; for example, a service package with no launcher
                    // activity is dropped.
                    if (packageName.compareTo(ownPackage) != 0 && (app.flags & ApplicationInfo.FLAG_STOPPED) == 0
                            && pm.getLaunchIntentForPackage(packageName) != null) {
                        // Throws NameNotFoundException for packages that are not installed
                        ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        pm.getApplicationLabel(info);
                        result.add(new AppInfo(context, packageName));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public List<AppInfo> getRunningApps() {
        try {
            // From API 23 apps come from installed apps. Older versions use running processes.
            // Any exception yields an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return getLaunchableApps();

            return getRunningProcessApps();
        } catch (Exception ex) {
            return new ArrayList<AppInfo>();
        }
    }

    public void killApps(List<AppInfo> list) {
        // Each package goes to killBackgroundProcesses, which needs the KILL_BACKGROUND_PROCESSES
        // permission and ends only background processes; a null list throws.
        for (AppInfo app: list) {
            ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(app.getPackageName());
        }
    }

    // Times are compared in minutes
    public boolean hasCooledRecently(long timeLimit) {
        SharedPrefs config = SharedPrefs.getInstance(context);
        // Integer division truncates to whole minutes, for example 1,000,000,000,000 ms becomes
        // 16,666,666 minutes.
        long currentTime = System.currentTimeMillis() / (1000 * 60);
        long latestCooled = config.getLong("latest_cooling_time");
        // The check is inclusive: with a limit of 15, a cooling 15 minutes ago still counts. A
        // missing key reads as 0, which makes the difference the whole epoch in minutes, so the
        // result is false.
        return (currentTime - latestCooled) <= timeLimit;
    }

    public float getCoolingTemperature(long timeLimit) {
        SharedPrefs config = SharedPrefs.getInstance(context);
        // Tenths become degrees, so 352 becomes 35.2; a missing extra gives 0.
        float temperature = (float) batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        float downTemp = config.getFloat("down_temp");
        // Example: a reading of 35.2 with down_temp 3.0, cooled 10 minutes ago, with a limit of
        // 15, gives 32.2.
        if (hasCooledRecently(timeLimit)) {
            temperature -= downTemp;
        }
        // Math.random returns a value in [0, 1), so this adds jitter in [-0.5, 0.5); 32.2 + 0.27
        // gives 32.47.
        temperature += Math.random() - 0.5;
        // The int cast truncates toward zero to one decimal: 32.47 becomes 32.4.
        temperature = ((int) (10 * temperature)) / 10f;
        return temperature;
    }

    /**
     * Process names are used as package names, so a process whose name differs from its package,
     * such as one with a colon suffix, fails the launch-intent check and is skipped.
     */
    public List<AppInfo> getRunningProcessApps() {
        List<AppInfo> result = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        if (plist != null) {
            for (ActivityManager.RunningAppProcessInfo ps : plist) {
                try {
                    if (ps.processName.compareTo(ownPackage) != 0 && pm.getLaunchIntentForPackage(ps.processName) != null) {
                        // Throws NameNotFoundException for packages that are not installed
                        ApplicationInfo info = pm.getApplicationInfo(ps.processName, PackageManager.GET_META_DATA);
                        pm.getApplicationLabel(info);
                        result.add(new AppInfo(context, ps.processName));

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
