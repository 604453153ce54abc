/*
 * Backs a grid of choices built from two parallel lists of resource ids, one for label strings and
 * one for images, with at most one item drawn as selected. Rows are reused through a ViewHolder
 * stored as the view's tag. setSelectPosition only stores the index, so the caller redraws the
 * grid to show it.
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

import java.util.List;

public class SenceGridViewAddAdapter extends BaseAdapter {
    List<Integer> listText;
    List<Integer> listImage;
    private Context context;
    private LayoutInflater layoutInflater;
    private int thisSelectPosition = -1;

    public SenceGridViewAddAdapter(Context context, List<Integer> listText, List<Integer> listImage){

        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listText = listText;
        this.listImage = listImage;

    }

    @Override
    public int getCount() {
        // The count comes from listImage, so listText needs at least as many entries or the label
        // lookup in getView throws.
        return listImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its holder in its tag; only fresh rows are inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.item_scence_gridview_add, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(listText.get(position));
        holder.imageView.setImageResource(listImage.get(position));
        // Every bind resets the state, so a recycled row doesn't keep an old highlight; -1 matches
        // no position.
        holder.imageView.setSelected(thisSelectPosition==position? true:false);

        return convertView;
    }

    public void setSelectPosition(int position){
        thisSelectPosition = position;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.text);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

}
