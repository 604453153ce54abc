/*
 * Passes a tap on a record row to the adapter's OnRecordSelectListener, along with the row
 * position.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;

class OpenDoorRecordClickListener implements View.OnClickListener{
    final OpenDoorRecordAdapter adapter;
    final int position;

    OpenDoorRecordClickListener(OpenDoorRecordAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if( this.adapter.listener != null){
            this.adapter.listener.onSeleRecord( this.position);
        }
    }
}
