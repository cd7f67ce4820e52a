/*
 * Stand-in for the ad and content library's ad manager (an ad service, not served here): no ad is
 * ever served, and each load reports its failure to the callback.
 */
package pt.content.library.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdManager {
    private static final int ERROR_NO_FILL = 3;

    public static class AdCallback {
        public void onAdFailed(Context context, String message, String placement, String type, int errorCode) {
        }
    }

    public void loadBanner(Context context, LinearLayout layout, String placement, AdCallback callback) {
        fail(context, placement, "banner", callback);
    }

    public void loadFullAd(Context context, String placement, AdCallback callback) {
        fail(context, placement, "full", callback);
    }

    private void fail(Context context, String placement, String type, AdCallback callback) {
        if (callback != null) {
            callback.onAdFailed(context, "No ad is served", placement, type, ERROR_NO_FILL);
        }
    }

    public void setAutoShow(boolean autoShow) {
    }

    public void release() {
    }

    public void destroy() {
    }

    public String getAppId(Context context) {
        return "no-ads";
    }
}
