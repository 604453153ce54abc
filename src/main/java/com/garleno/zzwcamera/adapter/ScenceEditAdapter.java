/*
 * Drives a fixed four-item list where positions 0 to 3 are the camera, light, socket and curtain
 * cards, each with one row per device from setData. In normal mode each row shows a switch whose
 * taps write 1 or 0 into the device's device_status and record it in saveDeviceEntity. In check
 * mode each row shows a check label whose taps add or drop the device in delDeviceEntity. Callers
 * read results through getSaveDeviceEntity and getDelDeviceEntity; cancleSelector clears the check
 * selection. setData must run before the first layout, because holders size their row arrays from
 * its lists.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:</p> <p>客户端 情景选择 编辑</p>
 */
public class ScenceEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Passed to the holders, which inflate their per-device rows with it.
     */
    Context context;

    /**
     * The holder reads its category list when built and onBindViewHolder reads it again, so both
     * steps index rows by the same list positions.
     */
    List<SDKCommonDef.DeviceEntity> listCameraDeviceEntity;
    List<SDKCommonDef.DeviceEntity> listLightDeviceEntity;
    List<SDKCommonDef.DeviceEntity> listSocketDeviceEntity;
    List<SDKCommonDef.DeviceEntity> listCurtainDeviceEntity;

    /**
     * Devices picked in check mode, filled and emptied by the check-label listeners and cleared by
     * cancleSelector; getDelDeviceEntity hands out this same list.
     */
    List<SDKCommonDef.DeviceEntity> delDeviceEntity = new ArrayList<>();
    /**
     * Devices whose switch was tapped in normal mode, each holding the status written by its last
     * tap.
     */
    List<SDKCommonDef.DeviceEntity> saveDeviceEntity = new ArrayList<>();

    /**
     * Check labels currently drawn as selected, remembered so cancleSelector can reset their look.
     */
    List<TextView> tvList =new ArrayList<>();

    /**
     * false shows switches and true shows check labels; it is read only while rows are bound.
     */
    private boolean checkmodel = false;

    public ScenceEditAdapter(Context context) {
        this.context = context;
    }


    /**
     * Maps the view type from getItemViewType to a card layout and its holder. Building the holder
     * inflates one row per device at once, so the lists from setData must already be in place.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.scence_selecttor_cameralinearlayout, parent, false);
            return new CameraViewHolder(this, view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.scence_selecttor_lightlinearlayout, parent, false);
            return new LightViewHolder(this, view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.scence_selecttor_socketlinearlayout, parent, false);
            return new SocketViewHolder(this, view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.scence_selecttor_curtainlinearlayout, parent, false);
            return new CurtainViewHolder(this, view);
        }
        // Not reached for this adapter's positions, since getItemViewType returns 0 to 3 for all
        // four of them.
        return null;
    }

    /**
     * Each card type occurs at exactly one position, so the holder's class alone decides which
     * list fills it. Every row is refilled and gets a new click listener on each bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CameraViewHolder) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) viewHolder;
            for (int i = 0; i < listCameraDeviceEntity.size(); i++) {
                // Copied into a final local so the listeners below capture this row's index rather
                // than the loop variable.
                final int j = i;
                // Only reached when the list has entries, so an empty list leaves the card with
                // whatever visibility its layout gives it.
                if (listCameraDeviceEntity.size() != 0) {
                    cameraViewHolder.cameracardView.setVisibility(View.VISIBLE);
                }
                cameraViewHolder.cameraName[i].setText(listCameraDeviceEntity.get(i).device_name);
                // Any non-zero device_status shows the switch as on; for example 2 shows on and 0
                // shows off.
                cameraViewHolder.cameraSwitch[i].setChecked(listCameraDeviceEntity.get(i).device_status != 0);

                // Normal mode shows the switch and hides the check label for this row.
                if (! checkmodel) {
                    cameraViewHolder.cameraSwitch[i].setVisibility(View.VISIBLE);
                    cameraViewHolder.cameraCheck[i].setVisibility(View.GONE);
                    // At tap time the switch's checked state is stored as 1 or 0 directly on the
                    // entity object from the caller's list, so the caller's list sees the new
                    // status too.
                    cameraViewHolder.cameraSwitch[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKCommonDef.DeviceEntity deviceEntity;
                            deviceEntity = listCameraDeviceEntity.get(j);
                            deviceEntity.device_status = ((CameraViewHolder) viewHolder).cameraSwitch[j].isChecked() ? 1 : 0;
                            // Removing before adding keeps one entry per device and moves it to
                            // the end; tapping camera A, then B, then A again leaves [B, A].
                            saveDeviceEntity.remove (deviceEntity);
                            saveDeviceEntity.add(deviceEntity);
                        }
                    });
                }
                else{
                    // Check mode hides the switch and shows the check label in its place.
                    cameraViewHolder.cameraSwitch[i].setVisibility(View.GONE);
                    cameraViewHolder.cameraCheck[i].setVisibility(View.VISIBLE);
                    // Each listener owns a check flag starting at false, so its first tap selects
                    // and the next unselects; a rebind installs a new listener whose flag starts
                    // at false again.
                    cameraViewHolder.cameraCheck[i].setOnClickListener(new View.OnClickListener() {
                        boolean check = false;
                        @Override
                        public void onClick(View v) {
                            if (check == false){
                                ((CameraViewHolder) viewHolder).cameraCheck[j].setSelected(true);
                                // Selecting adds the entity and records the label in tvList, so
                                // cancleSelector can later clear its highlight.
                                delDeviceEntity.add(listCameraDeviceEntity.get(j));
                                check = true;
                                tvList.add(((CameraViewHolder) viewHolder).cameraCheck[j]);
                            }else{
                                ((CameraViewHolder) viewHolder).cameraCheck[j].setSelected(false);
                                tvList.remove(((CameraViewHolder) viewHolder).cameraCheck[j]);
                                // Decrementing i after a removal re-tests the slot the next
                                // element shifted into. For example, with [A, A, B] and device A,
                                // i=0 removes to [A, B]. i comes back to 0 and removes again,
                                // leaving [B]. B is then kept.
                                for (int i = 0; i < delDeviceEntity.size(); i++) {
                                    // Entries are matched by object identity; every copy goes.
                                    if (delDeviceEntity.get(i) == listCameraDeviceEntity.get(j))
                                        delDeviceEntity.remove(i--);
                                }
                                check = false;
                            }
                        }
                    });
                }
            }
        }
        // Follows the camera pattern, except that the row label may include a child device's name.
        if (viewHolder instanceof LightViewHolder) {
            LightViewHolder lightViewHolder = (LightViewHolder) viewHolder;
            for (int i = 0; i < listLightDeviceEntity.size(); i++) {
                final int j = i;
                if (listLightDeviceEntity.size() != 0) {
                    lightViewHolder.lightcardView.setVisibility(View.VISIBLE);
                }
                if (! checkmodel) {
                    lightViewHolder.lightSwitch[i].setVisibility(View.VISIBLE);
                    lightViewHolder.lightCheck[i].setVisibility(View.GONE);
                    // A device with children is labelled with its own name, a colon and its first
                    // child's name; device Hall with first child Lamp gives Hall:Lamp, and later
                    // children are not shown.
                    if (listLightDeviceEntity.get(i).Device_child.size() != 0) {
                        lightViewHolder.lightName[i].setText(listLightDeviceEntity.get(i).device_name + ":" + listLightDeviceEntity.get(i).Device_child.get(0).device_name);
                    } else {
                        lightViewHolder.lightName[i].setText(listLightDeviceEntity.get(i).device_name);
                    }
                    // In this card the switch state is set only in normal mode, where the switch
                    // is visible.
                    lightViewHolder.lightSwitch[i].setChecked(listLightDeviceEntity.get(i).device_status != 0);
                    lightViewHolder.lightSwitch[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKCommonDef.DeviceEntity deviceEntity;
                            deviceEntity = listLightDeviceEntity.get(j);
                            deviceEntity.device_status = ((LightViewHolder) viewHolder).lightSwitch[j].isChecked() ? 1 : 0;
                            saveDeviceEntity.remove (deviceEntity);
                            saveDeviceEntity.add(deviceEntity);
                        }
                    });
                }
                else{
                    // Check mode builds the same label, so the row name does not change when the
                    // mode flips.
                    if (listLightDeviceEntity.get(i).Device_child.size() != 0) {
                        ((LightViewHolder) viewHolder).lightName[i].setText(listLightDeviceEntity.get(i).device_name + ":" + listLightDeviceEntity.get(i).Device_child.get(0).device_name);
                    } else {
                        ((LightViewHolder) viewHolder).lightName[i].setText(listLightDeviceEntity.get(i).device_name);
                    }
                    lightViewHolder.lightSwitch[i].setVisibility(View.GONE);
                    lightViewHolder.lightCheck[i].setVisibility(View.VISIBLE);
                    lightViewHolder.lightCheck[i].setOnClickListener(new View.OnClickListener() {
                        boolean check = false;
                        int flag=0;
                        @Override
                        public void onClick(View v) {
                            if (check == false){
                                ((LightViewHolder) viewHolder).lightCheck[j].setSelected(true);
                                delDeviceEntity.add(listLightDeviceEntity.get(j));
                                check = true;
                                flag++;
                                tvList.add(((LightViewHolder) viewHolder).lightCheck[j]);
                            }else{
                                ((LightViewHolder) viewHolder).lightCheck[j].setSelected(false);
                                tvList.remove(((LightViewHolder) viewHolder).lightCheck[j]);
                                for (int i = 0; i < delDeviceEntity.size(); i++) {
                                    if (delDeviceEntity.get(i) == listLightDeviceEntity.get(j))
                                        delDeviceEntity.remove(i--);
                                }
                                check = false;
                                flag--;
                            }
                        }
                    });
                }

            }
        }
        // Socket rows follow the camera pattern, setting the name in both modes and the switch
        // state only in normal mode.
        if (viewHolder instanceof SocketViewHolder) {
            SocketViewHolder socketViewHolder = (SocketViewHolder) viewHolder;
            for (int i = 0; i < listSocketDeviceEntity.size(); i++) {
                final int j = i;
                if (listSocketDeviceEntity.size() != 0) {
                    socketViewHolder.socketcardView.setVisibility(View.VISIBLE);
                }
                if (! checkmodel) {
                    socketViewHolder.socketSwitch[i].setVisibility(View.VISIBLE);
                    socketViewHolder.socketCheck[i].setVisibility(View.GONE);
                    socketViewHolder.socketName[i].setText(listSocketDeviceEntity.get(i).device_name);
                    socketViewHolder.socketSwitch[i].setChecked(listSocketDeviceEntity.get(i).device_status != 0);
                    socketViewHolder.socketSwitch[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKCommonDef.DeviceEntity deviceEntity;
                            deviceEntity = listSocketDeviceEntity.get(j);
                            deviceEntity.device_status = ((SocketViewHolder) viewHolder).socketSwitch[j].isChecked() ? 1 : 0;
                            saveDeviceEntity.remove (deviceEntity);
                            saveDeviceEntity.add(deviceEntity);
                        }
                    });
                }
                else{
                    socketViewHolder.socketName[i].setText(listSocketDeviceEntity.get(i).device_name);
                    socketViewHolder.socketSwitch[i].setVisibility(View.GONE);
                    socketViewHolder.socketCheck[i].setVisibility(View.VISIBLE);
                    socketViewHolder.socketCheck[i].setOnClickListener(new View.OnClickListener() {
                        boolean check = false;
                        int flag=0;
                        @Override
                        public void onClick(View v) {
                            if (check == false){
                                ((SocketViewHolder) viewHolder).socketCheck[j].setSelected(true);
                                delDeviceEntity.add(listSocketDeviceEntity.get(j));
                                check = true;
                                flag++;
                                tvList.add(((SocketViewHolder) viewHolder).socketCheck[j]);
                            }else{
                                ((SocketViewHolder) viewHolder).socketCheck[j].setSelected(false);
                                tvList.remove(((SocketViewHolder) viewHolder).socketCheck[j]);
                                for (int i = 0; i < delDeviceEntity.size(); i++) {
                                    if (delDeviceEntity.get(i) == listSocketDeviceEntity.get(j))
                                        delDeviceEntity.remove(i--);
                                }
                                check = false;
                                flag--;
                            }
                        }
                    });
                }
            }
        }
        // Curtain rows follow the same pattern as sockets, with the same per-listener toggle and
        // identity-based removal from delDeviceEntity.
        if (viewHolder instanceof CurtainViewHolder) {
            CurtainViewHolder curtainViewHolder = (CurtainViewHolder) viewHolder;
            for (int i = 0; i < listCurtainDeviceEntity.size(); i++) {
                final int j = i;
                if (listCurtainDeviceEntity.size() != 0) {
                    curtainViewHolder.curtaincardView.setVisibility(View.VISIBLE);
                }
                if (! checkmodel) {
                    curtainViewHolder.curtainSwitch[i].setVisibility(View.VISIBLE);
                    curtainViewHolder.curtainCheck[i].setVisibility(View.GONE);
                    curtainViewHolder.curtainName[i].setText(listCurtainDeviceEntity.get(i).device_name);
                    curtainViewHolder.curtainSwitch[i].setChecked(listCurtainDeviceEntity.get(i).device_status != 0);

                    curtainViewHolder.curtainSwitch[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKCommonDef.DeviceEntity deviceEntity;
                            deviceEntity = listCurtainDeviceEntity.get(j);
                            deviceEntity.device_status = ((CurtainViewHolder) viewHolder).curtainSwitch[j].isChecked() ? 1 : 0;
                            saveDeviceEntity.remove (deviceEntity);
                            saveDeviceEntity.add(deviceEntity);
                        }
                    });
                }
                else{
                    curtainViewHolder.curtainName[i].setText(listCurtainDeviceEntity.get(i).device_name);
                    curtainViewHolder.curtainSwitch[i].setVisibility(View.GONE);
                    curtainViewHolder.curtainCheck[i].setVisibility(View.VISIBLE);
                    curtainViewHolder.curtainCheck[i].setOnClickListener(new View.OnClickListener() {
                        boolean check = false;
                        int flag=0;
                        @Override
                        public void onClick(View v) {
                            if (check == false){
                                ((CurtainViewHolder) viewHolder).curtainCheck[j].setSelected(true);
                                delDeviceEntity.add(listCurtainDeviceEntity.get(j));
                                check = true;
                                flag++;
                                tvList.add(((CurtainViewHolder) viewHolder).curtainCheck[j]);
                            }else{
                                ((CurtainViewHolder) viewHolder).curtainCheck[j].setSelected(false);
                                tvList.remove(((CurtainViewHolder) viewHolder).curtainCheck[j]);
                                for (int i = 0; i < delDeviceEntity.size(); i++) {
                                    if (delDeviceEntity.get(i) == listCurtainDeviceEntity.get(j))
                                        delDeviceEntity.remove(i--);
                                }
                                check = false;
                                flag--;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the four lists by reference, so device_status changes made by the switch listeners
     * land in the caller's lists. Nothing is redrawn here, and holders already built keep row
     * arrays sized to the earlier lists.
     */
    public void setData(List<SDKCommonDef.DeviceEntity> listcameradeviceentity,
                        List<SDKCommonDef.DeviceEntity> listlightdeviceentity,
                        List<SDKCommonDef.DeviceEntity> listsocketdeviceentity,
                        List<SDKCommonDef.DeviceEntity> listcutaindeviceentity) {
        listCameraDeviceEntity = listcameradeviceentity;
        listLightDeviceEntity = listlightdeviceentity;
        listSocketDeviceEntity = listsocketdeviceentity ;
        listCurtainDeviceEntity = listcutaindeviceentity;
    }

    /**
     * Each position gets a view type equal to itself, so each card gets its own holder type and
     * RecyclerView never rebinds a camera holder as a light card.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 0;
        }
        if (position == 1){
            return 1;
        }
        if (position == 2){
            return 2;
        }
        if (position == 3){
            return 3;
        }
        // Only reached for positions above 3, which getItemCount never produces.
        return super.getItemViewType(position);
    }

    /**
     * Always four cards, one per device category, even when a category's list is empty.
     */
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Only changes the flag; rows switch between switches and check labels the next time they are
     * bound, so the caller has to trigger a rebind.
     */
    public void setCheckmodel(boolean checkmodel) {
        this.checkmodel = checkmodel;
    }
    /**
     * Returns the adapter's own list rather than a copy, so it reflects later taps and
     * cancleSelector clearing it.
     */
    public List<SDKCommonDef.DeviceEntity> getDelDeviceEntity(){
        return delDeviceEntity;
    }

    /**
     * Resets the selected look of every label recorded in tvList and empties delDeviceEntity.
     */
    public void cancleSelector() {
        int size=tvList.size();
        if(size!=0) {
            for (int i = 0; i < size; i++) {
                tvList.get(i).setSelected(false);
            }
        }
        delDeviceEntity.clear();

    }

    /**
     * Returns the live list filled by the switch listeners; each entity in it carries the status
     * from its most recent tap.
     */
    public List<SDKCommonDef.DeviceEntity> getSaveDeviceEntity() {
        return saveDeviceEntity;
    }
}
