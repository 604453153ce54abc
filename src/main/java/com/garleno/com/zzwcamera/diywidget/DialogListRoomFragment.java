/*
 * Loads the rooms of one address into the list dialog. createAdapter returns an adapter over the
 * still-empty data list at once, and the server reply later fills that list and refreshes the
 * adapter on the main thread. A failure only shows a toast.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.RoomDialogAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.norvivik.SDKCommonDef;

/** Picks a room of an address; the listener gets the SDKCommonDef.RoomEntity. */
public class DialogListRoomFragment extends DialogListviewFragment {
    private String addressId;

    public DialogListRoomFragment() {
    }

    public DialogListRoomFragment(onItemClickListerner listener, String addressId) {
        super(listener);
        // This is the key for the room request, and the no-argument constructor leaves it null.
        this.addressId = addressId;
    }

    @Override
    protected BaseAdapter createAdapter() {
        UserClient.getInstant().getAllRoomByAddress(addressId, new Response() {
            @Override
            public void CallBackSuccess(final Object object) {
                // The reply may come off the main thread, and data and adapter belong to the list
                // view, so the update runs on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        data.addAll(((SDKCommonDef.GetAllRoom_01) object).allrooms);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode errorCode) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may have closed before the failure came back, so there may be
                        // no activity to show the toast on.
                        Activity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, "Failed to load rooms: " + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        return new RoomDialogAdapter(data, getActivity());
    }
}
