/*
 * Confirms an output rename. It reads the typed name and ignores an empty one; otherwise it shows
 * a loading dialog, sends the rename request and closes the input dialog.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;

class OutputRenameSureListener implements View.OnClickListener{
    final OutputRenameClickListener outer;

    OutputRenameSureListener( OutputRenameClickListener outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        String deviceName = outer.adapter.inputDialog.getEditText().getText().toString();
        // An empty entry sends nothing and leaves the input dialog open.
        if( TextUtils.isEmpty(deviceName)){
            return;
        }
        // Kept on the adapter so that OutputNameCallback can dismiss it when the reply arrives.
        outer.adapter.loadingDialog = LoadingDialog.with( (Activity) outer.adapter.context)
                .loadingDescText(outer.adapter.context.getString(R.string.modification))
                .show();
        outer.adapter.updateOutputName( deviceName, outer.position);
        outer.adapter.inputDialog.dismiss();
    }
}
