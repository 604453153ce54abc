/*
 * Adapts a list of strings to rows of the item_pop_bt layout, each showing its string in one fixed
 * text colour. A tap anywhere on a row's LinearLayout is reported through PopItemClickListener
 * with the row's position, and nothing happens when no listener is set. View lookups are cached in
 * a ViewHolder stored as each row's tag.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

import java.util.List;

public class CameraPopLvAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;
    private Context context;
    PopItemClickListener listener;
    private String mTypeStr;

    public CameraPopLvAdapter(List<String> list, String mTypeStr, Context context, PopItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
        this.mTypeStr = mTypeStr;
    }

    public interface PopItemClickListener {
        void listener(int position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, while getItemId uses the position, so an id follows the list
        // order rather than the item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with the parent and false so the XML layout params apply without attaching
            // the row, since the ListView attaches it itself.
            convertView = this.inflater.inflate(R.layout.item_pop_bt, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(mTypeStr)) {
            if (mTypeStr.equals(list.get(position))) {
            }
        }
        // The colour is set on every bind, so a recycled row always shows the same text colour.
        holder.bt.setTextColor(Color.parseColor("#333333"));
        holder.bt.setText(list.get(position));;
        // A new listener on each bind keeps the captured position matching the row's current item
        // after recycling.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.listener(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Looks up bt_item and ll_popu_item once per inflated row.
     */
    class ViewHolder{
        TextView bt;
        LinearLayout ll;
        public ViewHolder(View convertView) {
            bt = (TextView)convertView.findViewById(R.id.bt_item);
            ll = (LinearLayout)convertView.findViewById(R.id.ll_popu_item);
        }
    }
}
