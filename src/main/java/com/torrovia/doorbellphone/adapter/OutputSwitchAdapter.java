/*
 * Binds a device's outputs to rows of name and switch, using the same row layout as the device
 * list. Toggling a switch goes through OutputCheckedListener to controlOutput, whose callback
 * stores the new state. Tapping a name opens a rename dialog that ends in updateOutputName and
 * OutputNameCallback. The dialogs are held here so the listeners and callbacks can reach them.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.dialog.InputDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.model.DeviceOutput;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;

import java.util.ArrayList;

public class OutputSwitchAdapter extends BaseAdapter {
    Context context;
    ArrayList<DeviceOutput> devices;
    InputDialog inputDialog;
    LoadingDialog loadingDialog;
    // 为 true 时正在绑定视图, 开关回调不发送请求
    boolean updating = false;

    public OutputSwitchAdapter( Context context, ArrayList<DeviceOutput> outputs){
        this.context = context;
        this.devices = outputs;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return this.devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Closes the loading dialog only if one was created and is still showing. OutputNameCallback
     * calls it on both outcomes.
     */
    final void dismissLoading(){
        if( this.loadingDialog != null && this.loadingDialog.isShowing() == true){
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads the session values from the "app" preferences. The control type is also given to the
     * callback as the state to store on success.
     */
    final void controlOutput(Context context, int position, int deviceNum, int outputId, int controlType){
        String mark = AppUtils.ReadSharedPerference( "app","mark");
        String userId = AppUtils.ReadSharedPerference( "app","a_user_id");
        HttpClient.controlOutput(mark, userId, deviceNum+"", outputId+"", controlType, new HttpResponseHandler((Activity) context, new OutputStateCallback(this, position, controlType)));
    }

    /**
     * An output rename fills the output id and name slots and passes 0 and an empty string where a
     * device rename passes the zone and the name.
     */
    final void updateOutputName(String outputName, int position){
        String mark = AppUtils.ReadSharedPerference( "app", "mark");
        String userId = AppUtils.ReadSharedPerference( "app","a_user_id");
        String zhName = AppUtils.ReadSharedPerference( "app","zh_name");
        int deviceNum = this.devices.get(position).getDevice_num();
        int outputId = this.devices.get(position).getOutput_id();

        HttpClient.updateDeviceName( mark, userId, zhName, deviceNum+"", outputId, outputName, 0, ""
                ,new HttpResponseHandler((Activity)this.context, new OutputNameCallback(this, position, outputName)));

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        OutputSwitchViewHolder switchViewHolder = null;
        View view = convertView;

        if( view == null){
            view = LayoutInflater.from( this.context).inflate( R.layout.item_device_switch, null);
            switchViewHolder = new OutputSwitchViewHolder( this);

            switchViewHolder.nameText = view.findViewById(R.id.txtDeviceName);
            switchViewHolder.switchButton = view.findViewById( R.id.switchDeviceSwitchButton);

            view.setTag( switchViewHolder);
        }else{
            switchViewHolder = (OutputSwitchViewHolder) view.getTag();
        }

        switchViewHolder.nameText.setText(this.devices.get(i).getName());

        // Raised before the switch state is set, so OutputCheckedListener ignores any change
        // during binding. It is lowered only after the new listener is attached.
        this.updating = true;
        // Output state 0 shows the switch off; any other value, such as 1, shows it on.
        if( this.devices.get(i).getOutput_state() == 0){
            switchViewHolder.switchButton.setCheckedNoEvent( false);
        }else{
            switchViewHolder.switchButton.setCheckedNoEvent( true);
        }

        switchViewHolder.nameText.setOnClickListener( new OutputRenameClickListener(this, i));
        // Replaces the listener left on a recycled view, so a toggle acts on the current row
        // position.
        switchViewHolder.switchButton.setOnCheckedChangeListener( new OutputCheckedListener( this, i));

        this.updating = false;

        return view;
    }
}
