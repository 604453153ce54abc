/*
 * Feeds a horizontal list of scenes, where each row is an icon and the scene name, using the
 * BaseAdapter pattern of reusing views and keeping a holder in the view tag. The icon is picked
 * from a fixed table of nine drawables by the scene's scence_type. The row whose position equals
 * selectIndex is marked as selected.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no row shows as selected.
     */
    private int selectIndex = -1;
    private List<SDKCommonDef.ScenceEntity> scenceEntityList;
    /**
     * Indexed by scence_type, so valid types run from 0 to 8: type 2 picks the third drawable, and
     * a type of 9 or more throws ArrayIndexOutOfBoundsException.
     */
    private int[] scencImagess = {R.mipmap.shuijiaoa, R.mipmap.xuexia, R.mipmap.chuchaia, R.mipmap.yulea,
            R.mipmap.lijiaa, R.mipmap.huijiab, R.mipmap.qichuanga, R.mipmap.huikea, R.mipmap.chifana};

    public HorizontalListViewAdapter(Context context, List<SDKCommonDef.ScenceEntity> scenceList) {
        mContext = context;
        scenceEntityList = scenceList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return scenceEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return scenceEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id only stays the same while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalListViewAdapterViewHolder holder;
        // Views are inflated and looked up only for a new row; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new HorizontalListViewAdapterViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.mTitle = (TextView) convertView.findViewById(R.id.text_list_item);

            convertView.setTag(holder);

        } else {
            holder = (HorizontalListViewAdapterViewHolder) convertView.getTag();
        }
        // Set on every bind because a reused view may still carry the selected state of another
        // position.
        convertView.setSelected(position == selectIndex);

        holder.mTitle.setText(scenceEntityList.get(position).scence_name);
        holder.mImage.setImageResource(scencImagess[scenceEntityList.get(position).scence_type]);
        return convertView;

    }

}
