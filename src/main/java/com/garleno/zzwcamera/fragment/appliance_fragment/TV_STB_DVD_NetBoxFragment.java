/*
 * Remote-control console for a home appliance: each on-screen button or pie segment is turned into
 * a key number, and saved scene entries carrying those key numbers mark buttons as learned.
 * onClick handles the switch and transport buttons (keys 1, 2 and 8 to 12) and processClickEvent
 * handles pie segments (keys 3 to 7). Both set studyBigIcon and read the matching ButtonStatus
 * flag before calling judgeValueOpenView with that key. viewSetData walks the scene list and, for
 * each key, sets the same flag and shows the select drawable, while allViewSetDefaultDrawable
 * restores the normal drawables. appliancetype picks which pie icons and flags are used: type 2
 * gets home and back on the sides, and type 6 gets an exit center plus the extra control row.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ApplianceScenceKeySceneInfo;
import com.garleno.com.zzwcamera.diywidget.Pie;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

public class TV_STB_DVD_NetBoxFragment extends AbsHomeApplicanceFragment implements View.OnClickListener {
	/**
	 * Pie control with left, right, top, bottom and center drawables; its segment taps arrive
	 * through pieOnclickListener rather than onClick.
	 */
	private Pie pie;

	/**
	 * The switch images show the learned state, while the surrounding LinearLayouts llOpen and
	 * llClose receive the clicks.
	 */
	private ImageView ivOpen;
	private ImageView ivClose;
	private LinearLayout llOpen;
	private LinearLayout llClose;

	/**
	 * Transport buttons mapped by onClick to keys 8 to 12.
	 */
	private ImageButton ibPlay;
	private ImageButton ibSuspend;
	private ImageButton ibStop;
	private ImageButton ibLast;
	private ImageButton ibNext;

	@Override
	int consoleLayoutId() {
		return R.layout.fragment_appliance_dvd;
	}

	@Override
	protected void homeApplianceInitView(View view) {
		llOpen = (LinearLayout) view.findViewById(R.id.ll_switch_open);
		LinearLayout ll_fragmentappliancedvd_show = (LinearLayout) view.findViewById(R.id.ll_fragmentappliancedvd_show);
		// The extra row holding these transport buttons is visible only when appliancetype is 6.
		ll_fragmentappliancedvd_show.setVisibility(appliancetype == 6 ? View.VISIBLE : View.GONE);
		llOpen.setOnClickListener(this);
		llClose = (LinearLayout) view.findViewById(R.id.ll_switch_close);

		llClose.setOnClickListener(this);
		ivOpen = (ImageView) view.findViewById(R.id.iv_switch_open);

		ivClose = (ImageView) view.findViewById(R.id.iv_switch_close);

		pie = (Pie) view.findViewById(R.id.pie_homeappliance_netbox);

		ibPlay = (ImageButton) view.findViewById(R.id.ib_fragmentappliancedvd_play);
		ibSuspend = (ImageButton) view.findViewById(R.id.ib_fragmentappliancedvd_suspend);
		ibStop = (ImageButton) view.findViewById(R.id.ib_fragmentappliancedvd_stop);
		ibLast = (ImageButton) view.findViewById(R.id.ib_fragmentappliancedvd_last);
		ibNext = (ImageButton) view.findViewById(R.id.ib_fragmentappliancedvd_next);

		ibPlay.setOnClickListener(this);
		ibSuspend.setOnClickListener(this);
		ibStop.setOnClickListener(this);
		ibLast.setOnClickListener(this);
		ibNext.setOnClickListener(this);

		// Pie segment taps go to processClickEvent, not to onClick.
		pie.setPieOnclickListener(new pieOnclickListener());

	}

	@Override
	protected void allViewSetDefaultDrawable() {
		// Type 2 puts home and back on the pie sides, and every other type puts rewind and forward
		// there.
		if (appliancetype == 2) {
			pie.setLeftDrwable(R.mipmap.homeappliance_home_normal);
			pie.setRightDrwable(R.mipmap.homeappliance_back_normal);
		} else {
			pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_normal);

			pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_normal);
		}

		pie.setTopDrwable(R.mipmap.homeappliance_sound_add_normal);

		pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub_normal);

		// Only type 6 gets a center drawable here; other types keep whatever center the Pie
		// already shows.
		if (appliancetype == 6) {
			pie.setCenterDrwable(R.mipmap.homeappliance_exit_normal);
		}

		ivOpen.setBackgroundResource(R.mipmap.camera_switch_normal);
		ivClose.setBackgroundResource(R.mipmap.camera_switch_normal);
		ibPlay.setImageResource(R.mipmap.homeappliance_play_normal);
		ibSuspend.setImageResource(R.mipmap.homeappliance_suspend_normal);
		ibStop.setImageResource(R.mipmap.homeappliance_stop_normal);
		ibLast.setImageResource(R.mipmap.homeappliance_last_normal);
		ibNext.setImageResource(R.mipmap.homeappliance_next_normal);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Stays -1 when the view id matches none of the branches below.
		int keynumber = -1;
		boolean studyStatu = false;
		// Created lazily so every flag reads false before any scene data has arrived.
		if (buttonStatus == null) {
			buttonStatus = new ButtonStatus();
		}
		if (id == R.id.ll_switch_open) {
			keynumber = 1;
			studyBigIcon = R.mipmap.camera_switch_study;
			studyStatu = buttonStatus.isStatus_open();

		} else if (id == R.id.ll_switch_close) {
			keynumber = 2;
			studyBigIcon = R.mipmap.camera_switch_study;
			studyStatu = buttonStatus.isStatus_close();

		} else if (id == R.id.ib_fragmentappliancedvd_play) {
			keynumber = 8;
			studyBigIcon = R.mipmap.homeappliance_play_big;
			studyStatu = buttonStatus.isPlay();
		} else if (id == R.id.ib_fragmentappliancedvd_suspend) {
			keynumber = 9;
			studyBigIcon = R.mipmap.homeappliance_suspend_big;
			studyStatu = buttonStatus.isSuspend();
		} else if (id == R.id.ib_fragmentappliancedvd_stop) {
			keynumber = 10;
			studyBigIcon = R.mipmap.homeappliance_stop_big;
			studyStatu = buttonStatus.isStop();
		} else if (id == R.id.ib_fragmentappliancedvd_last) {
			keynumber = 11;
			studyBigIcon = R.mipmap.homeappliance_last_big;
			// Each button reads the flag that viewSetData sets for the same key; for example, key
			// 11 both sets and reads fast_rewind.
			studyStatu = buttonStatus.isFast_rewind();
		} else if (id == R.id.ib_fragmentappliancedvd_next) {
			keynumber = 12;
			studyBigIcon = R.mipmap.homeappliance_next_big;
			studyStatu = buttonStatus.isFast_forward();
		}
		// Both strings are passed empty, so only the key number and the learned flag vary between
		// buttons.
		judgeValueOpenView(keynumber, "", "", studyStatu);
	}

	/**
	 * pie控件的点击事件
	 */
	class pieOnclickListener implements Pie.OnClickListener {

		@Override
		public void onClickListener(int keynumber) {
			processClickEvent(keynumber);
		}

	}

	// Maps a pie segment index to the key number of the corresponding button
	final void processClickEvent(int keynumber) {
		if (buttonStatus == null) {
			buttonStatus = new ButtonStatus();
		}
		boolean SaveStudy = false;
		// Segment 2 is the right slot. On type 2 it sends key 7 and reads back_status, which
		// viewSetData sets when a scene holds key 7. Other types send key 6.
		if (keynumber == 2) {

			if (appliancetype != 2) {
				SaveStudy = buttonStatus.isLast();
				studyBigIcon = R.mipmap.homeappliance_fast_forward_big;
				keynumber=6;
			} else {

				SaveStudy = buttonStatus.isBack_status();
				studyBigIcon = R.mipmap.homeappliance_back_big;
				keynumber=7;
			}

		} else if (keynumber == 1) {
			// Segment 1 is the top slot and becomes key 3, volume up.
			keynumber=3;
			studyBigIcon = R.mipmap.homeappliance_sound_add_big;
			SaveStudy = buttonStatus.isSound_add();
		} else if (keynumber == 4) {
			// Segment 4 is the left slot and always becomes key 5; the flag and icon depend on
			// type 2, as in viewSetData's key 5 case.
			keynumber=5;
			if (appliancetype == 2) {
				SaveStudy = buttonStatus.isHome();
				studyBigIcon = R.mipmap.homeappliance_home_big;
			} else {
				SaveStudy = buttonStatus.isNext();
				studyBigIcon = R.mipmap.homeappliance_fast_rewind_big;
			}

		} else if (keynumber == 0 && appliancetype == 6) {
			// Segment 0, the center, counts only for type 6; on other types it falls through to
			// the final branch and sends -1.
			keynumber=7;
			SaveStudy = buttonStatus.isExit();
			studyBigIcon = R.mipmap.homeappliance_exit_big;
		} else if (keynumber==3) {
			// Segment 3 is the bottom slot and becomes key 4, volume down.
			keynumber=4;
			studyBigIcon = R.mipmap.homeappliance_sound_sub_big;
			SaveStudy = buttonStatus.isSound_sub();
		} else {
			// Any other segment index is sent as -1 with SaveStudy left false.
			keynumber = -1;
		}
		judgeValueOpenView(keynumber, "", "", SaveStudy);
	}

	@Override
	int setHomeApplianceBigIcon() {
		// Types not listed here, including 2, fall back to the netbox icon, the same as type 5.
		if (appliancetype == 6) {
			return R.mipmap.camera_dvd_bigicon;
		} else if (appliancetype == 0) {
			return R.mipmap.camera_tv_bigicon;
		} else if (appliancetype == 1) {
			return R.mipmap.camera_stb_bigicon;
		} else if (appliancetype == 5) {
			return R.mipmap.camera_netbox_bigicon;
		}
		return R.mipmap.camera_netbox_bigicon;
	}

	@Override
	protected void viewSetData(ArrayList<ApplianceScenceKeySceneInfo> scenelist) {
		// Flags are only ever set true here, never cleared, and entries whose key_number has no
		// case are skipped.
		int size = scenelist.size();
		for (int i = 0; i < size; i++) {
			int key_number = scenelist.get(i).key_number;
			switch (key_number) {

			case 1:
				buttonStatus.setStatus_open(true);

				setSwitchDrawable2Colour(ivOpen, true);

				break;
			case 2:
				buttonStatus.setStatus_close(true);
				setSwitchDrawable2Colour(ivClose, false);
				break;
			case 3:// 音量加
				buttonStatus.setSound_add(true);
				pie.setTopDrwable(R.mipmap.homeappliance_sound_add__select);
				break;
			case 4:// 音量减
				buttonStatus.setSound_sub(true);
				pie.setBottomDrwable(R.mipmap.homeappliance_sound_sub__select);
				break;
			case 5:
				// Key 5 splits on type 2 the same way processClickEvent does for segment 4.
				if (appliancetype == 2) {
					buttonStatus.setHome(true);
					pie.setLeftDrwable(R.mipmap.homeappliance_home_select);
				} else {
					buttonStatus.setNext(true);
					pie.setLeftDrwable(R.mipmap.homeappliance_fast_rewind_select);
				}
				break;
			case 6:
				buttonStatus.setLast(true);
				pie.setRightDrwable(R.mipmap.homeappliance_fast_forward_select);
				break;
			case 7:

				// Key 7 means back on type 2 and exit otherwise, matching processClickEvent, where
				// segment 2 on type 2 and segment 0 on type 6 both send 7.
				if (appliancetype == 2) {
					pie.setRightDrwable(R.mipmap.homeappliance_back_select);
					buttonStatus.setBack_status(true);
				} else {
					pie.setCenterDrwable(R.mipmap.homeappliance_exit_select);
					buttonStatus.setExit(true);
				}
				break;
			case 8:
				ibPlay.setImageResource(R.mipmap.homeappliance_play_select);
				buttonStatus.setPlay(true);
				break;
			case 9:
				ibSuspend.setImageResource(R.mipmap.homeappliance_suspend_select);
				buttonStatus.setSuspend(true);
				break;
			case 10:
				ibStop.setImageResource(R.mipmap.homeappliance_stop_select);
				buttonStatus.setStop(true);
				break;
			case 11:
				buttonStatus.setFast_rewind(true);
				ibLast.setImageResource(R.mipmap.homeappliance_last_select);
				break;
			case 12:
				ibNext.setImageResource(R.mipmap.homeappliance_next_select);
				buttonStatus.setFast_forward(true);
				break;
			}
		}
	}
}
