/*
 * Lists the installed apps that lack the system flag, each as a row with its label and icon, and
 * reports row taps by position through OnAppClickListener. refreshListData posts refreshTask to
 * handler. That task clears appList, fills it from the package manager and sends an empty message,
 * and handling the message calls notifyDataSetChanged. The no-argument Handler binds to the looper
 * of the thread that builds the adapter, so the scan and the redraw both run on that thread, one
 * after the other. getView reuses recycled rows through AppViewHolder.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.MyRelativeLayout;
import com.torrovia.doorbellphone.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Public, and rebuilt in place by refreshTask; getView reads it directly by position.
     */
    public List<AppInfo> appList = new ArrayList<>();
    Context context;
    OnAppClickListener listener = null;
    /**
     * The message content is ignored, and any message makes the list query getCount and getView
     * again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public AppListAdapter(Context context, OnAppClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return appList != null ? appList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (convertView == null) {
            holder = new AppViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_layout, null);
            holder.itemLayout = (MyRelativeLayout) convertView.findViewById(R.id.app_item_layout);
            // The listener is set once per inflated row and reads the position from the tag,
            // because a recycled row later shows other positions.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    listener.listener(position);
                }
            });
            holder.nameView = (TextView) convertView.findViewById(R.id.build_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_image);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, so a tap on a reused row reports the position it shows now.
        holder.itemLayout.setTag(position);
        holder.nameView.setText(appList.get(position).getAppName());
        holder.iconView.setImageDrawable(appList.get(position).getAppIcon());
        return convertView;
    }

    public void refreshListData() {
        if (handler != null) {
            handler.post(refreshTask);
        }
    }

    /**
     * Clears appList and adds each non-system package to it, so every refresh rebuilds the
     * entries. It then sends a message so the list is redrawn once the scan is done.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Flag 0 asks for no extra package details. Label and icon are then loaded for every
            // package, system ones included, before the flag test below drops them.
            List<PackageInfo> pakageinfos = context.getPackageManager().getInstalledPackages(0);
            appList.clear();
            for (int i = 0; i < pakageinfos.size(); ++i) {
                PackageInfo pakageInfo = pakageinfos.get(i);
                AppInfo appInfo = new AppInfo();
                appInfo.appName = pakageInfo.applicationInfo.loadLabel(context.getPackageManager())
                        .toString();
                appInfo.packageName = pakageInfo.packageName;
                appInfo.versionName = pakageInfo.versionName;
                appInfo.versionCode = pakageInfo.versionCode;
                appInfo.appIcon = pakageInfo.applicationInfo.loadIcon(context.getPackageManager());

                // Bitwise test of FLAG_SYSTEM: a zero result means the package is not marked as a
                // system app.
                if ((pakageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 如果非系统应用，则添加至appList
                    appList.add(appInfo);
                }
            }
            // Sent only after the loop, so the redraw sees the finished list.
            handler.sendEmptyMessage(0);
        }
    };
}
