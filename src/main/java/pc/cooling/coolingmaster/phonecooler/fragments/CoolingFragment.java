/*
 * Plays the cooling animations (dots, ripple and spinning fan) and tells its TimeoutListener about
 * a timeout five seconds after the fragment resumes. onPause, onStop and onDestroy set the paused
 * flag and onResume clears it. The delayed task checks the flag when it runs, so leaving the
 * screen before the delay ends suppresses the callback. The handler uses the main looper, so the
 * task runs on the same thread as the lifecycle methods that change the flag.
 */
package pc.cooling.coolingmaster.phonecooler.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.skyfishjy.library.RippleBackground;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import pc.cooling.coolingmaster.phonecooler.R;

public class CoolingFragment extends Fragment {
    private TimeoutListener callback;
    /**
     * True whenever the fragment is not resumed; the delayed timeout task reads it.
     */
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CoolingFragment() {

    }


    private void bindViews(View view) {
        ((DilatingDotsProgressBar) view.findViewById(R.id.progress)).showNow();
        startAnimations(view);
    }

    private void startAnimations(View view) {
        ((RippleBackground) view.findViewById(R.id.ripplebg)).startRippleAnimation();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_cooling);
        ((ImageView) view.findViewById(R.id.imgFan)).startAnimation(anim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cooling, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setCallback(TimeoutListener callback) {
        this.callback = callback;
    }

    public interface TimeoutListener {
        public void onTimeout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A timeout that is already posted stays queued, but it sees this flag and does nothing.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Report the timeout 5 seconds after the latest resume unless the fragment left the screen
        // meanwhile; a timeout posted by an earlier resume is dropped.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If setCallback was never called, the timeout is lost rather than retried.
                if (!paused && callback != null) {
                    callback.onTimeout();
                }
            }
        }, 5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paused = true;
    }
}
