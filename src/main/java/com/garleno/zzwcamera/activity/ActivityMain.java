/*
 * Hosts the three main tabs (cameras, rooms and messages) in a swipeable pager with an indicator,
 * and switches the add buttons in the title bar to match the tab on screen. Fragments restored by
 * the system are picked up in onAttachFragment, and onCreate creates only those still missing, so
 * the pager always serves the same three instances. A connectivity receiver registered in onCreate
 * and removed in onDestroy tells the camera and room fragments whether the network is up. Adding a
 * camera goes through ActivityMainPermissionsDispatcher, which makes sure the camera permission is
 * granted before the scanner opens.
 */
package com.garleno.zzwcamera.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter;
import com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.HeartService;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.fragment.CameraListFragment;
import com.garleno.zzwcamera.fragment.MessageFragment;
import com.garleno.zzwcamera.fragment.RoomFragment;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

public class ActivityMain extends BaseActivity implements OnClickListener,
		OnIndicatorPageChangeListener {

	private ImageButton exitButton,addCamera,addroom;
	protected UserClient user = UserClient.getInstant();
	private static final String netMangerAction = "android.net.conn.CONNECTIVITY_CHANGE";
	private NetBroadCast netBoradCast;
	private String master;
	
	private static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private IndicatorViewPager indicatorViewPager;
    private boolean isInEditModel = false;
    CameraListFragment cameraListFragment ;
    RoomFragment roomFragment;
    MessageFragment messageFragment;
    
    private void reMoveAllFragment() {
        indicatorViewPager.getViewPager().removeAllViews();
    }
    /**
     * Runs on the main thread for each connectivity broadcast, and pushes the current network
     * state into the camera and room fragments.
     */
    class NetBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored, which keeps the equals calls below from
            // running on null.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(netACTION)) {

                    if (UserUtilLib.isNetConneted(context)) {
                        setAllFragmentHasNet();
                    } else {
                        setAllFragmentNotNet();
                    }

                }
                if (intent.getAction().equals(netMangerAction)) {
                    if (UserUtilLib.isNetConneted(context)) {
                        setAllFragmentHasNet();
                    } else {
                        setAllFragmentNotNet();
                    }

                }
            }
        }
    }


    /**
     * Both fragment fields must be set before any broadcast arrives; onCreate makes sure of this
     * by creating any fragment the system has not restored.
     */
    final void setAllFragmentNotNet() {
        cameraListFragment.noNet();
        roomFragment.noNet();
    }

    public void setAllFragmentHasNet() {
        cameraListFragment.hasNet();
        roomFragment.hasNet();
    }

    /**
     * When the activity is recreated, restored fragments attach during super.onCreate, so these
     * fields are already set before the null checks in onCreate and the restored instances are
     * reused.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CameraListFragment) {
            cameraListFragment = (CameraListFragment) fragment;
        } else if (fragment instanceof RoomFragment) {
            roomFragment = (RoomFragment) fragment;
        } else if (fragment instanceof MessageFragment) {
            messageFragment = (MessageFragment) fragment;
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity_main);
		// The application context is set before reading preferences, because ReadSharedPerference
		// goes through UserUtilLib.
		UserUtilLib.setContext(getApplicationContext());
		// Only the value "1" allows adding a camera; any other value, null included, shows the
		// master-only toast in onClick.
		master =  UserUtilLib.ReadSharedPerference("app", "user_house_type");
		// The launching intent must carry extras, since getExtras() is dereferenced directly;
		// these three values are passed on only to a newly created camera list fragment.
		String phone = getIntent().getExtras().getString("phone");
		String pws = getIntent().getExtras().getString("pws");
		String addressId = getIntent().getExtras().getString("addressId");
		exitButton = (ImageButton) findViewById(R.id.tuichu);
		addCamera = (ImageButton) findViewById(R.id.btn_activitymain_add);
		addroom = (ImageButton) findViewById(R.id.btn_activitymain_addroom);
		addCamera.setOnClickListener(this);
		addroom.setOnClickListener(this);
        final SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        final Indicator indicator = (Indicator) findViewById(R.id.tabmain_indicator);
        viewPager.requestDisallowInterceptTouchEvent(true);


        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        Resources resources = getResources();
        
        /**
         * 滚动条颜色
         */
        int selectColor = resources.getColor(R.color.wifi_button_off);
        /**
         * 文字默认颜色
         */
        int unSelectColor = resources.getColor(R.color.text_color);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);

        /**
         * 底部滚动到动画效果
         */
        indicator.setScrollBar(new ColorBar(getApplicationContext(), selectColor, 5));

        /**
         * Tab文字渐变变化
         */
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectColor, unSelectColor)
                .setSize(17.6F, 16));
        // The adapter reads the fragment fields lazily in getFragmentForPage, so creating them
        // after this line still works as long as it happens before the pager asks for pages.
        indicatorViewPager.setAdapter(new MyAdapter(this, getSupportFragmentManager()));
        
        exitButton.setOnClickListener(this);
        viewPager.setCanScroll(true);
		// With three tabs, a limit of 4 keeps every page alive, so no fragment is torn down when
		// the user swipes between tabs.
		viewPager.setOffscreenPageLimit(4);

		// A restored fragment keeps its saved arguments, so the login extras are only attached to
		// a camera fragment created here.
		if (cameraListFragment == null) {
		cameraListFragment = new CameraListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pws", pws);
		bundle.putString("addressId", addressId);
		cameraListFragment.setArguments(bundle);
		}
		if (roomFragment == null) {
		roomFragment = new RoomFragment();
		}
		if (messageFragment == null) {
		messageFragment = new MessageFragment();
		}
		
		/*
		 * 注册网络变化监听
		 */
		netBoradCast = new NetBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(netACTION);
		filter.addAction(netMangerAction);
		// This is paired with unregisterReceiver in onDestroy; without that call the receiver
		// would leak along with the activity.
		registerReceiver(netBoradCast, filter);
	}

	
	/**
	 * The tab count comes from the R.array.tab string array, so that array must have exactly three
	 * entries to line up with the three positions in getFragmentForPage.
	 */
	class MyAdapter extends IndicatorFragmentPagerAdapter {
		private String[] tabNames;
		private int[] tabIcons;
		int text_color = getResources().getColor(R.color.text_color);
		private LayoutInflater inflater;
		public MyAdapter(ActivityMain Activity_Main,FragmentManager fragmentManager) {
			super(fragmentManager);
			tabNames = getResources().getStringArray(R.array.tab);
			tabIcons = new int[]{R.drawable.select_maintab_camera,
					R.drawable.select_maintab_room,
					R.drawable.select_maintab_event};
			inflater = LayoutInflater.from(Activity_Main.getApplicationContext());
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// The tab view is recycled when the indicator passes one back; otherwise a new one is
			// inflated from tab_top.
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
			}
			textView.setTextColor(text_color);
			textView.setText(tabNames[position]);
			return textView;
		}


		@Override
		public Fragment getFragmentForPage(int position) {
			// Positions 0, 1 and 2 map to cameras, rooms and messages; any other position falls
			// back to the camera fragment.
			switch (position) {
			case 0:
				return (cameraListFragment);
			case 1:
				return (roomFragment);
			case 2:
				return (messageFragment);
			default:
				break;
			}
			return (cameraListFragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			// The heart service is stopped, the pager's views are removed and the network receiver
			// is unregistered, after the superclass teardown has run.
			HeartService.stopService();
			reMoveAllFragment();
			unregisterReceiver(netBoradCast);
	}

	/**
	 * Reached only once the camera permission is held, either straight away or after the grant; it
	 * opens the scanner in camera mode.
	 */
	public void getCameraPer() {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		intent.putExtra("scanIpcOrSensor", "ipc");
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tuichu) {
			this.finish();
		} else if (id == R.id.btn_activitymain_add) {
			// Only users whose stored house type is "1" can start the permission check and the
			// scanner.
			if("1".equals(master)){
			ActivityMainPermissionsDispatcher.getCameraPerWithPermissionCheck(ActivityMain.this);
			}else{
				ToastUtils.showToast(ActivityMain.this, getString(R.string.master_can_addcamera));
			}
		} else if (id == R.id.btn_activitymain_addroom) {
			Intent intent = new Intent(ActivityMain.this, ActivityScenceModel.class);
			intent.putExtra("type", 1);
			intent.putExtra("manageRoom", "room");
			startActivity(intent);
		}
	}

	public void cameraNeverAsk(){
		ToastUtils.showToast(ActivityMain.this, getString(R.string.reject_camera));
	}
	
	@Override
	public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
		// The camera tab shows only the add-camera button and the room tab shows only the add-room
		// button; the message tab hides both.
		if(currentItemPosition == 0){
			addCamera.setVisibility(View.VISIBLE);
			addroom.setVisibility(View.GONE);
			if (cameraListFragment != null) {
                isInEditModel = false;
            }
		}else if(currentItemPosition == 1){
			addCamera.setVisibility(View.GONE);
			addroom.setVisibility(View.VISIBLE);
		}else if(currentItemPosition == 2){
			addCamera.setVisibility(View.GONE);
			addroom.setVisibility(View.GONE);
			System.out.println();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while edit mode is on, and pressing it turns edit mode off
        // instead of leaving the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK&&cameraListFragment!=null&&isInEditModel){
            isInEditModel = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	@SuppressLint("NeedOnRequestPermissionsResult")
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the grant results so the dispatcher can either open the scanner or report the
		// permanent denial.
		ActivityMainPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,
				grantResults);

	}
}
