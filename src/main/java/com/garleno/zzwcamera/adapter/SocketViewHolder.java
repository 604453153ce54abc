/*
 * Builds the socket card: one row per socket in the adapter's socket list, appended in list order
 * to the card's inner layout. Each row's check label, name label and switch are kept in arrays
 * indexed like the list, which ScenceEditAdapter.onBindViewHolder fills later. A debug log line is
 * written every time a holder is created.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.zzwcamear.R;

class SocketViewHolder extends RecyclerView.ViewHolder {
    final ScenceEditAdapter adapter;
    TextView socketCheck[];
    SwitchButton socketSwitch[];
    TextView socketName[];
    CardView socketcardView;
    private LinearLayout socketlinearlayout;

    public SocketViewHolder(ScenceEditAdapter adapter,View itemView) {

        super(itemView);
        this.adapter = adapter;
        Log.d("重新刷新了---插座","重新刷新了---插座");
        socketcardView = (CardView) itemView.findViewById(R.id.socket_cardview);
        socketlinearlayout= (LinearLayout) itemView.findViewById(R.id.socket_linear);

        // Sized from the socket list at this moment, so setData must have supplied it before the
        // RecyclerView asks for holders.
        socketCheck = new TextView[adapter.listSocketDeviceEntity.size()];
        socketName = new TextView[adapter.listSocketDeviceEntity.size()];
        socketSwitch = new SwitchButton[adapter.listSocketDeviceEntity.size()];
        for (int i = 0; i < adapter.listSocketDeviceEntity.size(); i++) {
            View view = View.inflate(adapter.context, R.layout.item_scencedevice_socket, null);
            socketName[i] = (TextView) view.findViewById(R.id.socketName);
            socketSwitch[i] = (SwitchButton) view.findViewById(R.id.socketSwitch);
            socketCheck[i] = (TextView) view.findViewById(R.id.socketcheck);
            socketlinearlayout.addView(view);
        }
    }
}
