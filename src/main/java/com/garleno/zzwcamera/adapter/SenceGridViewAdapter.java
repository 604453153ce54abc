/*
 * Backs a grid of scene tiles from a list of ScenceEntity records, where an entry whose
 * scence_name is null is drawn as an add tile rather than a scene. Callers change the look through
 * isEditModel and selectPosition, which only store fields, so a change shows once the grid is
 * redrawn. In edit mode the checked array says, per position, whether a tile's check mark is on.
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

public class SenceGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<SDKCommonDef.ScenceEntity> listData;

    private boolean editModel;
    /**
     * Parallel to listData: 0 means unchecked and any other value means checked. It is read only
     * in edit mode while no position is selected.
     */
    private int[] checked;

    /**
     * -1 means no single tile is singled out; any other value makes only that position's icon
     * selected.
     */
    private int selectPosition = -1;
    /**
     * Indexed by scence_type, so types 0 to 8 map to an icon; type 3 picks the fourth entry.
     */
    private int[] scencImagess = new int[]{R.mipmap.shuijiaoa, R.mipmap.xuexia, R.mipmap.chuchaia, R.mipmap.yulea,
            R.mipmap.lijiaa, R.mipmap.huijiab, R.mipmap.qichuanga, R.mipmap.huikea, R.mipmap.chifana};

    public SenceGridViewAdapter(Context context, List<SDKCommonDef.ScenceEntity> listData){
        editModel = false;
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and tagged on every call; the convertView passed in is not reused.
        convertView = layoutInflater.inflate(R.layout.item_scence_gridview, null);
        PhotoListHolder holder = new PhotoListHolder(convertView);
        convertView.setTag(holder);
        SDKCommonDef.ScenceEntity data = null;
        try {
            data = listData.get(position);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // A null name marks the add tile: it shows the add icon and text outside edit mode and is
        // hidden in edit mode.
        if(null==data.scence_name){
            if(!editModel) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.tianjiaqingjingb));
                holder.tvContent.setText(context.getResources().getString(R.string.add));
            }
            else{
                holder.iv_icon.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
            }
        }else {
            // With no selected position, every scene icon is drawn selected and the check mark
            // follows editModel. Otherwise only the matching position is selected, and tvCheck
            // keeps its inflated visibility.
            if(selectPosition==-1) {
                holder.iv_icon.setSelected(true);
                if(editModel){
                    holder.tvCheck.setVisibility(View.VISIBLE);
                    // isEditModel must have supplied an array with an entry for this position
                    // before edit mode is drawn.
                    if(0==checked[position]) {
                        holder.tvCheck.setSelected(false);
                    }
                    else{
                        holder.tvCheck.setSelected(true);
                    }
                }
                else{
                    holder.tvCheck.setVisibility(View.INVISIBLE);
                }
            }
            else{
                if(position==selectPosition)
                    holder.iv_icon.setSelected(true);
                else
                    holder.iv_icon.setSelected(false);
            }

            holder.iv_icon.setImageResource(scencImagess[data.scence_type]);
            holder.tvContent.setText(data.scence_name);
        }

        return convertView;
    }

    public void isEditModel(boolean model, int[] _checked){
        editModel = model;
        checked = _checked;
    }

    public void selectPosition(int position){

        this.selectPosition = position;

    }

    class PhotoListHolder {
        TextView tvCheck;
        TextView tvContent;
        ImageView iv_icon;

        public PhotoListHolder(View view)
        {
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            iv_icon =  (ImageView)view.findViewById(R.id.iv_icon);

        }
    }

}
