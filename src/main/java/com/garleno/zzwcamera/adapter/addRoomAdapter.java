/*
 * Builds rows for a list or grid, each pairing a caption from one list with an image resource from
 * a second list at the same position. The caller marks one position as selected, and a row's image
 * shows the selected state only when its position matches. A value of -1 means no row is selected.
 * Both lists are held by reference, and every position below listText's size is also read from
 * listImage.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

import java.util.ArrayList;

public class addRoomAdapter extends BaseAdapter{
    private  ArrayList<String> listText;
    private  ArrayList<Integer> listImage;
    private Context context;
    /**
     * Starts at -1, which never equals a real position, so no image is selected until
     * setSelectPosition is called.
     */
    private int thisSelectPosition =-1;

    public addRoomAdapter(Context context, ArrayList<String> listText, ArrayList<Integer> listImage) {
        this.context = context;
        this.listText=listText;
        this.listImage=listImage;
    }

    @Override
    public int getCount() {
        // The row count comes from the caption list only, so listImage needs at least as many
        // entries or getView fails at the last rows.
        return listText.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class  ViewHolder{

        TextView textView;

        ImageView imageView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so every view is set from scratch for the position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_room, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView=(TextView)view.findViewById(R.id.text);
        viewHolder.imageView=(ImageView)view.findViewById(R.id.image);
        view.setTag(viewHolder);

        viewHolder.textView.setText(listText.get(position));
        viewHolder.imageView.setImageResource(listImage.get(position));


        if (thisSelectPosition==position) {
            viewHolder.imageView.setSelected(true);

        } else {
            viewHolder.imageView.setSelected(false);

        }
        return view;

    }

    /**
     * Only stores the index; the highlight moves once getView runs again for the affected rows.
     */
    public void setSelectPosition(int position){
        this.thisSelectPosition=position;
    }

}
