/*
 * Lets the user pick which sensors trigger alarms for the scene passed in through the intent, and
 * then submits that choice. It loads every room from the SDK user object and flattens all their
 * devices into one list, on whatever thread delivers the callback. The handler then filters that
 * list, on the UI thread, down to five device type codes, and the result is what the adapter
 * shows. Tapped positions are recorded as they happen and are only turned into sensors when the
 * complete button is pressed, at which point one request sends them all.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetAllRoom;
import com.norvivik.SDKCommonDef.LinkageScenceAlarm;
import com.norvivik.SDKCommonDef.RoomEntity;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.ScenceLinkageAdapter;
import com.garleno.zzwcamera.adapter.ScenceLinkageAdapter.itemOnClickListener;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityLinkageSetting extends BaseActivity implements OnClickListener {

	
	private Button but_left, but_right;
	RecyclerView recyclerview;
	ScenceLinkageAdapter adapter;
	ImageView ivWithout;
	
	private String[] linkageData;
	/**
	 * Each item click appends its adapter position here; the positions index into sensorEntityList
	 * and are only read when the complete button is pressed.
	 */
	List<Integer> selectCount = new ArrayList<Integer>();
	/**
	 * Rebuilt from selectCount on every press of the complete button, so it only lives for the
	 * duration of one submission.
	 */
	private ArrayList<SDKCommonDef.DeviceEntity>selectSensor = new ArrayList<SDKCommonDef.DeviceEntity>();
	private ScenceEntity scenceEntity;
	
	SwipeRefreshLayout refreshLayout;
	/**
	 * Filled on the SDK callback thread and read on the UI thread, so both sides hold this list's
	 * own monitor while touching it.
	 */
	List<SDKCommonDef.DeviceEntity>deviceEntityList = new ArrayList<SDKCommonDef.DeviceEntity>();
	ArrayList<SDKCommonDef.DeviceEntity>sensorEntityList = new ArrayList<SDKCommonDef.DeviceEntity>();
	private List<String>listipcid = new ArrayList<String>();
	/**
	 * Message codes for myHandler; each case in handleMessage below is keyed on one of these
	 * values.
	 */
	private final int REFRESH_LIST = 1;
	private final int TOAST = 2;
	private final int FALI = 3;
	private final int DOWNLOADSUCCESS = 5;
	private final int SUCCESS = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkagtsetting);

		// The activity needs this extra, because the complete button reads scenceEntity.scence_id
		// with no null check.
		scenceEntity = (ScenceEntity) getIntent().getSerializableExtra("scenceEntity");
		linkageData = this.getResources().getStringArray(R.array.linkage);
		initView();
		// The adapter is created here but is not attached to the RecyclerView; the DOWNLOADSUCCESS
		// message attaches it once the first data has arrived.
		initListView();
		getAllData();
	}
	
	private void initListView(){
		adapter = new ScenceLinkageAdapter(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		adapter.setItemOnClickListener(new itemOnClickListener() {
			
			@Override
			public void onItemClick(int position) {
				selectCount.add(position);
			}
		});
		recyclerview.setLayoutManager(manager);
	}
	private void initView() {
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		but_right = (Button) findViewById(R.id.but_menu_right);
		but_left = (Button) findViewById(R.id.but_menu_left);
		ivWithout = (ImageView) findViewById(R.id.iv_activitylinkage_without);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.linkage_set);
		but_right.setText(R.string.complete);
		but_right.setVisibility(View.VISIBLE);
		but_left.setBackgroundResource(R.mipmap.fanhui);
		but_left.setVisibility(View.VISIBLE);

		but_left.setOnClickListener(this);
		but_right.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getAllData();
			}
		});
	}


	
	/**
	 * When obj is null the message is sent without one, so it must not be used with FALI or
	 * SUCCESS, which call msg.obj.toString().
	 */
	final void sendMessage(int what, String obj){
		Message msg = myHandler.obtainMessage();
		msg.what = what;
		if(obj != null)
		msg.obj = obj;
		myHandler.sendMessage(msg);
	}

	/**
	 * Moves results from the SDK callbacks onto the thread that built the activity.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				// The linkable sensors are picked out here, on the UI thread, in the step that
				// tells the adapter.
				getnNeedSensor();
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
				break;
			case FALI:
				ToastUtils.showToast(ActivityLinkageSetting.this, msg.obj.toString());
				break;
			case SUCCESS:
				ToastUtils.showToast(ActivityLinkageSetting.this, msg.obj.toString());
				break;
			// First load: the freshly filtered list is handed to the adapter, and the adapter is
			// attached to the RecyclerView only at this point.
			case DOWNLOADSUCCESS:
				getnNeedSensor();
				adapter.setData(sensorEntityList);
				recyclerview.setAdapter(adapter);
				refreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	public void getAllData(){
		getAllRoom();
	}
	
	public void getAllRoom(){
		user.getAllRoom(new Response() {
			
			@Override
			public void CallBackSuccess(Object result) {
				// The clear and the refill happen under one lock, so getnNeedSensor on the UI
				// thread never sees the list half built.
				synchronized (deviceEntityList) {
				deviceEntityList.clear();
				GetAllRoom allroom = (GetAllRoom) result;
				for(int i = 0; i < allroom.allrooms.size(); i++){
					RoomEntity r = allroom.allrooms.get(i);
					for(int j = 0; j <r.alldevice.size(); j++){
						deviceEntityList.add(r.alldevice.get(j));
					}
				}
				}
				// The first load takes DOWNLOADSUCCESS, which attaches the adapter; a
				// pull-to-refresh leaves isRefreshing true, so it takes REFRESH_LIST and only
				// notifies the adapter.
				if(adapter != null && !refreshLayout.isRefreshing()){
					sendMessage(DOWNLOADSUCCESS, "1");
				}else{
					sendMessage(REFRESH_LIST, "2");
				}
				// Shows the empty-state image when the filtered sensor list is empty, and always
				// stops the refresh spinner.
				ThreadUtils.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						if(sensorEntityList.size() == 0){
							ivWithout.setVisibility(View.VISIBLE);
						}else{
							ivWithout.setVisibility(View.GONE);
						}
						refreshLayout.setRefreshing(false);
					}
				});
			}
			
			@Override
			public void CallBackFail(ErrorCode code) {
				// On failure the device lists are left as they were, and the empty-state image is
				// shown regardless of what the adapter holds.
				ThreadUtils.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						ivWithout.setVisibility(View.VISIBLE);
						refreshLayout.setRefreshing(false);
					}
				});
			}
		});
	}
	
	// Keeps only the device types that can be linked to a scene
	public void getnNeedSensor(){
		// The list is cleared and refilled in place rather than replaced, so the object given to
		// adapter.setData keeps its identity across refreshes.
		sensorEntityList.clear();
		synchronized (deviceEntityList) {
		for(int i = 0; i < deviceEntityList.size(); i++){
			if(deviceEntityList.get(i).device_type == 0x13 || deviceEntityList.get(i).device_type == 0x03
					|| deviceEntityList.get(i).device_type == 0x04 || deviceEntityList.get(i).device_type == 0x05 
					|| deviceEntityList.get(i).device_type == 0x06){
				sensorEntityList.add(deviceEntityList.get(i));
			}
		}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.but_menu_left) {
			finish();
		} else if (id == R.id.but_menu_right) {
			selectSensor.clear();
			// Positions that point past the current sensor list are dropped; for example, recorded
			// positions [0, 3] with two sensors left keep only index 0.
			for(int i = 0; i < selectCount.size(); i++){
				if (selectCount.get(i) < sensorEntityList.size())
					selectSensor.add(sensorEntityList.get(selectCount.get(i)));
			}
			LinkageScenceAlarm[] linkage = new LinkageScenceAlarm[selectSensor.size()];
			for(int i = 0; i < selectSensor.size(); i++){
				LinkageScenceAlarm lsa = new LinkageScenceAlarm();
				// Each sensor becomes one enabled linkage entry, carrying its sensor MAC, its
				// camera id and the scene id.
				lsa.runstatus = true;
				lsa.sensor_id = selectSensor.get(i).sensor_mac;
				lsa.ipc_uuid = selectSensor.get(i).ipc_id;
				lsa.scence_uuid = scenceEntity.scence_id;
				linkage[i] = lsa;
			}
			
			user.appMutiLinkageScenceAlarm(scenceEntity.scence_id, linkage, new Response() {
				
				@Override
				public void CallBackSuccess(Object result) {
					// The toast is queued on myHandler before finish() is called, so it is shown
					// even though the activity is closing.
					sendMessage(SUCCESS, getString(R.string.operation_success));
					finish();
				}
				
				@Override
				public void CallBackFail(ErrorCode code) {
					sendMessage(FALI, getString(R.string.operation_fail));
				}
			});
		}
	}

}
