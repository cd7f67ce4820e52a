/*
 * Binds a list of AppInfo objects to RecyclerView rows inflated from item_app, and caches each
 * row's three views in a ViewHolder. On each bind the row reads the app's icon, label and selected
 * flag. Ticking or clearing the check box writes straight back into that AppInfo. So the caller's
 * list is both what is shown and the record of which apps are chosen, and the caller reads the
 * selection from that same list.
 */
package pc.cooling.coolingmaster.phonecooler.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import pc.cooling.coolingmaster.phonecooler.R;
import pc.cooling.coolingmaster.phonecooler.customs.image.SquareImageView;
import pc.cooling.coolingmaster.phonecooler.models.AppInfo;

/**
 * One row per running app: its icon, its label and a check box that selects it for cooling.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy. Every bind and count reads it, so removing an item under
     * a visible row without notifying the adapter makes get(position) throw.
     */
    private List<AppInfo> apps;

    public AppListAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final, so the listener below captures this row's AppInfo. The listener is replaced on
        // every bind, so a recycled row never writes to an app it no longer shows.
        final AppInfo app = apps.get(position);
        // The icon is null for a package whose icon could not be loaded: the row then shows none.
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(app.getLabel());
        // Cleared first, so that setting the recycled row's state does not select another app.
        holder.selected.setOnCheckedChangeListener(null);
        holder.selected.setChecked(app.isSelected());
        holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                app.setSelected(checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the three views once per inflated row, so later binds need no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView icon;
        TextView label;
        CheckBox selected;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            label = view.findViewById(R.id.txtLabel);
            selected = view.findViewById(R.id.chkSelected);
        }
    }
}
