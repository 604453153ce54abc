/*
 * Shows call log entries as rows with date, time, call type and door name. In edit mode, taps
 * toggle a row's selection. Selection is kept twice: selectedIds holds the chosen record ids, and
 * each record's select flag drives its check mark. Every tap, in either mode, calls
 * onRecordSelectDel with the position and the mode, then observerView with the number of selected
 * ids. clearMultilistData and selectAllData also report that number. setEditxModel toggles the
 * mode and redraws, and rows drawn outside edit mode hide the check mark.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetCallLogBean;

import java.util.ArrayList;

public class CallRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and must be non-null, because getCount and getView read it directly.
     */
    ArrayList<GetCallLogBean.ListBean> records;
    boolean editMode;
    /**
     * Record ids chosen in edit mode. getMultiListData returns this same list, so callers see
     * later changes.
     */
    ArrayList<String> selectedIds;
    CallRecordListener listener;

    public CallRecordAdapter(Context context, ArrayList<GetCallLogBean.ListBean> records, CallRecordListener listener) {
        this.records = records;
        this.context = context;
        this.listener = listener;

        selectedIds = new ArrayList<>();
    }

    /**
     * Empties the id selection and reports a count of zero; the records' select flags are left as
     * they are.
     */
    public void clearMultilistData(){
        selectedIds.clear();
        if (listener != null) {
            listener.observerView(selectedIds.size());
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public boolean getEditxModle(){
        return editMode;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<String> getMultiListData(){
        return selectedIds;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CallRecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.call_record_item, null);
            holder = new CallRecordViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CallRecordViewHolder) convertView.getTag();
        }
        GetCallLogBean.ListBean bean = records.get(position);
        // Call time is formatted as yyyyMMddHHmm...
        String dateTime = "" + bean.getCalltime();
        // Characters 0 to 4, 4 to 6 and 6 to 8 are joined with slashes into the date text.
        String tempTime = TextUtils.concat(dateTime.substring(0, 4), "/", dateTime.substring(4, 6), "/", dateTime.substring(6, 8)).toString();
        final String strDate = tempTime;
        // Characters 8 to 10 and 10 to 12 are joined with a colon into the time text.
        String tempTime2 = TextUtils.concat(dateTime.substring(8, 10), ":", dateTime.substring(10, 12)).toString();
        final String strTime = tempTime2;
        if(!editMode){
            // Outside edit mode each drawn record loses its select flag, so an earlier check mark
            // is not shown when edit mode comes back.
            records.get(position).setSelect(false);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(strTime);
        holder.dateText.setText(strDate);
        // A record with an image gets the image marker to the left of the time. Others clear it,
        // because the row may be a reused one.
        if (!TextUtils.isEmpty(records.get(position).getImg())) {
            Drawable icon = context.getResources().getDrawable(R.mipmap.call_record_img);
            // setCompoundDrawables draws with the bounds already set, so the bounds are set to the
            // drawable's minimum size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.timeText.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.timeText.setCompoundDrawables(null, null, null, null);
        }
        // Types 1 to 3 use the in/out background and show the door name. Any other type uses the
        // phone background and hides the name. Its label then depends on the callee type, where 2
        // gives the answer text and anything else the auto text.
        switch(bean.getCallType()) {
            case 1:
            case 2:
            case 3:
                holder.backgroundView.setBackgroundResource(R.mipmap.record_inout);
                // Only types 1, 2 and 3 reach this line, so it gives dialed for 2 and answered for
                // 1 or 3.
                holder.typeText.setText(bean.getCallType() == 2? R.string.dialed: bean.getCallType() == 0? R.string.call_came_out: (bean.getCallType() == 3 || bean.getCallType() == 1)? R.string.answered: bean.getCallType() == 4? R.string.call_rejected: R.string.no_answer);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(bean.getCallName());
                break;
            default:
                holder.backgroundView.setBackgroundResource(R.mipmap.phone_record_bg);
                if (bean.getCalleeType() == 2) {
                    holder.typeText.setText(R.string.answer);
                } else {
                    holder.typeText.setText(R.string.phone_auto);
                }
                holder.typeText.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                break;
        }

        // Taken from the record's flag, so a reused row shows this record's state.
        holder.checkBox.setSelected(records.get(position).isSelect());
        // A new listener is set on every bind, and it captures this bind's position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    if(editMode){
                        // Toggles by id: an id already selected is removed and unmarked, otherwise
                        // it is added and marked.
                        String id = records.get(position).getId();
                        if(selectedIds.contains(id)){
                            selectedIds.remove(id);
                            records.get(position).setSelect(false);
                            holder.checkBox.setSelected(false);
                        } else {
                            selectedIds.add(id);
                            records.get(position).setSelect(true);
                            holder.checkBox.setSelected(true);
                        }
                    }
                    listener.onRecordSelectDel(position, editMode);
                    listener.observerView(selectedIds.size());
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the selection with every record's id, in list order, and reports the count. Record
     * flags and check marks are not changed here.
     */
    public void selectAllData() {
        selectedIds.clear();
        int size = records.size();
        for(int i = 0; i < size; i++){
            selectedIds.add(records.get(i).getId());
        }
        if (listener != null) {
            listener.observerView(selectedIds.size());
        }
    }

    /**
     * Each call flips the mode, and the redraw shows or hides the check marks on all rows.
     */
    public void setEditxModel(){
        editMode = !editMode;
        notifyDataSetChanged();
    }
}
