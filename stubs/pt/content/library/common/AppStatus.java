/*
 * Stand-in for the ad and content library's app status (ad and billing services, not served
 * here): the app is never ad-free, and there is no exit ad to hold back the back key.
 */
package pt.content.library.common;

import android.app.Activity;
import android.content.Context;

public class AppStatus {

    public static boolean isAdFree(Context context) {
        return false;
    }

    public static boolean canExit(Activity activity) {
        return true;
    }

    public static void update(Context context) {
    }
}
