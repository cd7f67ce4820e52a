/*
 * Builds, but does not show, an AlertDialog with the policy title, the policy text and an OK
 * button whose null listener only dismisses it, so the caller must call show().
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.app.AlertDialog;
import android.content.Context;

import pc.cooling.coolingmaster.phonecooler.R;

/**
 * The privacy policy, opened from the home screen's policy link.
 */
public class PolicyDialog {

    public AlertDialog create(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_policy)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
