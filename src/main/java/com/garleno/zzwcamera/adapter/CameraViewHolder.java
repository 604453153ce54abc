/*
 * Builds the camera card of the scene editor. For each camera in the adapter's camera list, it
 * inflates one row and appends it to the card's inner layout. Each row's name label, on/off switch
 * and check label go into three parallel arrays, indexed like the list.
 * ScenceEditAdapter.onBindViewHolder later fills the rows by that same index.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.zzwcamear.R;

class CameraViewHolder extends RecyclerView.ViewHolder {
        final ScenceEditAdapter adapter;
        CardView cameracardView;
        TextView cameraCheck[];
        SwitchButton cameraSwitch[];
        TextView cameraName[];
        private LinearLayout cameralinearLayout;

        public CameraViewHolder(ScenceEditAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            cameracardView = (CardView) itemView.findViewById(R.id.camera_cardview);
            cameralinearLayout= (LinearLayout) itemView.findViewById(R.id.camera_linear);

            // All three arrays are sized from the list as it is now, so setData must have run
            // first and the list should keep this size while the holder is bound.
            cameraName=new TextView[adapter.listCameraDeviceEntity.size()];
            cameraSwitch=new SwitchButton[adapter.listCameraDeviceEntity.size()];
            cameraCheck=new TextView[adapter.listCameraDeviceEntity.size()];
            for(int i=0;i<adapter.listCameraDeviceEntity.size();i++){

                View view = View.inflate(adapter.context, R.layout.item_scencedevice_camera, null);
                cameraName[i]= (TextView) view.findViewById(R.id.cameraName);
                cameraSwitch[i]= (SwitchButton) view.findViewById(R.id.cameraSwitch);
                cameraCheck[i]= (TextView) view.findViewById(R.id.tv_fragmentscenceedit_check);
                // Rows are appended in list order, so the row at array index i is on-screen row i
                // and matches list entry i.
                cameralinearLayout.addView(view);
            }
        }


}
