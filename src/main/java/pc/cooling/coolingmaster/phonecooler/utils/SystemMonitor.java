/*
 * Static helpers that read CPU and memory figures. getCpuUsage reads the aggregate cpu line of
 * /proc/stat twice, 360 ms apart, and divides the growth in non-idle time by the growth in total
 * time. getRamUsage gets memory info from ActivityManager and returns available memory as a
 * fraction of total. Below API 16 it takes the total from /proc/meminfo through getTotalRam
 * instead. I/O errors are printed and give 0.
 */
package pc.cooling.coolingmaster.phonecooler.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemMonitor {
    // Samples /proc/stat twice and returns the busy share of the elapsed CPU time
    public static float getCpuUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            String[] toks = load.split(" +");  // Split on one or more spaces

            // Index 0 is the "cpu" label and the rest are cumulative jiffies; index 4 is idle, and
            // indices 1-3 and 5-8 are added together as busy time.
            long idle1 = Long.parseLong(toks[4]);
            long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            try {
                // The sleep gives the counters time to advance; an interrupt only shortens the
                // interval.
                Thread.sleep(360);
            } catch (Exception e) {
            }

            // Rereading the same open file from the start picks up the updated counters.
            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" +");

            long idle2 = Long.parseLong(toks[4]);
            long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            // Example: busy time grows by 30 and idle time by 70, giving 30 / 100 = 0.3; if
            // neither grows, the float division gives NaN.
            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return 0;
    }


    public static float getRamUsage(Context ctx) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);
        // ActivityManager.MemoryInfo.totalMem exists only from API 16, which is why the version is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return (float) ((double) mi.availMem / mi.totalMem);
        // getTotalRam is in kB and availMem in bytes.
        return (float) (mi.availMem / (getTotalRam() * 1024));
    }

    /**
     * Returns the last number on the first line of /proc/meminfo, which is normally MemTotal in
     * kB, or 0 after an I/O error.
     */
    public static double getTotalRam() {
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // The loop keeps the last match, so for "MemTotal: 3882048 kB" value ends as 3882048.
            while (m.find()) {
                value = m.group(1);
                Log.d("JOHN.DOE", "getTotalRAM: " + value);
            }
            reader.close();

            return Double.parseDouble(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

}
