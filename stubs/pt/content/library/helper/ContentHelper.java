/*
 * Stand-in for the ad and content library's content helper (an ad service, not served here): it
 * shows nothing.
 */
package pt.content.library.helper;

import android.content.Context;

public class ContentHelper {

    public static void show(Context context) {
    }
}
