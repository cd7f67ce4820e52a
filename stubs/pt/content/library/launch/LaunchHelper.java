/*
 * Stand-in for the ad and content library's launch helper (an ad service, not served here): it
 * does nothing.
 */
package pt.content.library.launch;

import android.app.Activity;

public class LaunchHelper {

    public static void init(Activity activity) {
    }
}
