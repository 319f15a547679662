/*
 * Fills a RecyclerView with one row per AppUsageInfo in the given list, each showing that app's
 * icon and name. Tapping a row opens ChartActivity's usage chart for the app's package, dismisses
 * the dialog holding the list, and advances a click counter shared by all adapters that
 * periodically shows an ad through AdManager. The view holder looks up the row's three views once,
 * so binding only sets data.
 */
package com.syriFen.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriFen.Activity.ChartActivity;
import com.syriFen.R;
import com.syriFen.Utility.AdManager;
import com.syriFen.Utility.AppUsageInfo;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {


    Activity activity;
    ArrayList<AppUsageInfo> apps;
    Dialog dialog;

    public AppListAdapter(Activity activity, ArrayList<AppUsageInfo> arrayList, Dialog dialog) {

        // The list is stored by reference, so later changes to it appear once the adapter is
        // notified.
        this.activity = activity;
        this.apps = arrayList;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_view_otherapp, parent, false);
        return new AppViewHolder(view);


    }

    // Shared across all adapter instances; an ad is shown whenever it reaches 2
    static int clickCount = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, int position) {

        AppViewHolder viewHolder = (AppViewHolder) myViewHolder;
        // Name and icon are set together; if either is null, both views are cleared, so a recycled
        // row shows no other app.
        if (apps.get(position).appName != null && apps.get(position).icon != null) {
            viewHolder.icon.setImageDrawable(apps.get(position).icon);
            viewHolder.appName.setText(apps.get(position).appName);
        } else {
            viewHolder.icon.setImageDrawable(null);
            viewHolder.appName.setText(null);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The chart is keyed by the package name from usageStats, which is read even for
                // rows whose name and icon were cleared above.
                ChartActivity.loadUsageChart(activity, apps.get(position).usageStats.getPackageName());
                dialog.dismiss();
                clickCount++;
                // Starting from 1, the first tap raises it to 2 and shows an ad; after the reset
                // to 0, every second tap shows one.
                if (clickCount == 2) {
                    clickCount = 0;
                    AdManager.showAd(activity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView appName;
        LinearLayout itemLayout;

        public AppViewHolder(View view) {
            super(view);
            // These IDs must exist in single_view_otherapp, or the fields stay null and binding
            // fails.
            this.icon = view.findViewById(R.id.img_adpter_icon);
            this.appName = view.findViewById(R.id.txt_adapter_app_name);
            this.itemLayout = view.findViewById(R.id.ly_adapter_item);

        }
    }
}
