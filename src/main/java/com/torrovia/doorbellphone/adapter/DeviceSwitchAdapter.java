/*
 * Binds a list of devices to rows that show a name and an on/off switch. A switch change is not
 * sent from here: it records the row as selectedPosition and is reported through the registered
 * AdapterEventListener. Tapping a name opens a rename dialog whose confirm handler calls
 * updateDeviceName. DeviceNameCallback then updates the list and closes the loading dialog. The
 * row listeners reach back into the package-private dialog fields and the device list.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.DeviceItem;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;

import java.util.ArrayList;

public class DeviceSwitchAdapter extends BaseAdapter {
    com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog loadingDialog;
    com.torrovia.doorbellphone.diywidget.dialog.InputDialog inputDialog;
    /**
     * Row whose switch was last toggled by the user; it is -1 until a switch changes.
     */
    public int selectedPosition = -1;
    /**
     * Must be set through setMyAdapterListener before any switch is toggled, because fireListener
     * calls it directly.
     */
    private AdapterEventListener listener = null;
    Context context;
    ArrayList<DeviceItem> devices;

    public DeviceSwitchAdapter(Context context, ArrayList<DeviceItem> devices){
        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Closes the loading dialog only if one was created and is still showing. The rename callback
     * calls it on both success and failure.
     */
    final void dismissLoading(){
        if( this.loadingDialog != null && this.loadingDialog.isShowing() == true){
            loadingDialog.dismiss();
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DeviceSwitchViewHolder viewHolder = null;
        View view = convertView;

        // Only a new row is inflated and has its two child views looked up; a recycled row reuses
        // the holder kept in its tag.
        if( view ==  null){
            viewHolder = new DeviceSwitchViewHolder( this);
            view = LayoutInflater.from( this.context).inflate( R.layout.item_device_switch, null);

            viewHolder.nameText = view.findViewById(R.id.txtDeviceName);
            viewHolder.switchButton = view.findViewById( R.id.switchDeviceSwitchButton);

            view.setTag( viewHolder);
        }else{
            viewHolder = (DeviceSwitchViewHolder) view.getTag();
        }

        // Status 1 or 3 shows the switch as on and any other status as off, so status 2 shows off.
        // setCheckedNoEvent sets the state without firing the change listener, so binding a row
        // reports no toggle.
        if( ((this.devices.get(i).getStatu() == 1) || (this.devices.get(i).getStatu() == 3))){
            viewHolder.switchButton.setCheckedNoEvent( true);
        }else{
            viewHolder.switchButton.setCheckedNoEvent( false);
        }

        // Both listeners are replaced on every bind, so a recycled row acts on its current
        // position and not on the one it was first created for.
        viewHolder.switchButton.setOnCheckedChangeListener( new DeviceSwitchCheckListener(this, i));

        viewHolder.nameText.setText( this.devices.get(i).getName());
        viewHolder.nameText.setOnClickListener( new DeviceRenameClickListener(this, i));

        return view;
    }

    public void setMyAdapterListener(AdapterEventListener listener) {
        this.listener = listener;
    }

    void notifyListener(String what, Object data){
        this.fireListener(what, data);
    }

    private void fireListener(String what, Object data){
        this.listener.listener(what, data);
    }

    void updateDeviceName(String deviceName, int position){
        // The session values are read from the "app" preferences at call time.
        String mark = AppUtils.ReadSharedPerference( "app", "mark");
        String userId = AppUtils.ReadSharedPerference( "app","a_user_id");
        String zhName = AppUtils.ReadSharedPerference( "app","zh_name");
        int deviceNum = this.devices.get(position).getDevice_num();
        int groupId = this.devices.get( position).getZoneno();

        // A device rename passes 0 and an empty string in the output slots and the device's zone
        // number as the group. The callback keeps the position and the name so it can apply them
        // on success.
        HttpClient.updateDeviceName( mark, userId, zhName, deviceNum + "", 0, "", groupId, deviceName
                ,new HttpResponseHandler((Activity)this.context, new DeviceNameCallback(this, position, deviceName)));
    }
}
