/*
 * Shows a spinning radar and a percentage that counts up to 100, then broadcasts on_scanning_done
 * one time. A CountDownTimer drives the count by restarting itself from onFinish, and the done
 * flag stops the broadcast from firing twice. The broadcast goes out through the application
 * context and is sent only when a listener has been set; ScanningListener declares no methods, so
 * the listener acts only as that gate. onDestroyView cancels the timer so the restart loop stops
 * once the view is gone.
 */
package pc.cooling.coolingmaster.phonecooler.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import pc.cooling.coolingmaster.phonecooler.R;

public class ScanningFragment extends Fragment {
    private ImageView radarImage;
    private DilatingDotsProgressBar progressDots;
    private ScanningListener listener;
    private CountDownTimer timer;

    public ScanningFragment() {

    }


    private void bindViews(View view) {
        radarImage = view.findViewById(R.id.imgRadar);
        Animation animRadar = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_scanning);
        radarImage.startAnimation(animRadar);
        progressDots = view.findViewById(R.id.progress);
        progressDots.showNow();
    }


    /**
     * Percent shown so far; each timer run adds one.
     */
    private int progress = 0;

    private void startCountdown(final View view) {
        final TextView progressText = view.findViewById(R.id.txtProgress);

        // The timer restarts itself on every finish, adding one percent each run
        timer = new CountDownTimer(20, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                progress++;
                // At 100 the timer is not restarted, which ends the loop.
                if (progress >= 100) {
                    progressText.setText("100%");
                    // done is set before sending, so a later finish cannot broadcast again; only
                    // onCreateView resets it.
                    if (listener != null && !done) {
                        done = true;
                        getContext().getApplicationContext().sendBroadcast(new Intent("on_scanning_done"));
                    }
                } else {
                    progressText.setText(progress + "%");
                    // Restarting the same timer from its own onFinish continues the loop on the
                    // main thread without creating a new object.
                    this.start();
                }
            }
        }.start();
    }

    boolean done = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_scanning, container, false);
        bindViews(view);
        done = false;
        startCountdown(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(ScanningListener listener) {
        this.listener = listener;
    }

    public interface ScanningListener {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the restart loop; otherwise onFinish could keep running after the view is gone,
        // and getContext can return null once the fragment is detached.
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
