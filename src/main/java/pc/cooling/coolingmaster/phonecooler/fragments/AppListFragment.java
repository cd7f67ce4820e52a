/*
 * Shows an estimated battery temperature and the apps found by AppScanner, and passes that list to
 * an OnKillListener when the cool-down button is pressed. onCreate registers a battery-changed
 * receiver and builds the first scanner from the sticky intent that registration returns. After
 * that, the receiver swaps in a new scanner on each broadcast and refreshes the label, and
 * onResume refreshes it as well. onCreateView binds the label and button before it fills the
 * RecyclerView, because an empty app list clicks the button at once, so setListener must be called
 * before the view is created. onDestroy unregisters the receiver.
 */
package pc.cooling.coolingmaster.phonecooler.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.adapters.AppListAdapter;
import pc.cooling.coolingmaster.phonecooler.models.AppInfo;
import pc.cooling.coolingmaster.phonecooler.utils.AppScanner;

public class AppListFragment extends Fragment {
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired on the
     * same context.
     */
    private BroadcastReceiver batteryReceiver;
    private TextView batteryText;
    /**
     * Replaced by BatteryReceiver on every battery broadcast; each temperature read goes through
     * the current instance.
     */
    private AppScanner scanner;
    /**
     * Filled in setupRecycler; the adapter shows this list and the listener receives the same one.
     */
    private List<AppInfo> apps;
    private OnKillListener listener;

    // Returns the sticky battery intent, which carries the current temperature
    private Intent registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        return getContext().registerReceiver(batteryReceiver, filter);
    }

    private void bindViews(View view) {
        // 15 is the window in minutes: if the last cooling was no more than 15 minutes ago, the
        // stored temperature drop is subtracted from the reading.
        final float initTemperature = scanner.getCoolingTemperature(15);
        batteryText = view.findViewById(R.id.txtTemperature);
        batteryText.setText(initTemperature + "℃");
        view.findViewById(R.id.btnCoolingDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list may be empty when this click comes from setupRecycler rather than from
                // the user.
                listener.onKill(apps);
            }
        });
    }


    private void setupRecycler(View view) {
        apps = scanner.getRunningApps();
        // With no apps to show, the button is clicked in code; this works only because bindViews
        // has already attached the click handler.
        if (apps.size() == 0) {
            view.findViewById(R.id.btnCoolingDown).callOnClick();
            return;
        }
        AppListAdapter adapter = new AppListAdapter(apps);
        RecyclerView recyclerView = view.findViewById(R.id.rec_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_applisted, container, false);
        bindViews(view);
        setupRecycler(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner starts with the intent returned by registration; each battery change
        // replaces it.
        scanner = new AppScanner(getContext(), registerBatteryReceiver());
    }

    public void setListener(OnKillListener listener) {
        this.listener = listener;
    }


    public interface OnKillListener {
        public void onKill(List<AppInfo> packageList);
    }


    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only battery-changed intents carry EXTRA_TEMPERATURE, so other actions are ignored.
            if (action != null && action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The scanner reads the temperature from the newest battery intent.
                scanner = new AppScanner(context, intent);
                // The label is still null if a broadcast arrives between onCreate and
                // onCreateView.
                if (batteryText != null) {
                    batteryText.setText(scanner.getCoolingTemperature(15) + "℃");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each call adds fresh random jitter in getCoolingTemperature, so the shown value can
        // change on resume even without a new broadcast.
        batteryText.setText(scanner.getCoolingTemperature(15) + "℃");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getContext().unregisterReceiver(batteryReceiver);
    }
}
