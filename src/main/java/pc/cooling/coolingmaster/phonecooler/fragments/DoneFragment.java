/*
 * Last screen of the flow: it inflates the done layout and calls ContentHelper.show each time its
 * view is created. Its button releases the host's ads and then finishes the activity.
 */
package pc.cooling.coolingmaster.phonecooler.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.uis.ScanningActivity;

public class DoneFragment extends Fragment {

    float initialValue = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_done, container, false);
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("LogJane", "onCreateView: click DONE hahahaha");
                // The cast expects a ScanningActivity host; any exception, including a
                // ClassCastException from another host, is caught so finish still runs.
                try {
                    ((ScanningActivity) getActivity()).releaseAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        });
        // Runs on every view creation, including a recreation after a configuration change.
        pt.content.library.helper.ContentHelper.show(getContext());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
