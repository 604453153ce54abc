/*
 * Receives the position of a tapped CellListAdapter row that isn't the default.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnCellSelectListener {
  void listener(int position);
}
