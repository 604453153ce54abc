/*
 * Renders each RoomEntity in a grid as an icon and name, with an "add" tile for any position whose
 * entity or name is missing. getView picks the icon from RoomPicId by roomtype. In edit mode it
 * shows a check mark whose state comes from the array passed to isEditModel. Mode and checks live
 * in fields, so they only show on the next getView pass.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.RoomEntity;
import com.garleno.zzwcamear.R;

import java.util.List;

public class RoomGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<RoomEntity> listData;
    private LayoutInflater layoutInflater;
    /**
     * Indexed directly by RoomEntity.roomtype in getView, so roomtype must be 0 to 8; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    private int[] RoomPicId = {R.mipmap.ketinga, R.mipmap.cantinga, R.mipmap.chufanga,
            R.mipmap.woshia, R.mipmap.shufanga, R.mipmap.yangtaia, R.mipmap.yushia, R.mipmap.chekua, R.mipmap.cangkua};
    private int selectPosition = -1;
    private boolean editModel = false;
    /**
     * Runs parallel to listData: a nonzero entry i means row i is checked. It is held by reference
     * from isEditModel, so the caller's later writes show on the next redraw.
     */
    private int[] checked;

    public RoomGridViewAdapter(FragmentActivity context, List<RoomEntity> listData) {
        super();
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(this.context);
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
        PhotoListHolder photoListHolder = null;
        // A new row is inflated on every call instead of reusing convertView, so no state carries
        // over between rows.
        convertView = layoutInflater.inflate(R.layout.item_scence_gridview,
                null);
        photoListHolder = new PhotoListHolder(this, convertView);

        convertView.setTag(photoListHolder);

        RoomEntity entity = null;
        // A position past the end of listData is caught here and leaves entity null, which falls
        // into the add-tile branch below.
        try {
            entity = listData.get(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (entity == null || entity.roomname == null) {

            // Outside edit mode the empty slot becomes the add tile; in edit mode both its views
            // are hidden.
            if (!editModel) {
                photoListHolder.iv_icon.setVisibility(View.VISIBLE);
                photoListHolder.tvContent.setVisibility(View.VISIBLE);
                photoListHolder.iv_icon.setImageDrawable(context.getResources()
                        .getDrawable(R.mipmap.tianjiaqingjingb));
                photoListHolder.tvContent.setText(context.getResources().getString(R.string.add));
            } else {
                photoListHolder.iv_icon.setVisibility(View.GONE);
                photoListHolder.tvContent.setVisibility(View.GONE);
            }
        } else {
            if (selectPosition == -1) {
                photoListHolder.iv_icon.setSelected(true);
                if (editModel) {
                    photoListHolder.tvCheck.setVisibility(View.VISIBLE);
                    // Requires checked to be non-null and at least as long as the list whenever
                    // editModel is true. Example: checked = {0, 1} leaves row 0 unticked and ticks
                    // row 1.
                    if (checked[position] == 0) {
                        photoListHolder.tvCheck.setSelected(false);
                    } else {
                        photoListHolder.tvCheck.setSelected(true);
                    }
                } else {
                    photoListHolder.tvCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                if (position == selectPosition) {
                    photoListHolder.iv_icon.setSelected(true);
                } else {
                    photoListHolder.iv_icon.setSelected(false);

                }
            }
            //解析下roomtype然后就可以选图片
            photoListHolder.iv_icon.setImageResource(RoomPicId[entity.roomtype]);
            photoListHolder.tvContent.setText(entity.roomname);
        }

        return convertView;
    }

    /**
     * Sets the mode and the check array together, so a caller turning edit mode on must pass the
     * array that getView reads.
     */
    public void isEditModel(boolean flag, int[] checked) {
        this.editModel = flag;
        this.checked = checked;
    }

    static class PhotoListHolder {
        ImageView iv_icon;
        TextView tvContent;
        TextView tvCheck;

        final RoomGridViewAdapter adapter;

        public PhotoListHolder(RoomGridViewAdapter adapter, View view) {
            this.adapter = adapter;
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
