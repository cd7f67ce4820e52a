/*
 * An AppCompat image view that hands its width measure spec to the superclass in place of the
 * height spec, so the height is worked out under the same limits as the width; the three
 * constructors only forward to the superclass.
 */
package pc.cooling.coolingmaster.phonecooler.customs.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the width for both dimensions to keep the view square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width spec such as EXACTLY 300px, the height is also measured as EXACTLY
        // 300px, whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
