/*
 * Shows picture file paths in a grid of cells. Each cell loads its image through the shared
 * ImageLoader and has a check box that mirrors selectionMap. A tap toggles the entry for that
 * position, so callers read the selection through getSelectionMap, keyed by position rather than
 * by path.
 */
package com.torrovia.doorbellphone.album;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

/** Photo wall cells: the picture and a check mark; a tap selects or deselects it. */
public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    /** Pictures the caller already holds. */
    private final int imgSize;
    /**
     * Keyed by list position, and positions never set read as false. If paths change order or
     * size, the marks stay with the old positions.
     */
    private final SparseBooleanArray selectionMap = new SparseBooleanArray();

    public PhotoAdapter(Context context, ArrayList<String> paths, int imgSize) {
        this.context = context;
        this.paths = paths;
        this.imgSize = imgSize;
    }

    public SparseBooleanArray getSelectionMap() {
        return selectionMap;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_photo_wall, parent, false);
        ImageView image = view.findViewById(R.id.iv_photo_wall_item);
        final CheckBox check = view.findViewById(R.id.cb_photo_wall_item);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
        // Restores the mark for this position, since a reused cell may still show the state of
        // another position.
        check.setChecked(selectionMap.get(position));
        // A new listener on each bind captures the current position and check box, and it replaces
        // the listener left by the cell's previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !selectionMap.get(position);
                selectionMap.put(position, selected);
                check.setChecked(selected);
            }
        });
        return view;
    }
}
