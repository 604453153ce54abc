/*
 * Shows a paged list of alarm events with two dropdown filters, one on event time and one on alarm
 * type, built on the base fragment's list, footer and pull-to-refresh. Tapping a filter label
 * opens a popup of localized labels. Picking one runs a pool task that turns the label into
 * beginTime/endTime or alarmType, resets offset and bumps filterGeneration through startNewQuery,
 * then calls refreshAlarmList. refreshAlarmList sends the current filters and offset to the
 * UserClient singleton, and its callback drops replies from an older generation before handing
 * rows to the base. The filter fields, offset and filterGeneration are shared by the UI thread,
 * pool tasks and the callback, and this class only reads or changes offset and filterGeneration
 * under the fragment's monitor.
 */
package com.garleno.zzwcamera.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AlarmEventinfo;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ReAlarmEventList;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ActivityRealTime;
import com.garleno.zzwcamera.adapter.CameraPopLvAdapter;
import com.garleno.zzwcamera.adapter.CameraPopLvAdapter.PopItemClickListener;
import com.garleno.zzwcamera.adapter.alarmEventAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.util.MyThreadPool;
import com.garleno.zzwcamera.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmEventsFragment extends BaseEventFragment<AlarmEventinfo> implements
		View.OnClickListener {

	UserClient user = UserClient.getInstant();

	/**
	 * Tags passed to showPopWindowCheck and back to onPopItemClick to tell which popup a pick came
	 * from; showPopWindowCheck also tests tag 0 directly to choose the anchor view.
	 */
	private final int ALARM_TIME_SCREEN = 0;
	private final int ALARM_TYPE = 1;

	/**
	 * Bounds sent with every request, formatted yyyy-MM-dd HH:mm:ss; both null means no time
	 * limit, which is also their state before any time filter is picked.
	 */
	String beginTime;
	String endTime;

	// 时间筛选的值
	String E_DEFALUT_TIME;
	String E_TEN_MINUTE;
	String E_HALF_HOUR;
	String E_ONE_HOUR;
	String E_THREE_HOUR;
	String E_THIS_DAY;
	String E_ONE_WEEK;
	String E_TWO_WEEK;

	/**
	 * Numeric type code sent with each request; 0 is what the unlimited-type entry sets, and it is
	 * the starting value.
	 */
	int alarmType = 0;
	// 报警类型筛选的值
	String E_ALARM_DEFAULT_TYPE;
	String E_ALARM_MOTION_DECTCH;
	String E_ALARM_CONTROLLER;
	String E_ALARM_INFRARED_DETECTOR;
	String E_ALARM_EMERGENCY_BUTTON;
	String E_ALARM_MAGNETIC_DOOR;
	String E_ALARM_SMOKE_DETECTOR;
	String E_ALARM_GAS_DETECTOR;
	String E_ALARM_PREVENT_DEMOLITION;

	/**
	 * Labels in popup order: the position picked in the popup is used as an index into the same
	 * list in onPopItemClick.
	 */
	private List<String> listTimeScreen;
	private List<String> listAlarmType;

	// Bumped whenever a filter change resets offset; replies for an older value are ignored.
	private int filterGeneration;

	// 弹出框
	PopupWindow popupWindowReverse;

	/**
	 * Binds the two filter labels and fills both label lists; it is called from initAdapter, which
	 * the base runs inside onCreateView before its first getEventLists, so the lists exist before
	 * either popup can open.
	 */
	private void init(View view) {
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.ll_alarm_screen);
		linearLayout.setVisibility(View.VISIBLE);
		tv_alarm_time_screen = (TextView) view
				.findViewById(R.id.tv_alarm_time_screen);
		tv_alarm_time_screen.setOnClickListener(this);
		tv_alarm_type = (TextView) view.findViewById(R.id.tv_alarm_type);
		tv_alarm_type.setOnClickListener(this);

		// 获取要显示的字符串
		E_DEFALUT_TIME = getString(R.string.unlimited_time);
		E_TEN_MINUTE = getString(R.string.ten_minute);
		E_HALF_HOUR = getString(R.string.half_hour);
		E_ONE_HOUR = getString(R.string.one_hour);
		E_THREE_HOUR = getString(R.string.three_hour);
		E_THIS_DAY = getString(R.string.todag);
		E_ONE_WEEK = getString(R.string.one_week);
		E_TWO_WEEK = getString(R.string.two_week);

		E_ALARM_DEFAULT_TYPE = getString(R.string.unlimited_type);
		E_ALARM_MOTION_DECTCH = getString(R.string.move_alarm);
		E_ALARM_CONTROLLER = getString(R.string.mainframe_alarm);
		E_ALARM_INFRARED_DETECTOR = getString(R.string.infrared_alarm);
		E_ALARM_EMERGENCY_BUTTON = getString(R.string.emergency_alarm);
		E_ALARM_MAGNETIC_DOOR = getString(R.string.magnetic_alarm);
		E_ALARM_SMOKE_DETECTOR = getString(R.string.smoke_alarm);
		E_ALARM_GAS_DETECTOR = getString(R.string.gas_alarm);
		E_ALARM_PREVENT_DEMOLITION = getString(R.string.prevent_alarm);

		// List 集合初始化
		listTimeScreen = new ArrayList<String>();
		listTimeScreen.add(E_DEFALUT_TIME);
		listTimeScreen.add(E_TEN_MINUTE);
		listTimeScreen.add(E_HALF_HOUR);
		listTimeScreen.add(E_ONE_HOUR);
		listTimeScreen.add(E_THREE_HOUR);
		listTimeScreen.add(E_THIS_DAY);
		listTimeScreen.add(E_ONE_WEEK);
		listTimeScreen.add(E_TWO_WEEK);

		listAlarmType = new ArrayList<String>();
		listAlarmType.add(E_ALARM_DEFAULT_TYPE);
		listAlarmType.add(E_ALARM_MOTION_DECTCH);
		listAlarmType.add(E_ALARM_CONTROLLER);
		listAlarmType.add(E_ALARM_INFRARED_DETECTOR);
		listAlarmType.add(E_ALARM_EMERGENCY_BUTTON);
		listAlarmType.add(E_ALARM_MAGNETIC_DOOR);
		listAlarmType.add(E_ALARM_SMOKE_DETECTOR);
		listAlarmType.add(E_ALARM_GAS_DETECTOR);
		listAlarmType.add(E_ALARM_PREVENT_DEMOLITION);
	}

	/** Resets offset for a new filter, so replies for the old one are ignored. */
	private synchronized void startNewQuery() {
		offset = 0;
		filterGeneration++;
	}

	/**
	 * Snapshots filterGeneration and offset together under the lock, so the request and its later
	 * staleness check refer to the same filter state.
	 */
	final void refreshAlarmList() {
		final int generation;
		final int requestOffset;
		synchronized (this) {
			generation = filterGeneration;
			requestOffset = offset;
		}
		// Asks for pageLimit rows starting at requestOffset; refreshList, noLoadMore and
		// refreshListFail only post to the base handler, so the callback may run off the UI
		// thread.
		user.getAlarmEventList(pageLimit, requestOffset, alarmType, beginTime,
				endTime, new Response() {
					@Override
					public void CallBackSuccess(Object object) {
						ReAlarmEventList list = (ReAlarmEventList) object;
						boolean fresh;
						synchronized (AlarmEventsFragment.this) {
							// A filter change since the request started makes this reply stale;
							// returning here leaves offset and the list untouched.
							if (generation != filterGeneration) {
								return;
							}
							// Offset 0 marks a fresh query, so rows from the previous filter are
							// dropped when this page is added.
							fresh = offset == 0;
							// Example with pageLimit 10: a first page of 10 rows at offset 0 is
							// fresh and moves offset to 10; a next page of 4 rows is appended and
							// moves offset to 14, and because 4 is under 10 it also triggers
							// noLoadMore.
							offset += list.AlarmEvents.size();
						}
						// Skips UI updates once the fragment is detached, though offset has
						// already been advanced.
						if (AlarmEventsFragment.this.isAdded()) {
							refreshList(list.AlarmEvents, fresh);
							if (list.AlarmEvents.size() < pageLimit) {
								noLoadMore();
							}
						}
					}

					@Override
					public void CallBackFail(ErrorCode code) {
						// Posts the base read-fail message, which clears all shown rows, stops the
						// spinner and leaves the footer unclickable.
						refreshListFail();
					}
				});
	}

	/**
	 * 根据报警的时间来筛选
	 * 
	 * @param timeScreen
	 */
	private void setListWithAlarmTimeScreen(final String timeScreen) {
		// 新建线程进行网络数据的请求
		MyThreadPool.getInstance().execute(
				new requestThread(new runTask() {

					@Override
					public void runTask() {
						// A new formatter per task keeps SimpleDateFormat, which is not
						// thread-safe, local to this pool thread.
						SimpleDateFormat formate = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						// endTime is set to now for every label, and the unlimited entry then
						// clears it; the calendar is then moved back to compute beginTime.
						endTime = formate.format(calendar.getTime());
						// The unlimited entry sends null bounds; offset 0 makes the reply replace
						// the visible list.
						if (timeScreen.equals(E_DEFALUT_TIME)) {
							beginTime = null;
							endTime = null;
							startNewQuery();
						} else if (timeScreen.equals(E_TEN_MINUTE)) {
							// Calendar is lenient by default, so a negative minute rolls back the
							// hour: at 10:05 the minute becomes -5, which normalizes to 09:55. The
							// hour cases cross midnight into the previous day the same way.
							int minute = calendar.get(Calendar.MINUTE) - 10;
							calendar.set(Calendar.MINUTE, minute);
						} else if (timeScreen.equals(E_HALF_HOUR)) {
							int minute = calendar.get(Calendar.MINUTE) - 30;
							calendar.set(Calendar.MINUTE, minute);
						} else if (timeScreen.equals(E_ONE_HOUR)) {
							int hour = calendar.get(Calendar.HOUR_OF_DAY) - 1;
							calendar.set(Calendar.HOUR_OF_DAY, hour);
						} else if (timeScreen.equals(E_THREE_HOUR)) {
							int hour = calendar.get(Calendar.HOUR_OF_DAY) - 3;
							calendar.set(Calendar.HOUR_OF_DAY, hour);
						} else if (timeScreen.equals(E_THIS_DAY)) {
							// Today means from midnight of the current day up to now.
							calendar.set(Calendar.HOUR_OF_DAY, 0);
							calendar.set(Calendar.MINUTE, 0);
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MILLISECOND, 0);
						} else if (timeScreen.equals(E_ONE_WEEK)) {
							// Using add carries the date back across month and year boundaries.
							calendar.add(Calendar.DAY_OF_YEAR, -7);
						} else if (timeScreen.equals(E_TWO_WEEK)) {
							calendar.add(Calendar.DAY_OF_YEAR, -14);
						}
						// A label that matches no branch still reaches this point and gets a
						// beginTime equal to endTime.
						if (!timeScreen.equals(E_DEFALUT_TIME)) {
							beginTime = formate.format(calendar.getTime());
							// startNewQuery runs only after both bounds are set, so the request
							// that follows uses offset 0 and the new generation.
							startNewQuery();
						}
						refreshAlarmList();
					}

				}));

	}

	// 根据报警类型来筛选
	private void setListWithAlarmType(final String recored_type_str) {

		// 新建线程进行网络数据的请求
		MyThreadPool.getInstance().execute(
				new requestThread(new runTask() {

					@Override
					public void runTask() {
						// Labels are matched by string equality against the localized strings; a
						// label that matches none keeps the previous alarmType.
						if (recored_type_str
								.equals(E_ALARM_DEFAULT_TYPE)) {
							alarmType = 0;
						} else if (recored_type_str
								.equals(E_ALARM_MOTION_DECTCH)) {
							alarmType = 15;
						} else if (recored_type_str
								.equals(E_ALARM_CONTROLLER)) {
							alarmType = 1;
						} else if (recored_type_str
								.equals(E_ALARM_INFRARED_DETECTOR)) {
							alarmType = 3;
						} else if (recored_type_str
								.equals(E_ALARM_EMERGENCY_BUTTON)) {
							alarmType = 4;
						} else if (recored_type_str
								.equals(E_ALARM_MAGNETIC_DOOR)) {
							alarmType = 5;
						} else if (recored_type_str
								.equals(E_ALARM_SMOKE_DETECTOR)) {
							alarmType = 6;
						} else if (recored_type_str
								.equals(E_ALARM_GAS_DETECTOR)) {
							alarmType = 7;
						} else if (recored_type_str
								.equals(E_ALARM_PREVENT_DEMOLITION)) {
							alarmType = 21;
						}
						// Runs even if the type did not change, so every pick restarts from offset
						// 0 and replaces the list.
						startNewQuery();
						refreshAlarmList();
					}
				}));
	}

	private TextView tv_alarm_time_screen, tv_alarm_type;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 根据时间筛选
		case R.id.tv_alarm_time_screen:
			showPopWindowCheck(ALARM_TIME_SCREEN, listTimeScreen);
			break;
		// 根据报警类型筛选
		case R.id.tv_alarm_type:
			showPopWindowCheck(ALARM_TYPE, listAlarmType);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a fresh popup each time from the given label list; tag selects the anchor view and is
	 * passed back on item clicks.
	 */
	private void showPopWindowCheck(final int tag, List<String> list) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_revese, null);
		Button bt_title = (Button) contentView.findViewById(R.id.bt_tittle);
		bt_title.setVisibility(View.GONE);
		ListView lv_pop = (ListView) contentView.findViewById(R.id.lv_pop);
		CameraPopLvAdapter adapter = new CameraPopLvAdapter(list, "",
				getActivity(), new PopItemClickListener() {
					@Override
					public void listener(int position) {
						onPopItemClick(tag, position);
					}
				});
		lv_pop.setAdapter(adapter);

		// Only one popup is kept: a showing one is dismissed first, and its dismiss listener also
		// clears the field.
		if (popupWindowReverse != null && popupWindowReverse.isShowing()) {
			popupWindowReverse.dismiss();
			popupWindowReverse = null;
		}
		// The popup is half the screen width and as tall as its list.
		int widPixels = ScreenUtils.getScreenWidth(getActivity()) / 2;
		popupWindowReverse = new PopupWindow(contentView, widPixels,
				LayoutParams.WRAP_CONTENT, true);
		popupWindowReverse.setFocusable(true);
		popupWindowReverse.setTouchable(true);
		popupWindowReverse.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the dimmed background set when the popup opened.
				swipe.setBackgroundColor(0);
				popupWindowReverse = null;
			}
		});
		popupWindowReverse.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches outside close the popup; returning false lets the window go on handling
				// the event itself.
				if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
					dismissReversePopupWindow();
					return false;
				}
				return false;
			}
		});
		// PopupWindow needs a background before outside touches and the back key will dismiss it
		// on older platform versions.
		popupWindowReverse.setBackgroundDrawable(new BitmapDrawable());
		if (tag == 0) {
			popupWindowReverse.showAsDropDown(tv_alarm_time_screen);
		} else {
			popupWindowReverse.showAsDropDown(tv_alarm_type);
		}
		// Dims the list behind the popup while it is open.
		swipe.setBackgroundColor(Color.parseColor("#89000000"));
	}

	/**
	 * Dismissing fires the dismiss listener, which resets the background and nulls
	 * popupWindowReverse.
	 */
	protected void dismissReversePopupWindow() {
		if (popupWindowReverse != null && popupWindowReverse.isShowing()) {
			popupWindowReverse.dismiss();
		}
	}

	@Override
	void getEventLists() {
		refreshAlarmList();
	}

	@Override
	void initAdapter(View view) {
		// The adapter keeps this list, and the base handler fills and clears it on the UI thread.
		infoList = new ArrayList<AlarmEventinfo>();
		baseAdapter = new alarmEventAdapter(infoList, getActivity());
		// 初始化UI
		init(view);
	}

	@Override
	void onListItemClick(int position) {
		// Events without a picture URL are not opened.
		String pictureUrl = infoList.get(position).PictureUrl;
		if (TextUtils.isEmpty(pictureUrl)) {
			return;
		}
		Intent intent = new Intent(getActivity(), ActivityRealTime.class);
		intent.putExtra("picUrl", pictureUrl);
		intent.putExtra("name", infoList.get(position).ipc_name);
		intent.putExtra("videoUrl", infoList.get(position).VideoUrl);
		startActivity(intent);
	}

	/**
	 * position indexes the same list the popup showed for this tag; the label is updated at once
	 * while the request runs on the pool.
	 */
	protected void onPopItemClick(int tag, int position) {
		dismissReversePopupWindow();
		if (tag == ALARM_TIME_SCREEN) {
			setListWithAlarmTimeScreen(listTimeScreen.get(position));
			tv_alarm_time_screen.setText(listTimeScreen.get(position));
		} else {
			setListWithAlarmType(listAlarmType.get(position));
			tv_alarm_type.setText(listAlarmType.get(position));
		}
	}
}
