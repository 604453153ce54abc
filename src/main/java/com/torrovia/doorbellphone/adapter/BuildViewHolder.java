/*
 * Holds the name view of one build row, so BuildListAdapter looks it up only when the row is
 * inflated.
 */
package com.torrovia.doorbellphone.adapter;

import com.torrovia.doorbellphone.diywidget.MyTextView;

class BuildViewHolder {
    final BuildListAdapter adapter;
    MyTextView nameView;

    BuildViewHolder(BuildListAdapter adapter) {
        this.adapter = adapter;
        nameView = null;
    }
}
