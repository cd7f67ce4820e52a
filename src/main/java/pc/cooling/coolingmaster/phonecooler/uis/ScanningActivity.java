/*
 * Runs the cooling flow as a series of fragments on one screen: a scan, then a list of apps to
 * close, then a cooling stage, and finally a done view with a banner ad. On start it shows the
 * cooling stage directly if AppScanner reports a recent cooling, and otherwise the scan. The end
 * of the scan arrives as the "on_scanning_done" broadcast, which shows the app list. The list's
 * kill callback starts cooling and closes the chosen apps on a worker thread, and the cooling
 * timeout swaps in the done view and stores the result in SharedPrefs.
 */
package pc.cooling.coolingmaster.phonecooler.uis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Random;

import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.storage.SharedPrefs;
import pc.cooling.coolingmaster.phonecooler.fragments.AppListFragment;
import pc.cooling.coolingmaster.phonecooler.fragments.CoolingFragment;
import pc.cooling.coolingmaster.phonecooler.fragments.DoneFragment;
import pc.cooling.coolingmaster.phonecooler.fragments.ScanningFragment;
import pc.cooling.coolingmaster.phonecooler.models.AppInfo;
import pc.cooling.coolingmaster.phonecooler.utils.AppScanner;
import pt.content.library.ads.AdManager;
import pt.content.library.common.AppStatus;

public class ScanningActivity extends BaseActivity
        implements AppListFragment.OnKillListener, CoolingFragment.TimeoutListener,
        ScanningFragment.ScanningListener {

    /**
     * Guards that make showResultFragment and onTimeout act only once. Each guard is cleared when
     * the fragment that leads to its step is shown.
     */
    boolean resultShown = false, coolingShown = false;

    LinearLayout adsLayout;

    AdManager adManager = new AdManager();

    BroadcastReceiver scanDoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showResultFragment();
        }
    };

    /**
     * Runs killApps off the UI thread with its own AppScanner, so the cooling animation keeps
     * playing meanwhile.
     */
    private void killAppsInBackground(final List<AppInfo> apps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AppScanner(ScanningActivity.this).killApps(apps);
            }
        }).start();
    }

    private void showScanningFragment() {
        resultShown = false;
        ScanningFragment scanningFragment = new ScanningFragment();
        scanningFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, because this is the first fragment placed in the content
        // container, and only onCreate calls it.
        transaction.add(R.id.content, scanningFragment);
        transaction.commit();
    }

    private void showCoolingFragment() {
        coolingShown = false;
        CoolingFragment coolingFragment = new CoolingFragment();
        coolingFragment.setCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_visible, R.anim.slide_out_bottom);
        transaction.replace(R.id.content, coolingFragment);
        transaction.commit();
    }

    @Override
    public void onTimeout() {
        // Timeouts after the first are ignored until showCoolingFragment resets the flag.
        if (coolingShown) return;
        coolingShown = true;
        Log.d("ScanningActivity", "onCoolingDone: ");
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // Every fragment is removed, each in its own transaction, before the done view goes into
        // the separate doneContent container.
        for (Fragment fragment :
                fragments) {
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commit();
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_visible, R.anim.anim_zoom_out);
        transaction.replace(R.id.doneContent, new DoneFragment());
        transaction.commit();
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // The stored drop is a random value in [0, 2): nextInt(2) gives 0 or 1, to which
        // Math.random() adds a value in [0, 1), for example 1 + 0.37 = 1.37.
        int randomMinus = new Random().nextInt(2);
        prefs.setFloat("down_temp", (float) (Math.random() + randomMinus));
        // Saved in whole minutes since the epoch; dividing the milliseconds by 60000 drops the
        // remainder.
        prefs.setLong("latest_cooling_time", System.currentTimeMillis() / 60000);
        if (!AppStatus.isAdFree(this)) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ads_bound);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    adsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Plays only if the banner has loaded a child view; the layout becomes visible when
            // the animation starts.
            if (adsLayout.getChildCount() > 0)
                adsLayout.startAnimation(animation);
        }
    }

    @Override
    public void onKill(List<AppInfo> killingApps) {
        // The cooling screen appears at once while the apps are closed in the background.
        showCoolingFragment();
        killAppsInBackground(killingApps);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies a slide-down exit after every finish, whatever triggers it, including the back
        // button.
        overridePendingTransition(0, R.anim.anim_down);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanning;
    }

    public void releaseAds() {
        adManager.release();
    }

    public void showResultFragment() {
        // The broadcast and any other caller all pass through this guard, so the list is shown
        // once per scan.
        if (resultShown) return;
        resultShown = true;

        AppListFragment fragment = new AppListFragment();
        fragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_alpha);
        transaction.replace(R.id.content, fragment);
        // Allows state loss, so a scan that ends while the activity is stopped still shows the list
        // on return. An exception here is caught and printed.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        adManager.release();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the scan fragment is added; onDestroy unregisters it.
        registerReceiver(scanDoneReceiver, new IntentFilter("on_scanning_done"));
        adsLayout = findViewById(R.id.linearLayoutAds);
        adManager.loadBanner(getApplicationContext(), adsLayout, "banner_done", new AdManager.AdCallback(){
            @Override
            public void onAdFailed(Context context, String message, String adId, String type, int errorCode) {
                super.onAdFailed(context, message, adId, type, errorCode);
                // A failed banner leaves the layout invisible but still taking up its space.
                adsLayout.setVisibility(View.INVISIBLE);
            }
        });
        // With auto-show off, the full-screen ad is only loaded here, not shown.
        adManager.setAutoShow(false);
        adManager.loadFullAd(getApplicationContext(), "full_done", null);
        Log.d("ScanningActivity", "onCreate: ");
        AppScanner coolingHelper = new AppScanner(this);
        boolean isCooled = coolingHelper.hasCooledRecently(15);
        if (isCooled) {
            showCoolingFragment();
        } else {
            showScanningFragment();
        }
    }

    @Override
    protected void onDestroy() {
        adManager.destroy();
        unregisterReceiver(scanDoneReceiver);
        super.onDestroy();
    }
}
