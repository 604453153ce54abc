/*
 * Receives the position of the open-door record row that the user tapped.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnRecordSelectListener {
    void onSeleRecord(int pos);
}
