/*
 * Builds and sends the app's requests to its alarm-host web server. Apart from downloadAPK,
 * cancelRequest, post and get, each public method builds a JSON command by string concatenation.
 * That command names an action and a method, and CipherUtils.make turns it into the single form
 * parameter "json". The request then goes to post, except in getPoliceSeviceInfo, which uses get.
 * Both post and get look up the target with baseUrl() on every call, so a server saved in
 * preferences applies to the next request. getClient picks one of two shared static clients by
 * whether the calling thread has a Looper, and each timeout set on a client stays on it for later
 * requests.
 */
package com.torrovia.doorbellphone.net;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.torrovia.doorbellphone.util.AppUtils;

import com.torrovia.doorbellphone.util.CipherUtils;
import app.http.Logger;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpClient {
    /**
     * Fallback endpoint that baseUrl() returns when no server is stored. The log lines in post and
     * get print this value even when the request itself went to a stored server.
     */
    private static String BASE_URL = "http://203.0.113.16:8080/AppWeb/mobile/mobile.action";
	/**
	 * Used on threads without a Looper. loopj's SyncHttpClient runs the request on the calling
	 * thread and calls the handler before post or get returns.
	 */
	private static AsyncHttpClient syncHttpclient = new SyncHttpClient();
	/**
	 * Used on threads that have a Looper, such as the main thread, so the handler's callbacks come
	 * back through that Looper.
	 */
	private static AsyncHttpClient asyncHttpclient = new AsyncHttpClient() {
		// Each request gets its own context over the client's. loopj hands every request the one
		// shared context, where a request could read another's released connection and fail with
		// "Connection has been shut down" when two ran at once.
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// A BasicHttpContext built with a parent reads any attribute it has not set itself
			// from httpContext. Attributes the request writes stay in the new context and are
			// dropped with it.
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	private static final String TAG = "HttpClient";

	/** The alarm-host server set in ActivitySetIP (host or host:port; port 8080 when none), else BASE_URL. */
	private static String baseUrl() {
		String ip = AppUtils.ReadSharedPerference("app", "default_ip");
		if (AppUtils.isNullString(ip)) {
			return BASE_URL;
		}
		return "http://" + ip + (ip.contains(":") ? "" : ":8080") + "/AppWeb/mobile/mobile.action";
	}
	 private static AsyncHttpClient getClient() {
	        // Return sync HTTP client if run in a thread
	        if (Looper.myLooper() == null) {
	            return syncHttpclient;
	        }
	 
	        return asyncHttpclient;
	    }
	 
	
	 /**
	  * Sends action User with method login, carrying the password and the login name. If
	  * CipherUtils.make throws, the exception is only printed and params is still posted, with no
	  * json parameter.
	  */
	 public static void Login(String userId,String userPsw,HttpResponseHandler han){
		 RequestParams params = new RequestParams();
		//登录操作(user:用户名，  pass:密码)
		 try {
			params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"login\","
					 +"\"user_psw\":\""+userPsw+"\","
					 +"\"user_login\":\""+userId+"\"}"));
		} catch (Exception e) {
		e.printStackTrace();
		}
		 post(params, han);
	 }
	 
	 
	 public static void cancelRequest(Context context) {
	        // Cancels only requests on the client that getClient returns for the current thread.
	        // Passing true lets requests that are already running be interrupted.
	        getClient().cancelRequests(context, true);
	    }
	 
	 /**
	  * isZhu is sent as mark. Both passwords go into the JSON as given, and CipherUtils.make
	  * encodes the whole string.
	  */
	 public static void changeSettingKey(String isZhu,String userId,String oldPsw, String newPsw, HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//修改设置密码
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"updateSetPsw\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
		    		 "\",\"user_oldpsw\":\""+oldPsw+"\""+",\"user_newpsw\":\""+newPsw+"\"}"));
		     post(params, han);
	 }
	 
	 /**
	  * Same fields as changeSettingKey; only the method name, setPsw, differs.
	  */
	 public static void changeUserKey(String isZhu,String userId, String oldPsw,String newPsw, HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//修改用户密码
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"setPsw\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
		    		 "\",\"user_oldpsw\":\""+oldPsw+"\""+",\"user_newpsw\":\""+newPsw+"\"}"));
		     post(params, han);
	 }
	 
	 /**
	  * Fields as sent: operate goes to control_type, shebeiName to device, region to zone and pass
	  * to devicemainpsw.
	  */
	 public static void control(String isZhu,String userId, String operate,String shebeiName,String region,String pass, 
			 HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//布放，撤防,找设备操作
		     params.put("json",CipherUtils.make("{\"action\":\"Option\","
		    		 +"\"method\":\"alert\","+"\"mark\":\""+isZhu+"\","+"\"control_type\":\""+operate+"\","+
		    		 "\"user_id\":\""+userId+
		    		 "\",\"device\":\""+shebeiName+"\""+",\"zone\":\""+region+"\""+",\"devicemainpsw\":\""+pass+"\"}"));
		     post(params, han);
	 }
	 
	 /**
	  * state is an int written inside quotes, so 1 is sent as "devices_state":"1".
	  */
	 public static void controlOutput(String isZhu,String userId, String deviceNum,String outNum,int state,
			 HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//开关联动输出
		     params.put("json",CipherUtils.make("{\"action\":\"Option\","
		    		 +"\"method\":\"switchOpt\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
		    		 "\",\"device_num\":\""+deviceNum+"\""+",\"deviceout_num\":\""+outNum+"\""
		    		 +",\"devices_state\":\""+String.valueOf(state)+"\"}"));
		     post(params, han);
	 }
	 
	 public static void deleteMark(String userId,String mark,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//删除主设备
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"deleteMark\","+"\"user_id\":\""+userId+"\",\"mark\":\""+mark+"\"}"));
		     post(params, han);
	 }
	 
	 /**
	  * Fetches url directly rather than baseUrl() and sets no timeout. It therefore runs with
	  * whatever timeout the last post or get left on the same client.
	  */
	 public static void downloadAPK(Context context,String url,AsyncHttpResponseHandler handler) {
		 getClient().get(context, url, handler);
	 }
	 
	 public static void getContract(String userId,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getContract\","+"\"user_id\":\""+userId+"\"}"));
		     post(params, han);
	 }
	 
	 //布防撤防查看接口
		public static void getDefenceStatu(String userId, String pager, String pagerId, String arrsNumId,
				HttpResponseHandler han) {
			// Fields as sent: pager goes to device_num, pagerId to page and arrsNumId to rows.
			RequestParams params=new RequestParams();
			//查看指定设备某区域状态
		     params.put("json",CipherUtils.make("{\"action\":\"Option\","
		    		 +"\"method\":\"getAlertStatu\","+"\"user_id\":\""+userId+"\" , \"device_num\":\""+pager+"\","
		    		 +"\"page\":\""+pagerId+"\",\"rows\":\""+arrsNumId+"\"}"));
		     post(params, han);
		}
		
		public static void getDeviceFlow(String userId,String isZhu,HttpResponseHandler han){
			RequestParams params=new RequestParams();
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getDeviceFlow\","+"\"mark\":\""+isZhu+"\",\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}
		
		public static void getDeviceList(String userId,HttpResponseHandler han){
			RequestParams params=new RequestParams();
				// Sends the same request as getUserCustomDevice: method deviceList with only
				// user_id.
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"deviceList\","+"\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}
		
		public static void getDeviceOutputFlow(String userId, String isZhu,
				String deviceNum, HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//获取指定链路联动级别
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"getDeviceoutFlow\","+"\"mark\":\""+isZhu+"\",\"device_num\":\""+deviceNum
					 +"\",\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}
		
		
		//获取设备的状态
		public static void getDevicesState(String userId,ResponseHandlerInterface han){
			RequestParams params=new RequestParams();
				// Takes the wider ResponseHandlerInterface, which post also accepts, so any loopj
				// handler can receive this result.
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"getDevicestatu\","+"\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}
		public static void getHelpMeList(String isZhu,HttpResponseHandler han) {
			// Here isZhu is sent as user_id, not as mark.
			RequestParams params=new RequestParams();
			//获取邀请我帮助的列表
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"getHelpuser\","+"\"user_id\":\""+isZhu+"\"}"));
		     post(params, han);
		}
		
		public static void getHelpOtherList(String userId, int pager,int pagerId, String arrsNumId,HttpResponseHandler han) {
			// pager goes to page, pagerId to rows and arrsNumId to search. The two ints are
			// written inside quotes.
			RequestParams params=new RequestParams();
			//获取我邀请帮助的列表
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getNeethelpuser\","+"\"user_id\":\""+userId+"\", \"page\":\""+pager+
		    		 "\",\"rows\":\""+pagerId+"\",\"search\":\""+arrsNumId+"\"}"));
		     post(params, han);
		}
		public static void getLog(String isZhu,String userId,String time1,String time2,String interval,int pagerId, String arrsNumId,
				String arrsNum,String order2,String time,HttpResponseHandler han) {
			// Fields as sent: time1 goes to type, time2 to time_start, interval to time_over,
			// isZhu to src and time to help_id. pagerId goes to page, arrsNumId to rows, arrsNum
			// to sort and order2 to order. Callers must order their arguments by this mapping.
			RequestParams params=new RequestParams();
			//获取主设备日志
		     params.put("json",CipherUtils.make("{\"action\":\"Alert\","
		    		 +"\"method\":\"info\","+"\"user_id\":\""+userId+"\",\"type\":\""+time1+"\",\"time_start\":\""+time2+"\","+"\"src\":\""
		    		 +isZhu+"\",\"help_id\":\""+time+"\",\"time_over\":\""+interval+"\",\"page\":\""+pagerId+"\",\"rows\":\""+arrsNumId+
		    		 "\",\"sort\":\""+arrsNum+"\",\"order\":\""+order2+"\"}"));
		     post(params, han);
		}

		
		public static void getMarkList(String isZhu,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//获取主机列表
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getMark\","+"\"user_id\":\""+isZhu+"\"}"));
		     post(params, han);
		}
		
		
		/**
		 * phoneNumber is sent as user_id.
		 */
		public static void getNeethelpusernum(String phoneNumber,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//获取请求我帮助的数量
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"getNeethelpusernum\","+"\"user_id\":\""+phoneNumber+"\"}"));
		     post(params, han);
		}
		
		public static void getOnlineTime(String isZhu,HttpResponseHandler han){
			RequestParams params=new RequestParams();
			//获取设备在线时间段
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"deviceTimeList\","+"\"user_id\":\""+isZhu+"\"}"));
		     post(params, han);
		}
		
		
		//获取开关的状态
		public static void getOutStatu(String userId, String pager,String pagerId, String arrsNumId,HttpResponseHandler han) {
			// Same field layout as getDefenceStatu (pager to device_num, pagerId to page,
			// arrsNumId to rows), with method getSwitchStatu.
			RequestParams params=new RequestParams();
			//查看指定设备开关状态
		     params.put("json",CipherUtils.make("{\"action\":\"Option\","
		    		 +"\"method\":\"getSwitchStatu\","+"\"user_id\":\""+userId+"\",\"device_num\":\""+pager+"\","
		    		 +"\"page\":\""+pagerId+"\",\"rows\":\""+arrsNumId+"\"}"));
		     post(params, han);
			
		}
		
		/**
		 * ismethod is sent as user_id.
		 */
		public static void getPhoneInfo(String ismethod,HttpResponseHandler han){
			RequestParams params=new RequestParams();
			//获取手机号
		    params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		+"\"method\":\"getPhones\","+"\"user_id\":\""+ismethod+"\"}"));
		     post(params, han);
		}		
		public static void getPoliceInfo(String userId, HttpResponseHandler han) {
			//获取地区
			RequestParams params=new RequestParams();
            params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		+"\"method\":\"getDistrict\","+"\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}		
		
		public static void getPoliceSeviceInfo(String userId, HttpResponseHandler han) {
			//获取服务电话
			RequestParams params=new RequestParams();
            // This request goes through get rather than post. loopj places the encoded json in the
            // query string, and the timeout becomes 20000 ms instead of 40000 ms.
            params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		+"\"method\":\"getServer\","+"\"user_id\":\""+userId+"\"}"));
		     get(params, han);
		}		
		
		
		
		
		/**
		 * isZhu is sent as user_id, and user_psw is the password the server checks.
		 */
		public static void getSettingPswIsright(String isZhu,String user_psw,HttpResponseHandler han){
			RequestParams params=new RequestParams();
			//校验布防密码
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"checksetPsw\", \"user_psw\":\""+user_psw+"\" ,"
		    		 +"\"user_id\":\""+isZhu+"\"}"));
		     post(params, han);
		}
		
		
		//获取主设备的电流状态
		public static void getStatusFlow(String userId,String isZhu,
				HttpResponseHandler han) {
			RequestParams params=new RequestParams();
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"getDeviceStateFlow\","+"\"mark\":\""+isZhu+"\",\"user_id\":\""+userId+"\"}"));
		     post(params, han);
		}
		
		//获取设备名字
		public static void getUserCustomDevice(String userId, HttpResponseHandler han) {
			RequestParams params=new RequestParams();
            params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		+"\"method\":\"deviceList\","+"\"user_id\":\""+userId+"\"}"));
		     post(params, han);
			
		}
		
		public static void getUserDevicePushSet(String isZhu,String device_id, HttpResponseHandler han) {
			// device_id is written without quotes, so the caller's string appears as a bare JSON
			// value. For example, "12" gives "device_id":12.
			RequestParams params=new RequestParams();
			//获取设备的推送信息
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getDevicePushSet\","+"\"user_id\":\""+isZhu+"\",\"device_id\":"+device_id+"}"));
		     post(params, han);
		}
		
		public static void getUserHelpPushSet(String isZhu,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//获取用户的推送信息
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"getUserHelpPushSet\","+"\"user_id\":\""+isZhu+"\"}"));
		     post(params, han);
		}
		
		/**
		 * phoneNumber goes to user_id and userId to mark.
		 */
		public static void getUserInfo(String phoneNumber, String userId,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//获取用户信息
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"info\","+"\"mark\":\""+userId+"\",\"user_id\":\""+phoneNumber+"\"}"));
		     post(params, han);
		}
		
		
		/**
		 * The only request with no user-specific field: it sends just the action and the method.
		 */
		public static void getUserType(HttpResponseHandler han) {
			RequestParams params=new RequestParams();
            params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		+"\"method\":\"getUserType\"}"));
		     post(params, han);
		}
		
 
	    
        public static void post(RequestParams params,ResponseHandlerInterface han){
            // Every post sets 40000 ms on the client, and that value stays for any later request
            // on it. Both getClient calls run on the same thread, so they return the same client.
            getClient().setTimeout(40000);
            // loopj sends params as a form-encoded body.
            getClient().post(baseUrl(), params, han);
            Logger.i(TAG, "URL:"+BASE_URL);
            Logger.i(TAG, "params:"+params);
        }


	 public static void get(RequestParams params,ResponseHandlerInterface han){
        // 20000 ms, half what post uses. Like post, get leaves this value on the client.
        getClient().setTimeout(20000);
        // For a GET, loopj appends params to the URL as a query string.
        getClient().get(baseUrl(), params,han);
		 Logger.i(TAG, BASE_URL);
		 Logger.i(TAG, ""+params);
    }

		public static void removeHelpuser(String userId,String phoneNumber,String user_phone
				,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
            // userId is sent as mark, phoneNumber as user_id and user_phone as helpuser_login.
            params.put("json",CipherUtils.make("{\"action\":\"User\","+"\"mark\":\""+userId+"\","
		    		+"\"method\":\"removeHelpuser\","+"\"user_id\":\""+phoneNumber+"\","
                    +"\"helpuser_login\":\""+user_phone+"\"}"));
		       post(params, han);
			
		}
		/**
		 * 
		 * @param userId 主设备号
		 * @param userphone 用户自己的手机号
		 * @param phoneNumber 邀请用户的手机号
		 * @param tag 是否同意，1、0
		 * @param han
		 */
		public static void replyHelpuser(String userId,String userphone,String phoneNumber,String tag,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
            // userphone becomes user_id and phoneNumber becomes userhelp. tag is copied into reply
            // unchanged.
            params.put("json",CipherUtils.make("{\"action\":\"User\","+"\"mark\":\""+userId+"\","
		    		+"\"method\":\"replyHelpuser\","+"\"user_id\":\""+userphone+"\","
                    +"\"reply\":\""+tag+"\",\"userhelp\":\""+phoneNumber+"\"}"));
		     post(params, han);
			
		}
		
		
		
		
		   public static void saveUserHelpPush(String isZhu, String userId,
				String helpUserId, boolean zonealert, boolean deviceprote,
				boolean devicenoprote, boolean devicepick, boolean deviceAc,
				boolean devicetest, boolean deivcework, boolean deviceunvol,
				boolean zoneprote, boolean zonenoprote, boolean offline,
				boolean leftprote, HttpResponseHandler han) {
			   RequestParams params=new RequestParams();
	            // Each boolean is written inside quotes, so true goes out as the string "true",
	            // not a JSON boolean. The twelve flags sit in a nested ajbUserHelpPushSet object
	            // whose hpsnum holds helpUserId.
	            params.put("json",CipherUtils.make("{\"action\":\"User\","+"\"method\":\"updateUserHelpPushSet\","+"\"mark\":\""+isZhu+"\","
			    		+"\"user_id\":\""+userId+"\" "+",\"ajbUserHelpPushSet\":{"+"\"hpsnum\":\""+helpUserId+"\","
                    +"\"zonealert\":\""+zonealert+"\",\"deviceprote\":\""+deviceprote+"\",\"devicenoprote\":\""+devicenoprote+
                    "\",\"devicepick\":\""+devicepick+"\",\"deviceac\":\""+deviceAc+"\",\"devicetest\":\""+
                    devicetest+"\",\"deivcework\":\""+deivcework+"\",\"deviceunvol\":\""+deviceunvol+"\",\"zoneprote\":\""+
                    zoneprote+"\","+
                    "\"zonenoprote\":\""+zonenoprote+"\",\"offline\":\""+offline+"\",\"leftprote\":\""
                    +leftprote+"\"}}"));
			     post(params, han);
		}
		
		   public static void saveUserPush(String isZhu, String userId,
					String dpsnum,String deviceId, boolean zonealert, boolean deviceprote,
					boolean devicenoprote, boolean devicepick, boolean deviceAc,
					boolean devicetest, boolean deivcework, boolean deviceunvol,
					boolean zoneprote, boolean zonenoprote, boolean offline,
					boolean leftprote,boolean online,boolean devicenoac,
					boolean deviceunvolwell,boolean zonenormal,boolean zonetrigger,
					boolean devicenormal, HttpResponseHandler han) {
				RequestParams params=new RequestParams();
				// Encoded the same way as saveUserHelpPush, with device_id at the top level. The
				// nested object is ajbDevicePushSet, keyed by dpsnum, and holds eighteen flags:
				// the same twelve plus online, devicenoac, deviceunvolwell, zonenormal,
				// zonetrigger and devicenormal.
				params.put("json", CipherUtils.make("{\"action\":\"User\","+"\"method\":\"updateDevicePushSet\","+"\"mark\":\""+isZhu+"\","
			    		+"\"user_id\":\""+userId+"\" "+",\"device_id\":\""+deviceId+"\",\"ajbDevicePushSet\":{"+"\"dpsnum\":\""+dpsnum+"\","
                    +"\"zonealert\":\""+zonealert+"\",\"deviceprote\":\""+deviceprote+"\",\"devicenoprote\":\""+devicenoprote+
                    "\",\"devicepick\":\""+devicepick+"\",\"deviceac\":\""+deviceAc+"\",\"devicetest\":\""+
                    devicetest+"\",\"deivcework\":\""+deivcework+"\",\"deviceunvol\":\""+deviceunvol+"\",\"zoneprote\":\""+
                     zoneprote+"\",\"online\":\""+online+"\",\"devicenoac\":\""+devicenoac+"\","
                    +"\"deviceunvolwell\":\""+deviceunvolwell+"\",\"zonenormal\":\""+zonenormal+"\",\"zonetrigger\":\""+
                     zonetrigger+"\",\"devicenormal\":\""+devicenormal+"\","+
                    "\"zonenoprote\":\""+zonenoprote+"\",\"offline\":\""+offline+"\",\"leftprote\":\""
                    +leftprote+"\"}}"));
				          post(params, han);
			}
	 //一键求助
		public static void seekHelp(String userId, String lei,HttpResponseHandler han) {
			// lei is sent as mark.
			RequestParams params=new RequestParams();
			//一键求助
				params.put("json",CipherUtils.make("{\"action\":\"Option\","
					 +"\"method\":\"seekHelp\","
					 +"\"user_id\":\""+userId+"\",\"mark\":\""+lei+"\"}"));
		     post(params, han);
		}
		
		public static void setDeviceoutFlow(String userId,String isZhu, String deviceNum,CharSequence outputStatu,
				HttpResponseHandler han) {
			// outputStatu goes between the brackets of outs without quoting, so it must already be
			// JSON array content, such as two objects joined by a comma. An empty value sends
			// "outs":[].
			RequestParams params=new RequestParams();
			//设置指定链路的联动级别
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"setDeviceoutFlow\","
					 +"\"user_id\":\""+userId+"\",\"mark\":\""+isZhu+"\",\"device_num\":\""+deviceNum
					 +"\",\"outs\":["+outputStatu+"]}"));
		     post(params, han);		
		}
		
		public static void setFlowSetting(String userId,String isZhu,CharSequence deviceId,
				HttpResponseHandler han) {
			// deviceId goes raw inside the devices array, the same way outputStatu does in
			// setDeviceoutFlow.
			RequestParams params=new RequestParams();
			//联动界面布防时处理操作
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"setDeviceFlow\","
					 +"\"user_id\":\""+userId+"\",\"mark\":\""+isZhu+"\",\"devices\":["+deviceId+"]}"));
		     post(params, han);
		}
		
		public static void setHelpuser(String isZhu,String userId,String helper,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//邀请设备帮助用户
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"setHelpuser\","
					 +"\"mark\":\""+isZhu+"\",\"user_id\":\""+userId+"\",\"helpuser_login\":\""+helper+"\""+"}"));
		     post(params, han);
		}
		
		public static void setPhoneInfo(String isZhu,String userId,String numberTag,Boolean flag,
				String number,HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//设置手机号码
		    	 String is_sms;
		    	 // flag is a Boolean, so a null value throws NullPointerException on unboxing
		    	 // before any request is made. True sends is_sms "1" and false sends "0".
		    	 if(flag)
		    	    is_sms = "1"; 
		    	 else
		    		is_sms = "0"; 
		    	   	  
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"setPhone\","
					 +"\"user_id\":\""+userId+"\",\"mark\":\""+isZhu+"\",\"num\":\""+numberTag+"\",\"is_sms\":\""+is_sms+"\""
					 +",\"phone\":\""+number+"\"}"));
		     post(params, han);
		}
		
		public static void setStatusFlowSetting(String isZhu, String userId, CharSequence deviceId,
				HttpResponseHandler han) {
			// isZhu is sent as user_id and userId as mark, the reverse of setFlowSetting. deviceId
			// goes raw into the devices array.
			RequestParams params=new RequestParams();
			//设置主机的电流
					params.put("json",CipherUtils.make("{\"action\":\"User\","
						 +"\"method\":\"setDeviceStateFlow\","
						 +"\"user_id\":\""+isZhu+"\",\"mark\":\""+userId
						 +"\",\"devices\":["+deviceId+"]}"));
			     post(params, han);
			}
		
		
		public static void setUserMark(String isZhu, String userId,
				HttpResponseHandler han) {
			RequestParams params=new RequestParams();
			//添加主设备
					params.put("json",CipherUtils.make("{\"action\":\"User\","
						 +"\"method\":\"setMark\","
						 +"\"user_id\":\""+userId+"\",\"mark\":\""+isZhu+"\"}"));
			     post(params, han);
		}
		
		 public static void updateCancelKey(String isZhu, String userId, String deviceId, String device_oldpsw,
				 String device_newpsw,HttpResponseHandler han ) {
				// Same fields as updateDefenceKey; only the method name differs, setDevicepsw1
				// here and setDevicepsw0 there.
				RequestParams params=new RequestParams();
				//修改指定设备或区域的撤防密码
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"setDevicepsw1\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
			    		 "\",\"device_oldpsw\":\""+device_oldpsw+"\""+",\"device_newpsw\":\""+device_newpsw+"\""
			    				 +" ,\"device_id\":\""+deviceId+"\"}"));
			     post(params, han);
		 }

		public static void updateDefenceKey(String isZhu, String userId, String deviceId, String device_oldpsw,
											String device_newpsw,HttpResponseHandler han ) {
			RequestParams params=new RequestParams();
			//修改指定设备或区域的布放密码
			params.put("json",CipherUtils.make("{\"action\":\"User\","
					+"\"method\":\"setDevicepsw0\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
					"\",\"device_oldpsw\":\""+device_oldpsw+"\""+",\"device_newpsw\":\""+device_newpsw+"\""
					+" ,\"device_id\":\""+deviceId+"\"}"));
			post(params, han);
		}
        public static void updateDevice(String isZhu, String userId,
				String deviceNum, String zoneId, String zoneNum,
				String zoneName, String outputId, String outputNum, HttpResponseHandler han) {
	        // zoneNum must be non-null, since equals on null throws. When zoneNum is empty, the
	        // single out entry carries outputId as outname and outputNum as outid. Otherwise, the
	        // single zone entry carries zoneNum as zonename and zoneName as zoneno. In both cases
	        // deviceNum is the device name and zoneId its num.
	        RequestParams params = new RequestParams();
	        // 分区名为空时只设置联动，否则只设置分区
	        if (zoneNum.equals("")) {
		        params.put("json", CipherUtils.make("{\"action\":\"User\","
				        + "\"method\":\"setDevice\"," + "\"user_id\":\"" + userId + "\",\"mark\":\"" + isZhu + "\",\"devices\":[{" + "\"device\":" +
				        "{\"name\":\"" + deviceNum + "\",\"num\":\"" + zoneId + "\"},\"zone\":[],\"out\":[{\"outname\":\"" + outputId + "\",\"outid\":\"" + outputNum + "\"}]}]}"));
	        } else {
		        params.put("json", CipherUtils.make("{\"action\":\"User\","
				        + "\"method\":\"setDevice\"," + "\"user_id\":\"" + userId + "\",\"mark\":\"" + isZhu + "\",\"devices\":[{" + "\"device\":" +
				        "{\"name\":\"" + deviceNum + "\",\"num\":\"" + zoneId + "\"},\"zone\":[{\"zonename\":\"" + zoneNum + "\",\"zoneno\":\"" + zoneName + "\"}],\"out\":[]}]}"));
	        }
	        post(params, han);
        }
		public static void updateDeviceName(String isZhu, String userId ,String deviceId,String number,int outNumber,String outName,int
				zoneNumber,String zoneName,HttpResponseHandler han)	{
			RequestParams params = new RequestParams();
		 // Sends a zone entry and an out entry in one setDevice call, where updateDevice sends
		 // only one of them. zoneNumber and outNumber are ints written as quoted strings.
		 String json = "{\"action\":\"User\",\"method\":\"setDevice\",\"mark\":\""+isZhu+"\",\"user_id\":\""+
			 userId+"\",\"devices\":[{"+"\"device\":{\"name\":"+"\""+deviceId
				 +"\",\"num\":\""+number+"\"},\"zone\":[{\"zoneno\":\""+zoneNumber+"\",\"zonename\":\""
				 +zoneName+"\"}],\"out\":[{\"outid\":\""
				 +outNumber+"\",\"outname\":\""+outName+"\"}]}]}";
			// Logs the JSON before CipherUtils.make encodes it.
			Logger.i(TAG,json);
			    params.put("json", CipherUtils.make(json));
          	post(params, han);		
		}
		
		public static void updateDevicenums(String isZhu, String userId,
				String num, String zone_num, String out_num,HttpResponseHandler han) {
			// num, zone_num and out_num go into a nested device object, not the top level.
			RequestParams params=new RequestParams();
			//设置设备的分区个数和联动个数
				params.put("json",CipherUtils.make("{\"action\":\"User\","
					 +"\"method\":\"setDevicenums\","
					 +"\"mark\":\""+isZhu+"\",\"user_id\":\""+userId+
					 "\",\"device\":{\"zone_num\":\""+zone_num+"\",\"out_num\":\""+out_num+"\""+",\"num\":\""+num+"\"}}"));
		     post(params, han);
		}
		 public static void updateMainCancelKey(String isZhu,String userId, String oldPsw,String newPsw,  HttpResponseHandler han) {
				// Uses method setDevicemainpsw1, while updateMainDefenceKey uses
				// setDevicemainpsw0. Apart from that, the fields match changeUserKey.
				RequestParams params=new RequestParams();
				//修改主设备撤放密码
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"setDevicemainpsw1\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
			    		 "\",\"user_oldpsw\":\""+oldPsw+"\""+",\"user_newpsw\":\""+newPsw+"\"}"));
			     post(params, han);
		 }
		 public static void updateMainDefenceKey(String isZhu,String userId, String oldPsw,String newPsw,  HttpResponseHandler han) {
				RequestParams params=new RequestParams();
				//修改主设备布放密码
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"setDevicemainpsw0\","+"\"mark\":\""+isZhu+"\","+"\"user_id\":\""+userId+
			    		 "\",\"user_oldpsw\":\""+oldPsw+"\""+",\"user_newpsw\":\""+newPsw+"\"}"));
			     post(params, han);
		 }
		 
		 
		 /**
		  * phoneNumber is sent as mark and tag as isopen.
		  */
		 public static void updateMarOpen(String userId,String phoneNumber,String tag, HttpResponseHandler han){
				RequestParams params=new RequestParams();
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"updateMarkOpen\","+"\"user_id\":\""+userId+"\",\"mark\":\""+phoneNumber+
			    		 "\",\"isopen\":\""+tag+"\"}"));
			     post(params, han);
		 }
		 
		 public static void updateMark(String userId,String oldmark,String newmark, HttpResponseHandler han) {
				RequestParams params=new RequestParams();
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"updateMark\","+"\"user_id\":\""+userId+"\",\"oldmark\":\""+oldmark+
			    		 "\",\"newmark\":\""+newmark+"\"}"));
			     post(params, han);
		}
		 
		 
		 
		  /**
		   * tag1 is sent as checktime. num is sent unchanged under num.
		   */
		  public static void updateOnlineTime(String isZhu,String userId,String num,String tag1, HttpResponseHandler han) {
				RequestParams params=new RequestParams();
			     params.put("json",CipherUtils.make("{\"action\":\"User\","
			    		 +"\"method\":\"setDeviceTime\","+"\"user_id\":\""+userId+"\",\"num\":\""+num+"\""+",\"mark\":"
			    				 +"\""+isZhu+"\",\"checktime\":\""+tag1+"\"}"));
			     post(params, han);
		 }
		 
		 public static void updateUserInfo(String userId,String phoneNumber,String isZhu,String address,String username,HttpResponseHandler han) {
			// Only mark is at the top level. userId, phoneNumber, address and username go into a
			// nested user object, so there is no top-level user_id.
			RequestParams params=new RequestParams();
			//修改用户资料
		     params.put("json",CipherUtils.make("{\"action\":\"User\","
		    		 +"\"method\":\"setInfo\","+"\"mark\":\""+isZhu+"\",\"user\":{\"user_phone\":\""
		    				 +phoneNumber+"\",\"user_address\":\""+address+"\","
		    				 +"\"user_name\":\""+
		    		username+"\",\"user_id\":\""+userId+"\"}"+"}"));
		     post(params, han);
		}
}
