/*
 * Stand-in for the chart library's component base (MPAndroidChart 3.x is not served here): only
 * the members that this app calls.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        // Stored only; the library hides disabled components.
        this.enabled = enabled;
    }
}
