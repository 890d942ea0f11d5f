/*
 * Backs a list of apps, each shown with its name, icon and a check mark, and filters that list by
 * typed text. The constructor stores one list as both the shown list and the full list. A filter
 * pass replaces only the shown list. getCount, getItem and getView all read the shown list, so the
 * rows follow the latest filter result. Rows are reused through a view holder kept in each row's
 * tag.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrelin.edge.lighting.colors.R;
import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfoToShow;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends ArrayAdapter<ApplicationInfoToShow> {
    final Context context;
    final PackageManager packageManager;
    /**
     * The list currently shown; each filter result replaces it, so it may stop being the list
     * passed to the constructor.
     */
    ArrayList<ApplicationInfoToShow> items;
    /**
     * The full unfiltered list that every filter pass searches; it is the same object as items
     * until a filter result replaces items.
     */
    private List<ApplicationInfoToShow> originalItems;

    public AppListAdapter(Context context, int textViewResourceId, ArrayList<ApplicationInfoToShow> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.originalItems = items;
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        // Reads the filtered list rather than the superclass's copy, so the count follows each
        // filter pass; a null list counts as zero rows.
        if (items != null) return items.size();
        else return 0;
    }

    @Override
    public ApplicationInfoToShow getItem(int position) {
        if (items != null) return items.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same app can get a different id
        // after filtering.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Swaps in the result list; an empty query brings back the full list object
                // itself.
                items = (ArrayList<ApplicationInfoToShow>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // A null or empty query matches every app.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = originalItems.size();
                    filterResults.values = originalItems;
                } else {
                    List<ApplicationInfoToShow> matchList = new ArrayList<>();
                    String searchString = constraint.toString().toLowerCase();
                    for (ApplicationInfoToShow app : originalItems) {
                        // Case-insensitive prefix match on the name: the query "ca" keeps "Camera"
                        // and "Calendar" but not "My Camera".
                        if (app.getName().toLowerCase().startsWith(searchString)) {
                            matchList.add(app);
                        }
                        // These are set inside the loop, so with an empty full list and a
                        // non-empty query they stay unset, and publishResults sets items to null,
                        // which getCount reports as zero rows.
                        filterResults.count = matchList.size();
                        filterResults.values = matchList;
                    }
                }
                return filterResults;
            }
        };
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder viewHolder;
        // No row to recycle: inflate a new one and cache its child views in a holder so later
        // binds skip the view lookups.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = vi.inflate(R.layout.row_app_layout, null);

            viewHolder = new ViewHolder();

            // Set view ids
            viewHolder.name = v.findViewById(R.id.row_app_layout_tv_name);
            viewHolder.icon = v.findViewById(R.id.row_app_layout_iv_icon);
            viewHolder.checkBox = v.findViewById(R.id.row_app_layout_iv_cb);

            // Save view holder
            v.setTag(viewHolder);
        } else {
            v = convertView;
            // A recycled row already carries the holder that was stored in its tag when it was
            // first inflated.
            viewHolder = (ViewHolder) v.getTag();
        }

        ApplicationInfoToShow app = items.get(position);

        viewHolder.name.setText(app.getName());
        viewHolder.icon.setImageDrawable(app.getIcon());

        // The check mark icon is set in both branches, so a recycled row never keeps the previous
        // app's state.
        if (app.isSelected()) {
            viewHolder.checkBox.setImageResource(R.drawable.ic_check_box_white_24dp);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.ic_check_box_outline_blank_white_24dp);
        }

        return v;
    }

    // Store the view in the objects
    private static class ViewHolder {
        TextView name;
        ImageView icon;
        ImageView checkBox;
    }
}
