/*
 * Looks up and caches the child views of one open-door record row, so OpenDoorRecordAdapter can
 * rebind recycled rows without searching the view again. The view must be inflated from
 * item_open_door_record, whose ids it reads. The container is the view that receives the row
 * click.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class OpenDoorRecordViewHolder {
    final OpenDoorRecordAdapter adapter;
    ImageView iconView;
    TextView communityText;
    TextView statusText;
    TextView bodyTempText;
    TextView timeText;
    ConstraintLayout container;

    public OpenDoorRecordViewHolder(OpenDoorRecordAdapter adapter, View view) {
        this.adapter = adapter;
        this.iconView = view.findViewById(R.id.imgIcon);
        this.communityText = view.findViewById(R.id.txtCommunity);
        this.statusText    = view.findViewById(R.id.txtStatus);
        this.bodyTempText  = view.findViewById(R.id.txtBodyTemp);
        this.timeText      = view.findViewById(R.id.txtOpenDoorTime);
        this.container = view.findViewById(R.id.container);
    }
}
