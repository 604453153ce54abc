/*
 * Feeds a three-row RecyclerView for adding devices to a scene: row 0 lists lights, row 1 sockets
 * and row 2 curtains, each row a card holding one inflated item per device. setData supplies the
 * three lists and must run before the view first lays out, because the view-type calculation and
 * every holder constructor read them. The holder constructors size their arrays and inflate the
 * items. onBindViewHolder fills in the names and gives each selector a toggle listener. Turning a
 * selector on reports the index within its row, the view and the device entity to the listener set
 * through setOnRecyclerViewItemClickListener; turning it off reports nothing.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

import java.util.List;

public class ScenceDeviceAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SDKCommonDef.DeviceEntity> listCameraList;
    private List<SDKCommonDef.IpcInfomation> ipcInfomationList;
    private List<SDKCommonDef.DeviceEntity> listLightRoomDevice;
    private List<SDKCommonDef.DeviceEntity> listSocketRoomDevice;
    private List<SDKCommonDef.DeviceEntity> listCurtainRoomDevice;
    /**
     * Must be set before any selector is tapped, because each click that selects an item calls it
     * directly.
     */
    private onRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Keeps the context that onCreateViewHolder and the holder constructors use to inflate
     * layouts; the device lists stay unset until setData runs.
     */
    public ScenceDeviceAddAdapter(Context mcontext){
        this.context=mcontext;
    }


    /**
     * Positions 0, 1 and 2 map to view types 0, 1 and 2 plus three times the row's device count,
     * so a holder is reused only for a list of the size its arrays were built for.
     * onCreateViewHolder switches on the type modulo 3. With getItemCount fixed at 3, no other
     * position reaches this method.
     */
    @Override
    public int getItemViewType(int position) {

        // With 2 lights, 4 sockets and 0 curtains the types are 6, 13 and 2, and 6%3, 13%3 and 2%3
        // give 0, 1 and 2, one per row kind.
        if(position==0){
            return 3*listLightRoomDevice.size();
        }
        if(position==1){
            return 1+3*listSocketRoomDevice.size();
        }
        if(position==2){
            return 2+3*listCurtainRoomDevice.size();
            }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder , final int position) {
        // The arrays in the holder were sized from the list when the holder was built, and the
        // view type keeps that size, so indexing by i stays inside them.
        if(holder instanceof sensorLightViewHolder){
            // An empty list skips the loop, so the card keeps the visibility its layout gives it;
            // only a list with at least one device makes it visible.
            for(int i=0;i<listLightRoomDevice.size();i++){
                if (listLightRoomDevice.size()!=0){
                    ((sensorLightViewHolder) holder).lightcardView.setVisibility(View.VISIBLE);
                }
                // A light with at least one child shows its own name, a colon, then its first
                // child's name, so a device A with children B and C reads "A:B"; later children
                // are not shown.
                if (listLightRoomDevice.get(i).Device_child.size()!=0) {
                    (( sensorLightViewHolder) holder).sensorname[i].setText(listLightRoomDevice.get(i).device_name+":"+listLightRoomDevice.get(i).Device_child.get(0).device_name);

                }else {
                    (( sensorLightViewHolder) holder).sensorname[i].setText(listLightRoomDevice.get(i).device_name);

                }
                // Copies the changing loop index into a final local so the anonymous listener
                // captures this item's index.
                final int finalParaInt = i; //需要定义
                (( sensorLightViewHolder) holder).sensor_selector[i].setOnClickListener(new View.OnClickListener() {
                    // The selection state lives in this listener instance, so every bind installs
                    // a fresh listener that starts from the view's current selection.
                    boolean selector=(( sensorLightViewHolder) holder).sensor_selector[finalParaInt].isSelected();
                    // flag starts at 1 for a selected view and 0 otherwise, and each click moves
                    // it by one together with selector, so it stays 1 while selected and 0 while
                    // not.
                    int flag=selector?1:0;
                    @Override
                    public void onClick(View v) {
                        if(selector){
                             (( sensorLightViewHolder) holder).sensor_selector[finalParaInt].setSelected(false);
                             selector=false;
                            flag--;
                        }else {
                            flag++;
                             (( sensorLightViewHolder) holder).sensor_selector[finalParaInt].setSelected(true);
                            selector=true;
                            }

                        // Fires only when a click selects the item: from unselected, a click makes
                        // selector true and flag 1 and calls the listener; the next click clears
                        // both and calls nothing. The entity passed is the device at this index in
                        // the light list.
                        if(selector&&flag==1){
                            onRecyclerViewItemClickListener.onItemClick(finalParaInt, v,listLightRoomDevice.get(finalParaInt));
                        }
                    }
                });
            }

        }

        // Sockets follow the light path, but each item is labelled with the device name alone,
        // with no child names.
        if(holder instanceof sensorSocketViewHolder){
            for(int i=0;i<listSocketRoomDevice.size();i++){
                if (listSocketRoomDevice.size()!=0){
                    ((sensorSocketViewHolder) holder).socketcardView.setVisibility(View.VISIBLE);
                }
                Log.d("1111111", "2");

                (( sensorSocketViewHolder) holder).sensorname[i].setText(listSocketRoomDevice.get(i).device_name);
                final int finalParaInt = i; //需要定义
                (( sensorSocketViewHolder) holder).sensor_selector[i].setOnClickListener(new View.OnClickListener() {
                      boolean selector=(( sensorSocketViewHolder) holder).sensor_selector[finalParaInt].isSelected();
                      int flag=selector?1:0;
                    @Override
                    public void onClick(View v) {
                        if(selector){
                            (( sensorSocketViewHolder) holder).sensor_selector[finalParaInt].setSelected(false);
                             selector=false;
                             flag--;
                        }else {
                            flag++;
                            (( sensorSocketViewHolder) holder).sensor_selector[finalParaInt].setSelected(true);
                            selector=true;
                        }

                        // Same rule as the light row: the listener hears only the click that turns
                        // this selector on.
                        if(selector&&flag==1){
                            onRecyclerViewItemClickListener.onItemClick(finalParaInt, v,listSocketRoomDevice.get(finalParaInt));

                        }
                    }
                });
            }

        }
        // Curtains follow the socket path: name only, and the listener is called only on
        // selection.
        if(holder instanceof sensorCurtainViewHolder){
            for(int i=0;i<listCurtainRoomDevice.size();i++){
                if (listCurtainRoomDevice.size()!=0){
                    ((sensorCurtainViewHolder) holder).curtainCardview.setVisibility(View.VISIBLE);
                }

                (( sensorCurtainViewHolder) holder).sensorname[i].setText(listCurtainRoomDevice.get(i).device_name);
                final int finalParaInt = i; //需要定义
                (( sensorCurtainViewHolder) holder).sensor_selector[i].setOnClickListener(new View.OnClickListener() {
                    boolean selector=(( sensorCurtainViewHolder) holder).sensor_selector[finalParaInt].isSelected();
                    int flag=selector?1:0;
                    @Override
                    public void onClick(View v) {
                        if(selector){
                            (( sensorCurtainViewHolder) holder).sensor_selector[finalParaInt].setSelected(false);
                            selector=false;
                            flag--;
                        }else {
                            flag++;
                            (( sensorCurtainViewHolder) holder).sensor_selector[finalParaInt].setSelected(true);
                            selector=true;
                        }

                        if(selector&&flag==1){
                            onRecyclerViewItemClickListener.onItemClick(finalParaInt, v,listCurtainRoomDevice.get(finalParaInt));
                        }
                    }
                });
            }


        }
    }
    /**
     * Returns null for a negative type. getItemViewType never produces one for the three
     * positions.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The remainder separates the row kind from the device count folded into the type, so
            // type 13 (socket row, four devices) builds a socket holder sized for four.
            if(viewType%3==0){
                View  view= LayoutInflater.from(context).inflate(R.layout.scence_sensorlight_linearlayout,parent,false);
                return new sensorLightViewHolder(view);
            }
            if(viewType%3==1){
                View  view= LayoutInflater.from(context).inflate(R.layout.scence_sensorsocket_linearlayout,parent,false);
                return new sensorSocketViewHolder(view);
            }
           if(viewType%3==2){
               View  view= LayoutInflater.from(context).inflate(R.layout.scence_sensorcurtain_linearlayout,parent,false);
               return new sensorCurtainViewHolder(view);
            }
            return null;
    }
    @Override
    public int getItemCount() {
        // Always three rows, one per device kind, even when a list is empty; an empty row still
        // gets a holder, just with no items.
        return 3;
    }

    /**
     * 刷新数据
     * */
    public void setData(List<SDKCommonDef.DeviceEntity> listLightRoomDevice,List<SDKCommonDef.DeviceEntity> listSocketRoomDevice,List<SDKCommonDef.DeviceEntity> listCurtainRoomDevice){
       // Keeps the given lists as they are. Later changes to them show up here; a row whose list
       // changed size gets a new holder through its view type.
       this.listLightRoomDevice=listLightRoomDevice;
       this.listSocketRoomDevice=listSocketRoomDevice;
        this.listCurtainRoomDevice=listCurtainRoomDevice;
    }

    /**
     * onItemClick receives the index within its row's list, not the adapter position; this adapter
     * calls only onItemClick.
     */
    public interface onRecyclerViewItemClickListener{
        void onItemClick(int position, View v, Object ob);
        void onItemCameraClick(int position, View v, Object ob);
    }
    public void setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener listener){
        this.onRecyclerViewItemClickListener=listener;
    }

    /**
     * Looks up the camera selector, the name text and the container from a camera item layout.
     */
    class camearViewHolder extends RecyclerView.ViewHolder{
        private TextView camera_selector,textView_camera_name;
        private RelativeLayout relativeLayout;
        public camearViewHolder(View view){
            super(view);
             camera_selector= (TextView) view.findViewById(R.id.camera_selector);
            textView_camera_name= (TextView) view.findViewById(R.id.camera_name);
            relativeLayout= (RelativeLayout) view.findViewById(R.id.scence_camera_relativelayout);

        }
    }

    /**
     * Built for one light-list size: the constructor reads the adapter's current light list, so
     * setData must have run first. It inflates one scence_sensor_light_item per device and adds it
     * to light_linear, keeping index i of each array matched to index i of the list.
     */
    class  sensorLightViewHolder extends  RecyclerView.ViewHolder{


        private TextView[] sensorname;
        private TextView[] sensor_selector;
        private RelativeLayout[] relativeLayout;
        private CardView lightcardView;
        private LinearLayout linearLayout;
        public sensorLightViewHolder(View view){
            super(view);
             lightcardView= (CardView) view.findViewById(R.id.light_cardview);
             linearLayout= (LinearLayout) view.findViewById(R.id.light_linear);
             sensorname=new TextView[(listLightRoomDevice.size())];
             sensor_selector=new TextView[(listLightRoomDevice.size())];
             relativeLayout=new RelativeLayout[listLightRoomDevice.size()];
             for (int i=0;i<listLightRoomDevice.size();i++){
                 View mView= View.inflate(context,R.layout.scence_sensor_light_item,null);
                 relativeLayout[i]= (RelativeLayout) mView.findViewById(R.id.relative);
                 sensorname[i]= (TextView) mView.findViewById(R.id.sensor_name);
                 sensor_selector[i]= (TextView) mView.findViewById(R.id.sensor_selector);
                 linearLayout.addView(mView);
             }
        }

    }


    /**
     * Built the same way as the light holder from the socket list, with one
     * scence_sensor_socket_item per device and no per-item container array.
     */
    class sensorSocketViewHolder extends RecyclerView.ViewHolder{
        LinearLayout  socketlinearlayout;
        TextView[] sensorname,sensor_selector;
        private CardView socketcardView;
         sensorSocketViewHolder(View view){
            super(view);
            socketcardView= (CardView) view.findViewById(R.id.socket_cardview);
            socketlinearlayout= (LinearLayout) view.findViewById(R.id.socket_linear);
            sensorname=new TextView[(listSocketRoomDevice.size())];
            sensor_selector=new TextView[(listSocketRoomDevice.size())];
             for (int i=0;i<listSocketRoomDevice.size();i++){
                 View mView= View.inflate(context,R.layout.scence_sensor_socket_item,null);
                 sensorname[i]= (TextView) mView.findViewById(R.id.sensor_name);
                 sensor_selector[i]= (TextView) mView.findViewById(R.id.sensor_selector);
                 socketlinearlayout.addView(mView);
             }
         }

    }

    /**
     * Built the same way from the curtain list, adding one scence_sensor_curtain_item per device
     * to curtain_linear.
     */
    class sensorCurtainViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout curtainlinearLayout;
        private TextView[] sensorname;
        private TextView[] sensor_selector;
        private CardView curtainCardview;




        public sensorCurtainViewHolder(View view){
            super(view);
            curtainlinearLayout= (LinearLayout) view.findViewById(R.id.curtain_linear);
            curtainCardview= (CardView) view.findViewById(R.id.curtain_cardview);
            sensor_selector=new TextView[listCurtainRoomDevice.size()];
            sensorname=new TextView[(listCurtainRoomDevice.size())];
            for (int i=0;i<listCurtainRoomDevice.size();i++){
                View mView= View.inflate(context,R.layout.scence_sensor_curtain_item,null);
                sensorname[i]= (TextView) mView.findViewById(R.id.sensor_name);
                sensor_selector[i]= (TextView) mView.findViewById(R.id.sensor_selector);
                curtainlinearLayout.addView(mView);
            }

        }
    }
}
