/*
 * Holds one installed app's icon, label and package name for a selectable list. Icon and label are
 * looked up through the PackageManager once, at construction, and every new entry starts out
 * selected.
 */
package pc.cooling.coolingmaster.phonecooler.models;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfo {

    private Drawable icon;
    private String label;
    private String packageName;

    private boolean selected;

    public AppInfo(Context context, String pckName) {
        PackageManager pm = context.getPackageManager();
        try {
            // If the package is not found, the stack trace is printed and icon stays null, so
            // callers must cope with a null icon.
            icon = pm.getApplicationIcon(pckName); //set icon
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            label = pm.getApplicationLabel(
                    pm.getApplicationInfo(pckName, PackageManager.GET_META_DATA)).toString(); // set label
        } catch (PackageManager.NameNotFoundException e) {
            label = "";
        }
        packageName = pckName;
        selected = true;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

}
