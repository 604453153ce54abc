/*
 * Keeps one TCP link to the zpush server, turns the newline-separated JSON it receives into push
 * events, and keeps the link alive. Received chunks are processed in order on dataExecutor: they
 * are stored in an 8 KB ring buffer, split into lines, parsed into ZPushProtocol objects and
 * dispatched by handlePushTagMsg to event delivery, topic registration or the heartbeat thread.
 * send records each successful write, which the heartbeat thread uses to detect an idle link. On a
 * link error, exception stops everything and, if allowed, schedules a reconnect after a backoff
 * delay.
 */
package com.garleno.zzwlib.push.zpush;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.common.ICallback;
import com.garleno.zzwlib.common.ThreadPoolTool;
import com.garleno.zzwlib.push.PushHelper;
import com.garleno.zzwlib.push.zpush.core.ZPushProtocol;
import com.garleno.zzwlib.socket.TcpClient;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.ProcessUtils;
import com.garleno.zzwlib.util.ZLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ZPushClient implements ICallback<byte[]> {
	private static final String TAG = "ZPushClient";
	private TcpClient tcpClient;
	private List<ZPushProtocol> zPushProtocolList = new ArrayList<ZPushProtocol>();
	/**
	 * Ring buffer where head is the first unread byte and tail the next write slot. head == tail
	 * means empty, and one slot always stays free, so at most 8191 bytes are held.
	 */
	private byte[] dataBuffer = new byte[MAX_DATA_BUFFER_SIZE];
	private static final int MAX_DATA_BUFFER_SIZE = 8 * 1024;
	private byte[] tempBuffer = new byte[MAX_DATA_BUFFER_SIZE];
	private int head = 0;
	private int tail = 0;
	private String alias;
	private String[] topics;
	private static volatile ZPushClient mZPushClient;
	private static boolean zpushStart;
	private long lastSendOrReceiveTime = 0;
	/**
	 * Seconds of idle time after which the heartbeat thread sends a heartbeat.
	 */
	private long heartbeatFrequency = 2 * 60;
	private volatile Thread heartbeatThread;
	private boolean isSetAlias = false;

	private ZPushClient() {

	}

	private boolean isDataBufferFull() {
		boolean result = false;
		synchronized (dataBuffer) {
			result = ((tail + 1) % MAX_DATA_BUFFER_SIZE == head);
		}
		return result;
	}

	private int dataBufferLength() {
		int result = 0;
		synchronized (dataBuffer) {
			// Adding the size first keeps the result non-negative after tail wraps; e.g. head 8000
			// and tail 100 give (100 + 8192 - 8000) % 8192 = 292.
			result = (tail + MAX_DATA_BUFFER_SIZE - head) % MAX_DATA_BUFFER_SIZE;
		}
		return result;
	}

	private boolean addDataBuffer(byte[] recv) {
		synchronized (dataBuffer) {
			// Stored bytes plus the chunk must stay at most 8191, or nothing is copied.
			if (isDataBufferFull() || (dataBufferLength() + recv.length) >= MAX_DATA_BUFFER_SIZE) {
				return false;
			}
			if (tail + recv.length < MAX_DATA_BUFFER_SIZE) {
				System.arraycopy(recv, 0, dataBuffer, tail, recv.length);
				tail += recv.length;
			} else {
				// Wrapping write: e.g. tail 8000 and 300 bytes put 192 at the end and 108 at the
				// start, leaving tail at 108.
				System.arraycopy(recv, 0, dataBuffer, tail, MAX_DATA_BUFFER_SIZE - tail);
				System.arraycopy(recv, MAX_DATA_BUFFER_SIZE - tail, dataBuffer, 0, recv.length - (MAX_DATA_BUFFER_SIZE - tail));
				tail = (tail + recv.length) % MAX_DATA_BUFFER_SIZE;
			}
			return true;
		}
	}
	private static int timeIndex = 0;
	private static boolean autoReConnect = true;
	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Runs received-data processing and the retrying alias and topic sends one at a time, in queue
	 * order.
	 */
	private static final ScheduledExecutorService dataExecutor = Executors.newSingleThreadScheduledExecutor();

	public void setAutoReConnect(boolean autoReConnect) {
		this.autoReConnect = autoReConnect;
	}

	public static ZPushClient getInstance() {
		if (mZPushClient == null) {
			synchronized (ZPushClient.class) {
				if (mZPushClient == null) {
					mZPushClient = new ZPushClient();
				}
			}
		}
		return mZPushClient;
	}

	public boolean send(byte[] data) {
		// read once: a dropped link's stop() clears the field on another thread
		TcpClient client = tcpClient;
		if (client != null && client.isRun()) {
			ZLogger.d(TAG + " 向服务器发送数据====" + new String(data));
			if (client.send(data)) {
				lastSendOrReceiveTime = System.currentTimeMillis();
				return true;
			}
		}
		return false;
	}



	public void start() {
		if (tcpClient != null) {
			ZLogger.d(TAG + " TcpClient stop");
			tcpClient.stop();
			tcpClient = null;
		}
		tcpClient = new TcpClient(ZLibModule.zpushServer, ZLibModule.zpushPort);
		ZLogger.d(TAG + " TcpClient Host：" + ZLibModule.zpushServer + "  端口: " + ZLibModule.zpushPort);
		tcpClient.setMsgCallback(this);
		TcpClient client = tcpClient;
		// zpushStart becomes true only when the executor runs this task. Only the main process
		// publishes the state to ZPushState. A task whose client was stopped or replaced meanwhile
		// does nothing.
		executor.execute(() -> {
			if (tcpClient != client) {
				return;
			}
			zpushStart = true;
			if(ProcessUtils.isMainProcess(ActivityManager.getContext())){
				ZPushState.getInstance().setState(true);
			}
			ZLogger.i(TAG + " 开启推送客户端连接");
			client.run();
		});
	}

	public void stop() {
		if(linkConnectState) {
			linkConnectState = false;
		}
		// Clearing the field ends the heartbeat loop, which runs only while it is the current
		// heartbeat thread.
		if (heartbeatThread != null && heartbeatThread.isAlive()) {
			try {
				heartbeatThread.interrupt();
			} catch (Exception e) {
			}
			heartbeatThread = null;
		}
		if(tcpClient != null) {
			tcpClient.stop();
			tcpClient = null;
		}
		zpushStart = false;
		if(ProcessUtils.isMainProcess(ActivityManager.getContext())){
			ZPushState.getInstance().setState(false);
		}
		ZLogger.i(TAG + " 关闭推送客户端连接");
	}

	public boolean isStart() {
		return zpushStart;
	}

	/**
	 * The alias is announced by a heartbeat that carries it, retried every 500 ms until it is
	 * sent; received data queued behind this task waits until then.
	 */
	public void setAlias(String alias) {
		this.alias = alias;
		isSetAlias = false;
		dataExecutor.execute(() -> {
			isSetAlias = true;
			while (!ZPushClient.this.send(ZPushProtocol.buildHeartbeat(alias).getBytes())) {
				try {
					Thread.sleep(500);
				}catch (Exception e){

				}
			}
		});
	}

	public String getAlias(){
		return this.alias;
	}

	public void setTopics(String[] topics) {
		this.topics = topics;
		// Same 500 ms retry on dataExecutor, until the register message for the topics is sent.
		dataExecutor.execute(() -> {
			while (!ZPushClient.this.register()) {
				try {
					Thread.sleep(500);
				}catch (Exception e){

				}
			}
		});
	}

	public void getTopics() {
		this.send(ZPushProtocol.buildQuery().getBytes());
	}

	private boolean register() {
		return this.send(ZPushProtocol.buildRegister(topics).getBytes());
	}

	/**
	 * Starts a heartbeat thread unless a live one exists; synchronized so that two callers can't
	 * start two threads.
	 */
	private synchronized void sendHeartbeat() {
		if (heartbeatThread == null || heartbeatThread.isInterrupted() || !heartbeatThread.isAlive()) {
			heartbeatThread = new Thread(() -> {
				try {
					Thread.sleep(2000);
				}catch (Exception e){}
				// After a 2 s pause the loop checks once a second, so with the last activity at t
				// the next heartbeat goes out between about t+120 s and t+121 s; nothing is sent
				// while alias is null.
				while (zpushStart && heartbeatThread == Thread.currentThread()) {
					if (alias != null) {
						long now = System.currentTimeMillis();
						if (now - lastSendOrReceiveTime > heartbeatFrequency * 1000) {
							ZPushClient.this.send(ZPushProtocol.buildHeartbeat(alias).getBytes());
						}
					}
					try {
						Thread.sleep(1000);
					}catch (Exception e){}
				}
				ZLogger.d(TAG+"发送心跳线程退出");
				synchronized (ZPushClient.this) {
					if (heartbeatThread == Thread.currentThread()) {
						heartbeatThread = null;
					}
				}
			});
			heartbeatThread.start();
		}
	}

	@Override
	public void callback(byte[] recv) {
		dataExecutor.execute(() -> {
			if(!linkConnectState){
				linkConnectState = true;
			}
			if (recv == null) {//心跳
				// A null chunk is a heartbeat tick: it sends a heartbeat for the alias unless
				// setAlias's task has already started.
				if (alias != null) {
					if(!isSetAlias){
						ZLogger.d(TAG + " 发送心跳");
						ZPushClient.this.send(ZPushProtocol.buildHeartbeat(alias).getBytes());
					}
				}
				return;
			}

			// The chunk is added in pieces that fit the ring, and complete lines are parsed after
			// each piece.
			int offset = 0;
			while (offset < recv.length) {
				// Pieces are cut to the free room so that addDataBuffer accepts them; e.g. 8000
				// bytes held and a 500-byte chunk give a 191-byte piece first.
				int room = MAX_DATA_BUFFER_SIZE - 1 - dataBufferLength();
				if (room <= 0) {
					// A full ring holds one unfinished line that can never fit: drop it, as a
					// too-long chunk was dropped before, and go on with the rest.
					synchronized (dataBuffer) {
						head = tail;
					}
					continue;
				}
				byte[] part = Arrays.copyOfRange(recv, offset, offset + Math.min(room, recv.length - offset));
				offset += part.length;
				int preLen = dataBufferLength();
				boolean addResult = addDataBuffer(part);
				int aftLen = dataBufferLength();
				if (addResult || aftLen != preLen) {
					synchronized (dataBuffer) {
						int length = 0;
						// 已处理的字节数，相对 head 的偏移
						int newHead = 0;
						// Each newline closes the line built up in tempBuffer; empty lines are
						// skipped, and a line that isn't valid JSON is logged and dropped.
						for (int i = 0; i < aftLen; ++i) {
							int pos = (head + i) % MAX_DATA_BUFFER_SIZE;
							byte ch = dataBuffer[pos];
							if (ch != '\n') {
								tempBuffer[length++] = ch;
								continue;
							}
							String line = new String(tempBuffer, 0, length);
							if (line.length() > 0) {
								ZLogger.d(TAG + " 接收到的推送信息: " + line);
								try {
									JSONObject object = JSONObject.parseObject(line);
									if(object != null) {
										ZPushProtocol zPushProtocol = object.toJavaObject(ZPushProtocol.class);
										zPushProtocolList.add(zPushProtocol);
									}
								} catch (Exception ex) {
									ZLogger.e(TAG + " 处理接收到的推送信息错误:" + CommonUtil.getErrorMsg(ex));
								}
							}
							length = 0;
							// head advances past every complete line, parsed or not. Only a
							// trailing partial line stays buffered for the next chunk.
							newHead = i + 1;
						}
						if (newHead != 0) {
							head += newHead;
							head %= MAX_DATA_BUFFER_SIZE;
						}

						// Messages are handled while the buffer lock is still held; a failure in
						// one is swallowed so the rest still run.
						if (zPushProtocolList.size() > 0) {
							for (ZPushProtocol zPushProtocol : zPushProtocolList) {
								try {
									handlePushTagMsg(zPushProtocol);
								} catch (Exception e) {
								}
							}
							zPushProtocolList.clear();
						}
					}
				}
			}
		});
	}

	private void handlePushTagMsg(ZPushProtocol zpm) {
		lastSendOrReceiveTime = System.currentTimeMillis();
		switch (zpm.t) {
			case ZPushProtocol.T_PUSH: // 单条消息
				if (!TextUtils.isEmpty(zpm.msg)) {
					try {
						// fastjson reads ' as well as " around names and values, so an apostrophe in
						// a text stays as it is.
						JSONObject object = JSONObject.parseObject(zpm.msg);
						handlePushMsg(object);
						// The reply with the message id is sent only after the message was parsed
						// and handed on.
						this.send(ZPushProtocol.buildMsgReply(zpm.mid).getBytes());
					}catch (Exception e){
						ZLogger.e(TAG + " 处理接收到的推送信息错误:" + zpm.msg);
					}
				}
				break;
			case ZPushProtocol.T_REGISTER_BACK: // 心跳
				this.sendHeartbeat();
				break;
			case ZPushProtocol.T_QUERY_BACK: // 订阅主题查询结果
				// Without wanted topics, or when the server lists all of them, the heartbeat
				// thread starts; a missing topic, or no list at all, triggers registration
				// instead.
				if (topics == null) {
					this.sendHeartbeat();
				} else {
					if (zpm.topic == null) {
						this.register();
					} else {
						Set<String> current = new HashSet<>(Arrays.asList(zpm.topic));
						for (String one : topics) {
							if (!current.contains(one)) {
								this.register();
								return;
							}
						}
						this.sendHeartbeat();
					}
				}
				break;
			case ZPushProtocol.T_PULL_BACK: // 多条消息
				ZLogger.e(TAG + " 接收推送消息:" + zpm.msg);
				if (!TextUtils.isEmpty(zpm.msg)) {
					try {
						JSONArray arr = JSONArray.parseArray(zpm.msg);
						for (int i = 0; i < arr.size(); ++i) {
							handlePushMsg(arr.getJSONObject(i));
						}
					}catch (Exception e){
						ZLogger.e(TAG + " 处理接收到的推送信息错误:" + zpm.msg);
					}

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Copies ex to extras and c to content and emits CustomMessageEvent; missing keys or a read
	 * failure still emit the event with whatever was copied.
	 */
	private void handlePushMsg(JSONObject pushMsg) {
		ZLogger.d(TAG + " 处理推送消息====" + pushMsg);
		JSONObject data = new JSONObject();
		try {
			if (pushMsg.containsKey("ex")) {
				data.put("extras", pushMsg.getJSONObject("ex"));
			}
			if (pushMsg.containsKey("c")) {
				data.put("content", pushMsg.getString("c"));
			}
		} catch (Exception e) {
			ZLogger.d(TAG + CommonUtil.getErrorMsg(e));
		}
		PushHelper.sendEvent("CustomMessageEvent", data);
	}

	/**
	 * Set true by every callback and false by stop; exception uses it to tell a dropped live link
	 * from a failed attempt.
	 */
	public static Boolean linkConnectState = false;

	public static Boolean doingReConnect = false;

	@Override
	public void exception(Throwable ex) {
		ZLogger.d(TAG + CommonUtil.getErrorMsg(ex));
		// Read before stop() clears it; a link that had been up restarts the backoff at the first
		// delay.
		boolean wasConnected = linkConnectState;
		this.stop();
		if (wasConnected) {
			timeIndex = 0;
		}
		if(!autoReConnect){
			return;
		}
		if(!linkConnectState) {
			synchronized (doingReConnect) {
				if (!linkConnectState && !doingReConnect) {
					doingReConnect = true;
					// Waits CommonUtil.times[timeIndex] seconds, advancing and wrapping the index
					// so that repeated failures step through that table. doingReConnect is cleared
					// only after sendHeartbeat has run for the new link.
					ThreadPoolTool.getSingleTask().execute(() -> {
						try {
							Thread.sleep(CommonUtil.times[timeIndex++] * 1000);
						}catch (Exception e){}
						timeIndex %= CommonUtil.times.length;
						this.start();
						//重连成功的话 需要等待socket初始化成功 然后再发送心跳
						try {
							Thread.sleep(10 * 1000);
						}catch (Exception e){}
						this.sendHeartbeat();
						doingReConnect = false;
					});
				}
			}
		}else {
			timeIndex = 0;
			synchronized (doingReConnect) {
				doingReConnect = false;
			}
		}
	}
}
