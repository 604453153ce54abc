/*
 * Caches a row's text view so CellListAdapter can rebind it without looking it up again.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class CellViewHolder {
  TextView cellText;

  public CellViewHolder(View view){
    cellText = (TextView) view.findViewById(R.id.item_house_text);
  }
}
