/*
 * Plays a live video stream from the URL passed in the intent and draws it onto a SurfaceView
 * through MediaSDK. One button cycles through play, pause and resume, and a second button restarts
 * the stream. Each action keeps the handle returned by Play, sets playStatus and posts the same
 * status to a Handler, which relabels the play button on the main thread. initMediaSDK must create
 * the SDK before Play is called, and the handle is stopped when the activity is destroyed.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.norvivik.base.MediaSDK;
import com.garleno.zzwcamear.R;

public class ActivityRealTime extends BaseActivity implements OnClickListener {
	private String videoUrl, ipcName;// ipc实时视频的url
	Button btnBack;// 标题栏左部按钮，现作为返回键
	MediaSDK mediaSdk;
	SurfaceView surface;
	SurfaceHolder surfaceHolder;
	MediaSDK.Callback mediaSdkCallback;
	/**
	 * Stays 0 until Play returns; pause, resume, stop and onDestroy all pass it back to the SDK.
	 */
	int playControlResult = 0; // 播放后返回的播放句柄
	Button but_start;// 控制暂停和播放（前者是暂停时的暂停键之后是播放时的停止键）
	private final int STATUS_STOP = 101, STATUS_PLAYING = 102,
			STATUS_PAUSEING = 103;// 播放状态，停止，暂停和播放
	int playStatus = STATUS_STOP;// 保存当前播放状态默认为停止状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_time);
		initMediaSDK();// mediaSDK的初始化过程
		// The intent must carry extras, because getExtras() is dereferenced directly.
		videoUrl = getIntent().getExtras().getString("videoUrl");
		ipcName = getIntent().getExtras().getString("name");
		surface = (SurfaceView) findViewById(R.id.surface);
		surfaceHolder = surface.getHolder();
		btnBack = (Button) findViewById(R.id.but_menu_left);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		but_start = (Button) findViewById(R.id.control_play);
		but_start.setOnClickListener(this);
		TextView tv_restart = (TextView) findViewById(R.id.contro_restart);
		TextView tv_ipcname = (TextView) findViewById(R.id.tv_activityrela_name);
		tv_ipcname.setText(ipcName);
		tv_restart.setOnClickListener(this);
	}

	private void initMediaSDK() {
		mediaSdk = new MediaSDK(this);
		mediaSdk.SetRootPath("/sdcard/NorvivikSDK/");// 设置缓存目录
		// Only the bitrate and resolution callbacks do anything, and both only log; playback state
		// comes from the click handlers, not from these events.
		mediaSdkCallback = new MediaSDK.Callback() {
			@Override
			public void onResult(int nID, int nResult) {
			}

			@Override
			public void onStatusChanged(int nID, int streamType) {
			}

			/**
			 * 码率改变时返回的码率值
			 */
			@Override
			public void onBitrateChanged(int nID, int nBitrate) {
				// Treats nBitrate as bits per second and converts it to kilobytes per second, so
				// 819200 / 8 / 1024 gives 100 KB/s.
				System.out.println("onBitrateChanged " + nID + ": "
						+ ((double) nBitrate / 8.0 / 1024) + " KB/s");
			}

			/** 缓冲进度 */
			@Override
			public void onDownloadPlayPosChanged(int id, int percent) {
			}

			/**
			 * 播放时播放的位置返回
			 */
			@Override
			public void onPosChanged(int id, int pos) {
			}

			@Override
			public void onResolutionChanged(int id, int width, int height) {
				System.out.println("onResolutionChanged " + id + ": " + width + ", " + height);
			}

			@Override
			public void onNetStatus(int id, int type) {
			}
		};
	}

	/**
	 * 开始播放ipc
	 */
	private void playVideo() {
		// The returned handle identifies this stream in later MediaControl and Stop calls.
		playControlResult = mediaSdk.Play(videoUrl, surfaceHolder, true, 1,
				200, "", "", true, mediaSdkCallback);
		playStatus = STATUS_PLAYING;
		sendMessage(STATUS_PLAYING);
	}

	private void pauseVideo() {
		mediaSdk.MediaControl(playControlResult, 0, 0);

		// playStatus is set at once so that a quick second tap already sees the new state; the
		// Handler message sets it again and updates the label.
		playStatus = STATUS_PAUSEING;
		sendMessage(STATUS_PAUSEING);
	}

	private void resumeVideo() {
		mediaSdk.MediaControl(playControlResult, 1, 0);
		playStatus = STATUS_PLAYING;
		sendMessage(STATUS_PLAYING);
	}

	/** 停止 */
	private void stopVideo() {
		mediaSdk.Stop(playControlResult);
	}

	/**
	 * Created together with the activity on the main thread, so its messages run there and can
	 * change but_start.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATUS_STOP:
				playStatus = STATUS_STOP;
				break;
			case STATUS_PLAYING:
				playStatus = STATUS_PLAYING;
				but_start.setText(R.string.stop);
				break;
			case STATUS_PAUSEING:
				playStatus = STATUS_PAUSEING;
				but_start.setText(R.string.play);
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops whenever the handle is zero or positive, which includes the case where Play was
		// never called and the handle is still 0.
		if (playControlResult > 0 || playControlResult == 0) {
			mediaSdk.Stop(playControlResult);
		}
	}

	private void sendMessage(int what) {
		Message message = myHandler.obtainMessage();
		message.what = what;
		myHandler.sendMessage(message);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.control_play:
			// The play button acts as a three-state switch: a first tap plays, a second tap pauses
			// and a third tap resumes.
			if (playStatus == STATUS_STOP) {
				playVideo();
			} else if (playStatus == STATUS_PAUSEING) {
				resumeVideo();
			} else if (playStatus == STATUS_PLAYING) {
				pauseVideo();
			}
			break;
		case R.id.contro_restart:
			// Restart stops the current handle, then Play replaces it with a new one.
			stopVideo();
			playVideo();
			break;
		case R.id.but_menu_left:
			finish();
			break;
		}
	}

}
