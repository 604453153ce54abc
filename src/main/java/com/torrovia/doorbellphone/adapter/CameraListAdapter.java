/*
 * Lists apps for the camera chooser: refreshListData fills cameraList from the package manager and
 * redraws, and each row shows an app label. Rows carry their position as tag and share one click
 * listener, which can read the tag and index the public cameraList to find the chosen app.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovia.doorbellphone.bean.CameraItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the camera-app chooser: the apps that can be launched; a tap hands the position (view tag) to the listener. */
public class CameraListAdapter extends BaseAdapter {
    private final Context context;
    public final List<CameraItem> cameraList = new ArrayList<>();
    private final View.OnClickListener listener;

    public CameraListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void refreshListData() {
        // Clears first, so each refresh replaces the list; until it is called the adapter is
        // empty.
        cameraList.clear();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity answering a launcher MAIN intent becomes one item, with its label and
        // package; an app with two launcher entries appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            cameraList.add(new CameraItem(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cameraList.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows are relabelled and retagged, so a recycled view always reports its new
        // position.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(cameraList.get(position).name);
        row.setTag(position);
        row.setOnClickListener(listener);
        return row;
    }
}
