/*
 * Shows a pinyin-sorted, letter-indexed list of cities, then communities, parsed from JSON
 * strings, with a progress dialog while a background thread does the parsing. showCityList sets
 * city mode, shows the dialog and raises needLoad. The polling thread started in onViewCreated
 * picks up that flag, parses cityJson or communityJson, and posts the fill back through the
 * handler, which also hides the dialog or shows a no-resources toast. Filling rebuilds the items
 * list that backs the adapter, sorts it and refreshes it. A tap maps the row back to its parsed
 * entry by id, and onDestroyView stops the loop.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.adapter.OnPositionClickListener2;
import com.torrovia.doorbellphone.adapter.SortedContactAdapter;
import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.diywidget.LetterChangeListener;
import com.torrovia.doorbellphone.diywidget.PasswordDialog;
import com.torrovia.doorbellphone.diywidget.SideBar;
import com.torrovia.doorbellphone.model.CityInfo;
import com.torrovia.doorbellphone.model.CityItem;
import com.torrovia.doorbellphone.model.CommunityInfo;
import com.torrovia.doorbellphone.util.PinyinComparator;
import pinyin.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityFragment extends BaseFragment {
	/**
	 * The same list instance is handed to the adapter in initList, so clearing or refilling it and
	 * then calling notifyDataSetChanged updates the rows.
	 */
	private List<CityItem> items;
	private SideBar sideBar;
	SortedContactAdapter adapter;
	ListView listView;

	private PasswordDialog loadingDialog = null;

	/**
	 * True while cities are listed and false once a city has been tapped; it picks both the parse
	 * branch and the tap behaviour.
	 */
	boolean isCityMode = true;

	/**
	 * Kept after parsing so a tapped row can be matched back to its full entry by id.
	 */
	List<CityInfo> cityList = null;

	List<CommunityInfo> communityList = null;


	String cityJson = "";

	String communityJson = "";
	private final int MSG_SHOW_TOAST = 0;
	private final int MSG_HIDE_LOADING = 1;
	/**
	 * Messages are sent with sendMessage, so at most one of each kind waits in the queue at a
	 * time.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_HIDE_LOADING:
				hideLoading();
				break;
			case MSG_SHOW_TOAST:
				if (getActivity() != null) {
					AppMsg.makeText(getActivity(), getString(R.string.no_resources), 2)
							.show();
				}
				break;
			}
		};
	};

	private PinyinComparator comparator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.sortadapter, container, false);
		return rootView;
	}

	/**
	 * Guards against a call made before initList has created the list and adapter.
	 */
	final void clearList() {
		if (items != null && adapter != null) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		// Drops any pending load request before the loop is told to end.
		setNeedLoad(false);
		stopLoop();
		super.onDestroyView();
	}

	private TextView findLetterView(View rootView) {
		return ((TextView) rootView
				.findViewById(R.id.dialog));
	}

	/**
	 * Set on one thread and read by dataThread, so it is volatile; the loop clears it before
	 * parsing, so each request is handled once.
	 */
	volatile boolean needLoad = false;

	private void setNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	volatile boolean running = true;

	// 轮询 needLoad，置位后在后台解析数据
	Thread dataThread = new Thread() {
		public void run() {
			super.run();
			while (running) {
				if (needLoad) {
					needLoad = false;
					try {
						parseData(isCityMode);
					} catch (Exception e) {
						sendMessage(MSG_SHOW_TOAST);
					}
					sendMessage(MSG_HIDE_LOADING);
				}
			}
		};
	};

	// 解析城市列表
	private Runnable parseCitiesTask = new Runnable() {
		// Parses and fills on whichever thread runs it; a parse failure still ends in a
		// hide-loading message.
		@Override
		public void run() {
			try {
				cityList = JSON.parseArray(cityJson, CityInfo.class);
				if (cityList != null && cityList.size() > 0) {
					fillCities(cityList);
				}
			} catch (Exception e) {
				sendMessage(MSG_SHOW_TOAST);
			}
			sendMessage(MSG_HIDE_LOADING);
		}
	};

	// 解析小区列表
	private Runnable parseCommunitiesTask = new Runnable() {
		@Override
		public void run() {
			try {
				communityList = JSON.parseArray(communityJson, CommunityInfo.class);
				if (communityList != null && communityList.size() > 0) {
					fillCommunities(communityList);
				}
			} catch (Exception e) {
				sendMessage(MSG_SHOW_TOAST);
			}
			sendMessage(MSG_HIDE_LOADING);
		}
	};

	private void stopLoop() {
		running = false;
	}

	/**
	 * The list is captured in a final local and filled through handler.post, so the adapter is
	 * changed on the handler's thread. An empty or null result returns without posting, and the
	 * rows stay as they were.
	 */
	private void parseData(boolean isCityMode) {
		if (isCityMode) {
			cityList = JSON.parseArray(cityJson, CityInfo.class);
			if (cityList == null || cityList.size() <= 0) {
				return;
			}
			final List<CityInfo> cities = cityList;
			handler.post(new Runnable() {
				@Override
				public void run() {
					fillCities(cities);
				}
			});
		} else {
			communityList = JSON.parseArray(communityJson,
					CommunityInfo.class);
			if (communityList == null || communityList.size() <= 0) {
				return;
			}
			final List<CommunityInfo> communities = communityList;
			handler.post(new Runnable() {
				@Override
				public void run() {
					fillCommunities(communities);
				}
			});
		}
		return;
	}

	private void fillCities(List<CityInfo> cityList) {
		if(cityList == null){
			return;
		}
		items.clear();
		for (CityInfo cityTag : cityList) {
			try {
				// A failing entry is skipped so the rest still load.
				addItem(cityTag.getCityName(), cityTag.getCityId());
			} catch (Exception e) {

			}
		}
		// Sorted with PinyinComparator before the adapter is refreshed, so the adapter's section
		// lookups see the sorted order.
		Collections.sort(items, comparator);
		adapter.notifyDataSetChanged();
	}

	private void fillCommunities(List<CommunityInfo> list) {
		if(list == null){
			return;
		}
		items.clear();
		for (CommunityInfo cityTag : list) {
			try {
				addItem(cityTag.getCommulity_name(),
						cityTag.getCommulity_id());
			} catch (Exception e) {

			}
		}
		Collections.sort(items, comparator);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Skips sending when a message of the same type is still pending, so repeated failures give
	 * one toast.
	 */
	private void sendMessage(int msgType) {
		if (handler != null && !handler.hasMessages(msgType)) {
			handler.sendEmptyMessage(msgType);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
			showLoading();
		// A Thread can be started only once, so after a first start the old object is wrapped as
		// the Runnable of a new thread, which runs the same polling loop.
		if (dataThread.getState() != Thread.State.NEW) {
			dataThread = new Thread(dataThread);
		}
		// Reset because onDestroyView set it to false.
		running = true;
		dataThread.start();
		comparator = new PinyinComparator();
		initButton();
		initList(view);
		initSideBar(view);
		setupEmpty();
	}

	private void initButton() {
		Button btn = ((Button) getActivity()
				.findViewById(R.id.left_revert));
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_revert:
			getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;
		}
	}

	private void initSideBar(View view) {
		sideBar = (SideBar) view
				.findViewById(R.id.sidrbar);
		sideBar.setTextView(findLetterView(view));
		sideBar
				.setOnTouchingLetterChangedListener(new LetterChangeListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// Section lookup by the first character of the touched letter; -1 means no
						// row has that letter.
						int position = adapter.getPositionForSection(s
								.charAt(0));
						if (position != -1) {
							listView.setSelection(position);
						}
					}
				});
	}

	private void initList(View view) {
		items = new ArrayList<CityItem>();
		adapter = new SortedContactAdapter(
				getActivity(), items,
				new OnPositionClickListener2() {

					@Override
					public void listener(int position) {
						try {
							if (isCityMode) {
								isCityMode = false;
								// Rows are sorted, so the position is resolved through the row id
								// rather than by indexing cityList. A null result makes the next
								// call throw, and the catch shows the no-information message.
								CityInfo city = getCityAt(position);
								openPage("type_fragment",
										"2",
										city.getCityName());
								showLoading();
								clearList();
								onCityPicked(city.getCityId(),
										city.getArea(),
										city.getCityName());
							} else {
								CommunityInfo community = getCommunityAt(position);
								openPage("openBuildFragment",
										community.getCommulity_id(),
										community.getCommulity_name());
							}
						} catch (Exception e) {
							AppMsg.makeText(getActivity(),
											"暂时没有相关的信息",
											2).show();
						}
					}
				});
		listView = (ListView) view
				.findViewById(R.id.lv_citylist);
		listView.setAdapter(adapter);
	}

	/**
	 * Returns null on no id match, an out-of-range position or a null communityList, because all
	 * exceptions are swallowed.
	 */
	private CommunityInfo getCommunityAt(int position) {
		CommunityInfo res = null;
		try {
			CityItem item = items.get(position);
			String tag = item.getId();
			for (CommunityInfo cityTag : communityList) {
				if (cityTag.getCommulity_id().equals(tag)) {
					res = cityTag;
					break;
				}
			}
		} catch (Exception e) {

		}
		return res;
	}

	private CityInfo getCityAt(int position) {
		CityInfo res = null;
		try {
			CityItem item = items.get(position);
			String tag = item.getId();
			for (CityInfo cityTag : cityList) {
				if (cityTag.getCityId().equals(tag)) {
					res = cityTag;
					break;
				}
			}
		} catch (Exception e) {

		}
		return res;
	}

	private void addItem(String name, String id) {
		// The first letter of the short pinyin becomes the section key: a short pinyin of "bj"
		// gives "B", and one starting with "1" gives "#". An empty pinyin makes substring throw,
		// and the caller skips the entry.
		String pinyin = PinyinUtils.getShortPinyin(name);
		String sortString = pinyin.substring(0, 1).toUpperCase();
		String sort;
		if (sortString.matches("[A-Z]")) {
			sort = sortString.toUpperCase();
		} else {
			sort = "#";
		}
		items.add(new CityItem(name, sort, id));
	}

	private void setupEmpty() {
	}

	/**
	 * Reuses one dialog and shows only its progress indicator, hiding the title, content and both
	 * buttons.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new PasswordDialog(getActivity());
		}
		loadingDialog.showDialog(0, new String[]{null, null, null, null});
		loadingDialog.setDialogTitleVisibility(false);
		loadingDialog.setDialogContentVisibility(false);
		loadingDialog.setCancelButtonVisibility(false);
		loadingDialog.setConfirmButtonVisibility(false);
		loadingDialog.setDialogProgressVisibility(true);
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismissDialog();
		}
	}

	final void onCityPicked(String cityId, String area, String cityName) {
	}

	final void openPage(String tagName, String tag,
                        String title) {
		Bundle bundle = new Bundle();
		bundle.putString(tagName, tag);
		bundle.putString("location", title);
		// The fragment's tag must parse as an integer, or Integer.valueOf throws
		// NumberFormatException.
		changeFragment(bundle, Integer.valueOf(getTag()));
	}

	public void showCityList() {
		isCityMode = true;
			showLoading();
		setNeedLoad(true);
	}

}
