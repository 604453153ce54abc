/*
 * Binds door-opening records to rows that show how the door was opened, a body temperature, the
 * community, building and cell names, and the opening time. Rows are recycled through an
 * OpenDoorRecordViewHolder kept in the view's tag. A click on a row's container is passed with its
 * position to the OnRecordSelectListener given at construction.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorRecordBean;

import java.util.ArrayList;

public class OpenDoorRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetOpenDoorRecordBean.ListBean> items;
    OnRecordSelectListener listener;
    public OpenDoorRecordAdapter(Context context, ArrayList<GetOpenDoorRecordBean.ListBean> items, OnRecordSelectListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the record itself, while the row position also serves as the item id.
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        OpenDoorRecordViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if( itemView == null){
            itemView= LayoutInflater.from( this.context).inflate( R.layout.item_open_door_record, null);
            viewHolder = new OpenDoorRecordViewHolder(this, itemView);
            itemView.setTag(viewHolder);
        }else{
            viewHolder = (OpenDoorRecordViewHolder) itemView.getTag() ;
        }

        GetOpenDoorRecordBean.ListBean record = this.items.get(i);

        String openType = record.getOpenType();
        // Maps openType codes "0" to "18" to a label. Any other code shows the unknown label,
        // and a null openType throws in the string switch.
        switch (openType) {
            case "0": {
                viewHolder.statusText.setText("未知开锁");
                break;
            }
            case "1": {
                viewHolder.statusText.setText("门卡开锁");
                break;
            }
            case "2": {
                viewHolder.statusText.setText("呼叫开锁");
                break;
            }
            case "3": {
                viewHolder.statusText.setText("密码开锁");
                break;
            }
            case "4": {
                viewHolder.statusText.setText("手机NFC开锁");
                break;
            }
            case "5": {
                viewHolder.statusText.setText( "近距离wifi开锁");
                break;
            }
            case "6": {
                viewHolder.statusText.setText( "近距离蓝牙开锁");
                break;
            }
            case "7": {
                viewHolder.statusText.setText( "远距离开锁");
                break;
            }
            case "8": {
                viewHolder.statusText.setText( "微信开锁");
                break;
            }
            case "9": {
                viewHolder.statusText.setText( "临时密码开锁");
                break;
            }
            case "10": {
                viewHolder.statusText.setText( "人脸识别开锁");
                break;
            }
            case "11": {
                viewHolder.statusText.setText( "二维码开锁");
                break;
            }
            case "12": {
                viewHolder.statusText.setText( "快照开锁");
                break;
            }
            case "13": {
                viewHolder.statusText.setText( "身份证开锁");
                break;
            }
            case "14": {
                viewHolder.statusText.setText( "门内开关开锁");
                break;
            }
            case "15": {
                viewHolder.statusText.setText( "消防开关开锁");
                break;
            }
            case "16": {
                viewHolder.statusText.setText( "三方开锁");
                break;
            }
            case "17": {
                viewHolder.statusText.setText( "人证合一开锁");
                break;
            }
            case "18": {
                viewHolder.statusText.setText( "访客白名单开锁");
                break;
            }
            default: {
                viewHolder.statusText.setText("未知开锁");
                break;
            }
        }

        // The temperature stays 0 when parsing fails, and Double.parseDouble throws on null as
        // well as on malformed text. A value of 0 then keeps the normal colors and hides the
        // temperature further down.
        double tem = 0;
        String bodyTemp = record.getBodyTemp();
        try {
            tem = Double.parseDouble(bodyTemp);
        }catch (Exception e){
            e.printStackTrace();
            tem = 0;
        }
        // 体温高于 37.3 度时标红
        if( tem > 37.3){
            // Exactly 37.3 counts as normal; 37.4, for example, selects the abnormal icon and red
            // text.
            viewHolder.iconView.setBackgroundResource(R.drawable.abnormal_body_temp);
            viewHolder.bodyTempText.setTextColor(Color.parseColor("#FF2746"));
        }else{
            viewHolder.iconView.setBackgroundResource(R.drawable.normal_body_temp);
            viewHolder.bodyTempText.setTextColor(Color.parseColor("#2C9AFF"));
        }

        // The raw string is shown rather than the parsed number, so "36.50" keeps its trailing
        // zero.
        viewHolder.bodyTempText.setText("体温:" + bodyTemp + "°");
        // A temperature of 0, including a failed parse, hides both the text and the icon.
        // INVISIBLE keeps their space in the layout, so the row height does not change.
        if( tem == 0){
            viewHolder.bodyTempText.setVisibility( View.INVISIBLE);
            viewHolder.iconView.setVisibility( View.INVISIBLE);
        }else{
            viewHolder.bodyTempText.setVisibility( View.VISIBLE);
            viewHolder.iconView.setVisibility( View.VISIBLE);
        }

        String communityName = record.getCommunityName();
        String buildName = record.getBuildName();
        String cellName = record.getCellName();
        // The three names are joined without separators, and a null part appears as the text
        // "null".
        String address = communityName +buildName + cellName;
        viewHolder.communityText.setText( address);

        // openTime is split by fixed positions: characters 0–3, 4–5 and 6–7 are joined with dots,
        // then 8–9 and 10–11 are joined with a colon. Any value shorter than 12 characters makes
        // substring throw.
        String openTime = record.getOpenTime() + "";
        String a1 = openTime.substring(0,4);
        String a2 = openTime.substring(4,6);
        String a3 = openTime.substring(6,8);
        a1 = TextUtils.concat(a1, ".", a2, ".", a3).toString();
        String a4 = openTime.substring(8,10);
        String a5 = openTime.substring(10,12);
        a4 = TextUtils.concat(a4, ":", a5).toString();

        viewHolder.timeText.setText( a1 + " " + a4);

        // The click goes on the container, and the position is captured at bind time.
        viewHolder.container.setOnClickListener( new OpenDoorRecordClickListener(this, i));

        return itemView;
    }
}
