/*
 * Animates a TextView's text as a number counting from one value to another over a set duration,
 * writing the current value plus a suffix on each frame.
 */
package pc.cooling.coolingmaster.phonecooler.models;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Class to animate the number in {@link TextView}
 *
 */
public class CountAnimation extends Animation {
    private TextView textView;
    private float from, to;
    private String suffix;
    boolean integerOnly = false;
    DecimalFormat format;


    public CountAnimation(TextView textView, float from, float to, String suffix, long duration) {
        this.textView = textView;
        this.from = from;
        this.to = to;
        this.suffix = suffix;
        // Locale.US keeps a dot as the decimal separator; with the pattern "0.0", 12.34 is shown
        // as "12.3".
        format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        this.setDuration(duration);

    }

    public CountAnimation(TextView textView, float from, float to, String suffix, long duration,
                          boolean integerOnly) {
        this(textView, from, to, suffix, duration);
        this.integerOnly = integerOnly;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear blend by the interpolated time: from 0 to 80 at time 0.25 gives 20. In integer
        // mode the cast truncates, so 19.9 is shown as 19.
        float value = from + (to - from) * interpolatedTime;
        if (integerOnly) {
            textView.setText(((int) value) + suffix);
        } else {
            textView.setText(format.format(value) + suffix);
        }
    }
}
