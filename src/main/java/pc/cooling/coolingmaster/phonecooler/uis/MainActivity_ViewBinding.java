/*
 * Connects MainActivity's view fields to the views in its layout and later clears them. The
 * constructor looks up each view by id under the given root and assigns it to the matching field.
 * It fails with the quoted field name if a view is missing or of another type. unbind nulls those
 * same fields and may be called only once.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.skyfishjy.library.RippleBackground;

import pc.cooling.coolingmaster.phonecooler.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.ripplebg, "field 'rippleBackground'", RippleBackground.class);
        target.imgFan = Utils.findRequiredViewAsType(source, R.id.imgFan, "field 'imgFan'", ImageView.class);
        target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
        target.txtCPU = Utils.findRequiredViewAsType(source, R.id.txtCPU, "field 'txtCPU'", TextView.class);
        target.txtRam = Utils.findRequiredViewAsType(source, R.id.txtRam, "field 'txtRam'", TextView.class);
        target.progCPU = Utils.findRequiredViewAsType(source, R.id.progCPU, "field 'progCPU'", SeekBar.class);
        target.progRam = Utils.findRequiredViewAsType(source, R.id.progRam, "field 'progRam'", SeekBar.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CombinedChart.class);
        target.linearLayoutAds = Utils.findRequiredViewAsType(source, R.id.linearLayoutAds, "field 'linearLayoutAds'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind finds it null and
        // throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity stop referencing its views after unbinding.
        target.rippleBackground = null;
        target.imgFan = null;
        target.txtTemperature = null;
        target.txtCPU = null;
        target.txtRam = null;
        target.progCPU = null;
        target.progRam = null;
        target.chart = null;
        target.linearLayoutAds = null;
    }
}
