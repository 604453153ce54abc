/*
 * Callbacks from the call record list: deletion, row taps with the current edit mode, and the
 * count of selected records.
 */
package com.torrovia.doorbellphone.adapter;

import java.util.ArrayList;

public interface CallRecordListener {

    void onRecordDel(ArrayList<String> ids, int cmd);
    void onRecordSelectDel(int pos, boolean isMultiListView);

    void observerView(int num);

}
