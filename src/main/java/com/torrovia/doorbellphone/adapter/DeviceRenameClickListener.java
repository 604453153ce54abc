/*
 * Opens the rename dialog for a device row when its name is tapped, and keeps the row position for
 * the confirm handler.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.view.View;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.dialog.InputDialog;

class DeviceRenameClickListener implements View.OnClickListener{
    final DeviceSwitchAdapter adapter;
    final int position;

    DeviceRenameClickListener(DeviceSwitchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Stored on the adapter because the confirm listener reads the typed text from it. The
        // adapter's context must be an Activity for the cast to succeed.
        this.adapter.inputDialog = InputDialog.with( (Activity) this.adapter.context)
                .setTitle( this.adapter.context.getString(R.string.server_zhname))
                .setOnSureClickListener( new DeviceRenameSureListener( this))
                .show();
    }
}
