/*
 * Shows operation log records as rows of four texts and reuses row views through a holder stored
 * in the view tag. A record without a process date is shown as a received record: terminal name,
 * received time and alarm type. Otherwise it is shown as an operation: a status title resolved
 * from the numeric operation type, the process time and the operation text. The address line is
 * hidden when there is no address.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.AlarmStatusResolver;
import com.torrovia.doorbellphone.model.OperationLog;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
	
	private ArrayList<OperationLog> records = null;
	private Context context;
	 
	public RecordAdapter(Context context,ArrayList<OperationLog> records) {
		super();
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The records list must be non-null, because the row count is read straight from it.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_record_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_record_subtitle);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_record_detail);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_record_status);
			
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
			// A recycled row may still hold the text and the hidden status of its previous record,
			// so every field is cleared and the status is made visible again before binding.
			holder.titleText.setText("");
			holder.subtitleText.setText("");
			holder.detailText.setText("");
			holder.statusText.setText("");
			holder.statusText.setVisibility(View.VISIBLE);
		}
		
		OperationLog record = records.get(position);
		
		String formatTime = "";
		//获取操作日志格式化显示出来
		if(record.getProdate()==null){
			String rcdTime= record.getRecvdate();
			String date="";
			try {
				// Drops the last two characters of the time; for example, a 10-character value
				// keeps its first 8. A null value or one shorter than two characters throws, which
				// is caught and leaves the subtitle empty.
				date = rcdTime.substring(0, rcdTime.length() - 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			formatTime = date;
			
			holder.titleText.setText(record.getTername());
			holder.subtitleText.setText(formatTime);
			holder.detailText.setText(record.getArmtype());
			if(!record.getTeraddr().equals("")){
				holder.statusText.setText(record.getTeraddr());
			}else{
				holder.statusText.setVisibility(View.GONE);
			}
		}else{
			String proTime= record.getProdate();
			String date="";
			try {
				date = proTime.substring(0, proTime.length() - 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			formatTime = date;
			// The operation type must parse as a decimal integer, because it is turned into a
			// localized status title by AlarmStatusResolver.
			holder.titleText.setText(AlarmStatusResolver.getAlarmStatus(context,Integer.valueOf(record.getOperationtype())));
			holder.subtitleText.setText(formatTime);
			holder.detailText.setText(record.getOperation());
			// Unlike the received branch, this one also treats the literal string "null" as no
			// address.
			if(!record.getTeraddr().equals("")&&!record.getTeraddr().equals("null")){
				holder.statusText.setText(record.getTeraddr());
			}else{
				holder.statusText.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
