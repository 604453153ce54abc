/*
 * Wraps a native media engine for playback, recording, snapshots and file download. Play and
 * DownloadStart return an int that later calls such as Stop, MediaControl, Snapshot, RecordStart
 * and SetPlayWindow take as the handle, while status, results, positions and bitrate arrive
 * through a Callback. Most methods forward straight to a native call and return its int code, read
 * through ErrorCode. Convenience overloads fill in defaults and chain to one full-parameter
 * method. The Context serves only to obtain an AudioManager, whose mode some playback and download
 * starts change.
 */
package com.norvivik.base;

import android.content.Context;
import android.media.AudioManager;

public class MediaSDK {
	/**
	 * Result codes, where 0 means success and every failure value is negative; GetErrorMsg passes
	 * a code to the native layer for its message text.
	 */
	public static final class ErrorCode {
		public static final int MediaSDK_NoError = 0;							// 操作成功
		public static final int MediaSDK_InvalidHandle = -1;						// 句柄无效
    	public static final int MediaSDK_NullResource = -2;						// 资源为空
    	public static final int MediaSDK_Exception = -3;							// 操作过程中发生了异常
    	public static final int MediaSDK_InvalidParameter = -4;					// 无效的参数
    	public static final int MediaSDK_ResourceAllocFailed = -5;				// 资源分配失败
    	public static final int MediaSDK_OperationInterrupted = -6;				// 操作中断
    	public static final int MediaSDK_VideoSwitchOff = -7;						// 视频开关关闭
    	public static final int MediaSDK_ConnectionTimedOut = -110;				// 拉流超时
    	public static final int MediaSDK_StreamNotFound = -1381258232;			// 未找到资源
    	public static final int MediaSDK_404StreamNotFound = -875574520;			// 404，未找到资源
    	public static final int MediaSDK_401Unauthorized = -825242872;			// 401，无访问权限
	}
	
	/**
	 * Values for the nCommandType of MediaControl; what nParam carries and what the int result
	 * means depend on the command chosen.
	 */
	public static final class ControlCode {
		public static final int MediaControl_Pause = 0;		// 暂停
		public static final int MediaControl_Resume = 1;		// 继续
		public static final int MediaControl_Fast = 2;		// 快放
		public static final int MediaControl_Slow = 3;		// 慢放
		public static final int MediaControl_GetPlayPos = 4;	// 获取当前播放位置
		public static final int MediaControl_SetPlayPos = 5;  // 设置播放位置
		public static final int MediaControl_GetBufferPos = 6;// 获取当前缓冲区的位置
		public static final int MediaControl_GetWidth = 7;	// 获取视频宽度
		public static final int MediaControl_GetHeight = 8;	// 获取视频高度
		public static final int MediaControl_GetPlayStatus = 9;	// 获取当前播放状态
		public static final int MediaControl_GetBitrate = 10;		// 获取当前码率
		public static final int MediaControl_GetTotalTime = 11;    // 获取文件总时间
		public static final int MediaControl_GetCurrentTime = 12;  // 获取文件当前时间
	}
	
	/**
	 * Several constants share numbers: REPLAYING equals START_DISPLAY, PAUSE equals START_SOUND,
	 * Slowest equals START and Fastest equals 2. An equality test against one of them therefore
	 * also matches its twin.
	 */
	public static final class StatusCode {
		// 播放状态
		public static final int MEDIASDK_PLAY_STATUS_START = 1;
		public static final int MEDIASDK_PLAY_STATUS_START_DISPLAY = 2;
		public static final int MEDIASDK_PLAY_STATUS_START_SOUND = 4;
		public static final int MEDIASDK_PLAY_STATUS_NEED_REPLAY = 8;
		public static final int MEDIASDK_PLAY_STATUS_REPLAYING = 2;
		public static final int MEDIASDK_PLAY_STATUS_PAUSE = 4;
		public static final int MEDIASDK_PLAY_STATUS_FILE_END = 0;		// 文件播放结束
		
		// 快放或慢放状态
		public static final int MediaSDK_RateControlStatus_Slowest = 1;		// 当前已经最慢
		public static final int MediaSDK_RateControlStatus_Fastest = 2;		// 当前已经最快
		
		// 下载状态
		public static final int MEDIASDK_DOWNLOAD_COMPLETE = 16;	// 下载完成
		public static final int MEDIASDK_DOWNLOAD_INTERRUPTED = 32;	// 下载中断
	}
	
	/**
	 * Listener taken by Play, DownloadStart and SetCallback; every method receives the handle it
	 * concerns, so one listener can tell several streams apart.
	 */
	public static interface Callback {
		public void onStatusChanged(int handle, int nStatus);
		
		/**
		 * @param nResult 错误码，见 ErrorCode
		 */
		public void onResult(int handle, int nResult);
		
		/**
		 * 回调最新的播放位置
		 */
		public void onPosChanged(int handle, int nPlayPos);
		
		/**
		 * 下载进度回调
		 */
		public void onDownloadPlayPosChanged(int handle, int nDownloadPos);
		
		/**
		 * 回调当前的网络状态
		 */
		public void onNetStatus(int handle, int nNetStatus);

		/**
		 * 回调当前的码率
		 */
		public void onBitrateChanged(int handle, int nBitrate);
		
		public void onResolutionChanged(int handle, int width, int height);
	}
	
	/**
	 * Used only in the constructor to look up the audio service.
	 */
	private Context _context;
	/**
	 * Play switches this to MODE_RINGTONE for URLs containing ".mp4" or ".3gp", and every
	 * DownloadStart does the same.
	 */
	private AudioManager audioManager;
	
	static {
		System.loadLibrary("JNIHelper");
		System.loadLibrary("MediaSDK");
	}
	
	private native void SetDebugLevelJNI(int nLevel);
	private native void SetHWAccelEnableJNI(boolean enable);
	private native String GetErrorMsgJNI(int nError);
	private native int SetRootPathJNI(String path);
	
	private native int PlayJNI(
			String url,
			Object surface, 
			boolean preview, 
			int nPlayType,
			int bufferTime,
			String rtspUsername,
			String rtspPassword,
			boolean openSound,
			boolean udpRealtime, 
			boolean openRecord,	// 是否录象
			Callback callback) ;
	private native int StopJNI(int nHandle);
	private native int MediaControlJNI(int nHandle,
			int nCommandType ,
			int nParam);
	private native int OpenSoundJNI(int nHandle);
	private native int CloseSoundJNI(int nHandle);
	private native int SetPlayWindowJNI(int nHandle, Object surface,boolean ratio,boolean stretch);
	private native int ClearWindowJNI(Object surface);
	private native int SetBackgroundImageJNI(String imageFile,Object surface,boolean ratio,boolean stretch,boolean isRepeat,boolean abandonOldAspect);
	
	private native int SnapshotJNI(int nHandle, String fileName) ;
	private native int SetCallbackJNI(int nHandle, Callback cb) ;
	private native int RecordStartJNI(int nHandle, String fileName) ;
	private native int RecordStopJNI(int nHandle) ;
	private native int DumpRecordFileThumbnailJNI(String fileName);
	private native int DownloadStartJNI(
			String url, float playspeed,
			int playType , 
			String szFileName , Object surface,boolean openSound,boolean udpRealtime ,Callback cb);
	private native int DownloadStopJNI(int nHandle,boolean isDeleteFile);
	
	private native float GetFileCurrentTimeJNI(int handle);
	private native float GetFileTotalTimeJNI(int handle);
	
	/**
	 * The context must be non-null; the AUDIO_SERVICE lookup is cast to AudioManager right away,
	 * so a failure surfaces here rather than at the first playback.
	 */
	public MediaSDK(Context context) {
		_context = context;
		audioManager = (AudioManager)_context.getSystemService(_context.AUDIO_SERVICE);
	}
	
	public void SetDebugLevel(int nLevel) {
		SetDebugLevelJNI(nLevel);
	}

	public void SetHWAccelEnable(boolean enable) {
		SetHWAccelEnableJNI(enable);
	}
	
	public int SetRootPath(String path){
		return SetRootPathJNI(path);
	}
	
	public String GetErrorMsg(int nError) {
		return GetErrorMsgJNI(nError);
	}
	
	/**
	 * Defaults isRepeat to false. The abandonOldAspect argument lands in the ratio position of the
	 * six-argument overload, whose own abandonOldAspect becomes false.
	 */
	public int SetBackgroundImage(String imageFile, Object surface, boolean abandonOldAspect,boolean stretch) {
		return SetBackgroundImage(imageFile, surface,abandonOldAspect,stretch, false);
	}
	
	/**
	 * Uses the same positional mapping as the shorter overload, passes isRepeat through, and
	 * always gives false as the final abandonOldAspect.
	 */
	public int SetBackgroundImage(String imageFile, Object surface, boolean abandonOldAspect,boolean stretch,boolean isRepeat) {
		return SetBackgroundImage(imageFile, surface,abandonOldAspect,stretch,isRepeat, false);
	}
	
	public int SetBackgroundImage(String imageFile,Object surface,boolean ratio,boolean stretch,boolean isRepeat,boolean abandonOldAspect) {
		return SetBackgroundImageJNI(imageFile, surface, ratio, stretch, isRepeat,abandonOldAspect);
	}
	
	/**
	 * Defaults stretch to false.
	 */
	public int SetPlayWindow(int nHandle,Object surface ,boolean ratio){
		return SetPlayWindow(nHandle,surface, ratio,false);
	}
	
	public int  SetPlayWindow(int nHandle,Object surface ,boolean ratio,boolean stretch){
		return SetPlayWindowJNI(nHandle,surface, ratio, stretch);
	}
	
	public int OpenSound(int nHandle) {
		return OpenSoundJNI(nHandle);
	}
	
	public int CloseSound(int nHandle) {
		return CloseSoundJNI(nHandle);
	}
	
	public int ClearWindow(Object surface) {
		return ClearWindowJNI(surface);
	}
	
	/**
	 * Defaults are ts true, playType 1, bufferTime 200, empty RTSP username and password, and
	 * sound on; the next overload then adds nLowestDelay false.
	 */
	public int Play(String url,Object surface,Callback callback){
		return Play(url,surface, true,1,200 , "","",true, callback);
	}
	
	/**
	 * 播放语法：Play
	 * @param url rtsp url地址
	 * @param surface 窗口
	 * @param bufferTime 数据缓冲时间
	 * @param rtspUsername rtsp 认证
	 * @param rtspPassword rtsp 认证
	 * @param openSound true,打开声音，false关闭声音
	 * @param cb 回调
	 */
	public int Play(String url,
			Object surface, 
			boolean ts, 
			int playType,
			int bufferTime,
			String rtspUsername,
			String rtspPassword,
			boolean openSound ,
			Callback cb) {
		// Adds nLowestDelay as false.
		return Play(url,surface,ts,playType,bufferTime,rtspUsername,rtspPassword,openSound,false,cb);
	}
	
	/**
	 * 播放语法：Play
	 * @param url rtsp url地址
	 * @param surface 窗口
	 * @param bufferTime 数据缓冲时间
	 * @param rtspUsername rtsp 认证
	 * @param rtspPassword rtsp 认证
	 * @param openSound true,打开声音，false关闭声音
	 * @param nLowestDelay 是否低延时模式
	 * @param cb 回调
	 */
	public int Play(String url,
			Object surface, 
			boolean ts, 
			int playType,
			int bufferTime,
			String rtspUsername,
			String rtspPassword,
			boolean openSound ,
			boolean nLowestDelay,
			Callback cb) {

		// This is a substring test rather than an extension check, so "a.mp4?x=1" or a path
		// segment "/x.mp4/live" also match. The audio mode changes before the native call, even if
		// PlayJNI then fails.
		if(url.contains(".mp4")||url.contains(".3gp")){
			audioManager.setMode(AudioManager.MODE_RINGTONE);
		}
		// nLowestDelay goes into the native udpRealtime position, and openRecord is always false,
		// so recording here only begins through RecordStart.
		return PlayJNI(url,surface, ts, playType,bufferTime,rtspUsername,rtspPassword,openSound,nLowestDelay,false, cb);
	}
	
	/**
	 * 停止播放
	 * @param nHandle Play操作的handle
	 */
	public int Stop(int nHandle) {
		return StopJNI(nHandle);
	}
	
	/**
	 * 图像截图
	 * @param nHandle Play操作的handle
	 * @param fileName 保存的图片文件名
	 */
	public int Snapshot(int nHandle, String fileName) {
		return SnapshotJNI(nHandle, fileName);
	}
	
	/**
	 * 快放，慢放，暂停，跳转等控制函数都通过该函数发出
	 * @param nHandle Play操作的handle
	 * @param nCommandType 控制指令，见 ControlCode
	 * @param nParam 相应参数
	 */
	public int MediaControl(int nHandle,
			int nCommandType , 
			int nParam) {
		return MediaControlJNI(nHandle, nCommandType, nParam);
	}
	
	/**
	 * 设置回调
	 * @param nHandle Play操作的handle
	 */
	public int SetCallback(int nHandle, Callback callback) {
		// Replaces the listener for an existing handle with one of the same type Play takes.
		return SetCallbackJNI(nHandle, callback);
	}
	
	/**
	 * 开始录像
	 */
	public int RecordStart(int nHandle, String fileName) {
		return RecordStartJNI(nHandle, fileName);
	}
	
	/**
	 * 结束录像
	 */
	public int RecordStop(int nHandle) {
		return RecordStopJNI(nHandle);
	}
	
	/**
	 * 生成录像文件缩略图
	 * @param fileName 录像文件
	 */
	public int DumpRecordFileThumbnail(String fileName) {
		return DumpRecordFileThumbnailJNI(fileName);
	}
	
	/**
	 * 开始下载，语法：DownloadStart
	 * @param url 播放文件URL
	 * @param playType 播放文件类型
	 * @param szFileName 存在本地的文件名
	 * @param cb 回调
	 */
	public int DownloadStart(String url , float playSpeed, int playType ,String szFileName,Object surface,boolean openSound,Callback cb){
		// Defaults udpRealtime to false.
		return DownloadStart(url, playSpeed, playType, szFileName, surface, openSound, false, cb);
	}
	
	public int DownloadStart(String url , float playSpeed, int playType ,String szFileName,Object surface,boolean openSound,boolean udpRealtime,Callback cb){
		// Unlike Play, this sets the ringtone mode for every download whatever the URL, and does
		// so before the native call, so it applies even when the start fails.
		audioManager.setMode(AudioManager.MODE_RINGTONE);

		return DownloadStartJNI(url, playSpeed, playType, szFileName, surface, openSound,udpRealtime ,cb);
	}
	
	/**
	 * 结束下载，语法：DownloadStop
	 * @param nHandle handle 
	 */
	public int DownloadStop(int nHandle,boolean deleteDowmloadFile){
		return DownloadStopJNI(nHandle, deleteDowmloadFile);
	}
	
	/**
	 * @param handle Play操作返回的播放handle
	 * @return   返回文件当前时间
	 */
	public float GetFileCurrentTime(int handle){
		return GetFileCurrentTimeJNI(handle);
	}
	
	/**
	 * @param handle Play操作返回的播放handle
	 * @return   返回文件总时间
	 */
	public float GetFileTotalTime(int handle){
		return GetFileTotalTimeJNI(handle);
	}
	
}
