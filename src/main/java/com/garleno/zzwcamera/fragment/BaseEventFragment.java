package com.garleno.zzwcamera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.eventBaseAdapter;

import java.util.List;

/**
 * Paged event list base. Subclasses create infoList and baseAdapter in initAdapter and fetch in
 * getEventLists. They report back through refreshList, refreshListFail and noLoadMore, which only
 * post to myHandler and so may be called from any thread; refreshList hands over the page's rows,
 * which go into infoList on the UI thread, in the step that tells the adapter.
 */
public abstract class BaseEventFragment<T> extends Fragment {

	protected int offset = 0;

	protected int pageLimit = 10;
	private ListView myListView;
	eventBaseAdapter baseAdapter;
	Button loadMore;
	protected SwipeRefreshLayout swipe;

	private TextView emptyView;

	private final int MSG_NOTIFY_DATA_CHANGED = 0x001;
	private final int MSG_NOMORE_DATA = 0x002;
	private final int MSG_DATA_READ_FAIL = 0x003;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so all view changes happen
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DATA_READ_FAIL:
				swipe.setRefreshing(false);
				loadMore.setClickable(false);
				loadMore.setText(R.string.pull_refresh);
				// On failure, the rows already shown are cleared as well.
				infoList.clear();
				baseAdapter.notifyDataSetChanged();
				break;
			case MSG_NOMORE_DATA:
				if (swipe.isRefreshing()) {
					swipe.setRefreshing(false);
				}
				loadMore.setClickable(false);
				loadMore.setText(R.string.no_more_data);
				break;
			case MSG_NOTIFY_DATA_CHANGED:
				// arg1 1: the page replaces the rows shown (a fresh query)
				if (msg.arg1 == 1) {
					infoList.clear();
				}
				infoList.addAll((List<T>) msg.obj);
				swipe.setRefreshing(false);
				loadMore.setClickable(true);
				loadMore.setText(R.string.load_more);
				baseAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

			// Re-enables item clicks after every outcome, undoing the disable set by
			// pull-to-refresh.
			setListViewClickable(true);
			super.handleMessage(msg);
		}
	};

	private void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		myHandler.sendMessage(msg);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.event_fragment, container, false);

		myListView = (ListView) view.findViewById(R.id.MyListView);

		View footerView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_bottom, null);
		// 添加加载更多
		loadMore = (Button) footerView.findViewById(R.id.load);
		myListView.addFooterView(footerView);
		loadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays unclickable until a handler message sets it back.
				loadMore.setClickable(false);
				loadMore.setText(R.string.data_loading);
				// offset already stands after the rows received: each page's callback advances it
				getEventLists();
			}
		});

		// 子类初始化Adapter
		initAdapter(view);

		myListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onListItemClick(position);
			}
		});
		myListView.setAdapter(baseAdapter);
		swipe = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe);
		// 下拉刷新
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				offset = 0;
				infoList.clear();
				baseAdapter.notifyDataSetChanged();
				// 设置在刷新的时候不能点击item
				setListViewClickable(false);
				getEventLists();
			}
		});
		// Every view creation starts a first fetch.
		getEventLists();
		return view;
	}

	List<T> infoList;

	void refreshList(List<T> rows, boolean replace) {
		myHandler.obtainMessage(MSG_NOTIFY_DATA_CHANGED, replace ? 1 : 0, 0, rows).sendToTarget();
	}

	void refreshListFail() {
		sendMessage(MSG_DATA_READ_FAIL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so they cannot update views after destroy.
		myHandler.removeCallbacksAndMessages(null);
	}

	abstract void getEventLists();

	abstract void initAdapter(View view);

	abstract void onListItemClick(int position);

	void setListViewClickable(boolean isEnable) {// 是否允许点击

		myListView.setEnabled(isEnable);
	}

	void noLoadMore() {
		sendMessage(MSG_NOMORE_DATA);
	}
}
