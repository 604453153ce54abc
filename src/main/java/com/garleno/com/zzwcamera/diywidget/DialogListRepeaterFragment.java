/*
 * Supplies the appliance kinds to the list dialog, and the listener receives the chosen label as a
 * string.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.widget.BaseAdapter;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.RepeaterDialogAdapter;

/** Picks the kind of appliance an infrared repeater drives; the listener gets its label. */
public class DialogListRepeaterFragment extends DialogListviewFragment {
    public DialogListRepeaterFragment() {
    }

    public DialogListRepeaterFragment(onItemClickListerner listener) {
        super(listener);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Clearing first keeps a re-created view from appending the four labels twice, and this
        // order is the order the rows show.
        data.clear();
        data.add(getString(R.string.air_conditioner));
        data.add(getString(R.string.electric_fan));
        data.add(getString(R.string.tv_infrared_device));
        data.add(getString(R.string.dvd_infrared_device));
        return new RepeaterDialogAdapter(data, getActivity());
    }
}
