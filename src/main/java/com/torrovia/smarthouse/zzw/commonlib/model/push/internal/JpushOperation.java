/*
 * Drives JPush alias and tag registration through one shared instance and turns JPush's
 * asynchronous results back into state. Every request gets a fresh sequence number and a
 * TagAliasBean stored in pendingOperations. The matching result callback looks the bean up by
 * sequence and removes it, then records success in the third_push_sp preferences. On failure it
 * may queue a delayed retry on a private HandlerThread. Tag sets over 5000 bytes are cleaned
 * first, then split into batches and added one at a time, each successful add sending the next
 * batch.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.torrovia.smarthouse.zzw.commonlib.ice.AppLog;
import com.torrovia.smarthouse.zzw.commonlib.ice.NetworkUtils;
import com.torrovia.smarthouse.zzw.commonlib.task.Task;
import com.torrovia.smarthouse.zzw.commonlib.thread.TaskThread;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JpushOperation extends AbstractPush {
    /**
     * Action codes stored in TagAliasBean.action; clean uses the literal 6, and mapActionToCode
     * and actionName switch on these numbers.
     */
    private final int actionAdd = 1;
    private final int actionSet = 2;
    private final int actionSetTags = 3;
    private final int actionDelete = 4;
    /**
     * Keyed by request sequence; an entry lives from the request until its result callback removes
     * it, and results with no entry are dropped.
     */
    HashMap<Integer, TagAliasBean> pendingOperations = new HashMap<>();
    private Integer sequenceNumber = 0;
    private final Object sequenceLock = new Object();
    private final Object pendingLock = new Object();
    /**
     * Delay before a retry for errors 6002 or 6014: 10 seconds.
     */
    private final int retryDelayMillis = 1000 * 10;
    private HandlerThread handlerThread;
    private Handler handler;
    private List<Set<String>> tagBatches;


    /**
     * Walks the tags in set iteration order, keeping a running byte total. It moves to the next
     * batch whenever total / 5000 exceeds the current index, by at most one step per tag. Example:
     * five 2000-byte tags give totals 2000, 4000, 6000, 8000 and 10000, which map to indexes 0, 0,
     * 1, 1 and 2. With exceedCount 3 the batches therefore hold two, two and one tag.
     */
    private List<Set<String>> splitTags(int exceedCount, Set<String> tags) {
        List<Set<String>> sets = new ArrayList<>();
        //split
        for (int i = 0; i < exceedCount; ++i) {
            sets.add(new HashSet<String>());
        }
        int length = 0, index = 0;
        for (String tag : tags) {
            length += tag.getBytes(Charset.defaultCharset()).length;
            if (length > 0) {
                int i = length / 5000;
                if (i > index) {
                    //new tags start
                    index += 1;
                }
            }
            // If the index reaches the number of preallocated sets, get throws, the catch appends
            // an empty set, and the tag falls through to be added to that new set.
            if (index >= exceedCount) {
                //长度过大后，重新设置每批tag大小，避免出现超过限制大小的标记出现。
                try {
                    sets.get(index).add(tag);
                    continue;
                } catch (Exception e) {
                    Log.e("JpushOperationImpl", "indexofexception tags list prepare add one");
                    sets.add(new HashSet<String>());
                }
            }
            sets.get(index).add(tag);
        }
        return sets;
    }

    private void cleanTags(int sequence) {
        JPushInterface.cleanTags(context, sequence);
    }

    private void putPending(int sequence, TagAliasBean bean) {
        synchronized (pendingLock) {
            pendingOperations.put(sequence, bean);
        }
    }

    private TagAliasBean getPending(int sequence) {
        synchronized (pendingLock) {
            return pendingOperations.get(sequence);
        }
    }

    private void removePending(int sequence) {
        synchronized (pendingLock) {
            pendingOperations.remove(sequence);
        }
    }

    private void sendDelayed(Message msg, long delay) {
        // Skips the post when there is no handler, when a message with the same what is already
        // queued, or when push is stopped or the context is unset. At most one retry per message
        // code waits at any time.
        if (handler != null && !handler.hasMessages(msg.what) && !isStopped()) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    private void setAliasOp(String alias) {
        logDebug("JpushOperationImpl", "setalais");
        final int sequence = nextSequence();
        final TagAliasBean bean = new TagAliasBean(this);
        bean.alias = alias;
        bean.action = actionSet;
        putPending(sequence, bean);
        JPushInterface.setAlias(context, sequence, bean.alias);
    }

    /**
     * 设置别名和标记
     *
     * @param alias
     * @param tags
     */
    private void setAliasAndTags(String alias, Set<String> tags) {
        // Each half is sent only while its flag is not "1", so a part that already succeeded is
        // not sent again until clearInitType removes the flags.
        if (!getPref(context, "third_push_sp", "j_hasSetPush_alais").equals("1")) {
            setAliasOp(alias);
        }
        if (!getPref(context, "third_push_sp", "j_hasSetPush_tags").equals("1")) {
            setTags(tags);
        }
    }

    private void setTags(Set<String> tags) {
        logDebug("JpushOperationImpl", "setTags");
        final int sequence = nextSequence();
        int length = countBytes(tags);
        if (tags != null) {
            logDebug("JpushOperationImpl", "length:" + length + "，tags.size:" + tags.size());
        }
        if (length <= 0) {
            Log.e("JpushOperationImpl", "j tags is empty？");
            return;
        }
        // Up to 5000 bytes, one call replaces all existing tags. Above that, tags are cleaned
        // first and the result handler splits and adds them. For example, 12000 bytes gives
        // exceedCount 12000 / 5000 + 1 = 3.
        if (length <= 5000) {
            applyTags(tags, false, sequence);
        } else {
            logDebug("JpushOperationImpl", "set tags length exceed 5000");
            int exceedCount = length / 5000 + 1;
            final TagAliasBean bean = new TagAliasBean(this);
            bean.tags = tags;
            // 6: clean tags, then set them again in batches
            bean.action = 6;
            bean.exceedCount = exceedCount;
            putPending(sequence, bean);
            cleanTags(sequence);
        }
    }

    /**
     * Registers the bean under the sequence before calling JPush so the result can be matched;
     * extend true adds to existing tags as action 1, and false replaces them as action 3.
     */
    private void applyTags(Set<String> tags, boolean extend, int sequence) {
        logDebug("JpushOperationImpl", "real set tags");
        final TagAliasBean bean = new TagAliasBean(this);
        bean.tags = tags;
        putPending(sequence, bean);
        if (!extend) {
            bean.action = actionSetTags;
            JPushInterface.setTags(context, sequence, bean.tags);
        } else {
            bean.action = actionAdd;
            JPushInterface.addTags(context, sequence, bean.tags);
        }
        AppLog.info("JIGUANG", "rid" + JPushInterface.getRegistrationID(context));
    }


    /**
     * Maps a failed bean's action to the handler message code that retries it: add 1 becomes 4,
     * set alias 2 becomes 1, set tags 3 becomes 2, and clean 6 becomes 3. Anything else, such as
     * delete alias 4, gives 0, which the handler ignores.
     */
    private int mapActionToCode(int action) {
        switch (action) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 6:
                return 3;
            default:
                return 0;
        }
    }


    /**
     * Sums the default-charset byte length of every tag; null yields 0, which setTags treats as
     * nothing to send.
     */
    private int countBytes(Set<String> tags) {
        int bytes = 0;
        if (tags != null) {
            for (String tag : tags) {
                bytes += tag.getBytes(Charset.defaultCharset()).length;
            }
        }
        return bytes;
    }

    /**
     * Returns true only when a retry was passed to sendDelayed, which can still drop it. That
     * requires the network to be up, error 6002 or 6014, and a bean present. Any other error with
     * the network up resets the registering flag so initPush can run again. With no network
     * nothing is retried and the flag is left as it is.
     */
    private boolean handleError(int errorCode, TagAliasBean bean) {
        boolean netConneted = NetworkUtils.isNetConneted(context);
        if (!netConneted) {
            AppLog.warn("JpushOperationImpl", "no network");
        } else {
            //重试机制
            if (errorCode == 6002 || errorCode == 6014) {
                AppLog.debug("JpushOperationImpl", "need retry");
                if (bean != null) {
                    Message message = new Message();
                    message.what = mapActionToCode(bean.action);
                    message.obj = bean;
                    sendDelayed(message, this.retryDelayMillis);
                    return true;
                }
            }
            //如果各种重试失败，那么则重置状态
            resetInitType();
        }
        return false;
    }

    private String actionName(int action) {
        switch (action) {
            case 1:
                return "add";
            case 2:
            case 3:
                return "set";
            case 4:
            case 5:
                return "delete";
            case 6:
                return "clean";
            case 7:
                return "get";
            default:
                return "unkonw operation";
        }
    }

    public static JpushOperation create() {
        return JpushOperationHolder.instance;
    }

    /**
     * Runs once through JpushOperationHolder and starts the HandlerThread. Its handler replays a
     * retry by message code, using the original bean in msg.obj.
     */
    JpushOperation() {
        //单例保证handler是唯一的
        if (handlerThread == null) {
            handlerThread = new HandlerThread("JpushOperationImpl", 10);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            TagAliasBean bean = (TagAliasBean) msg.obj;
                            setAliasOp(bean.alias);
                            break;
                        // Retries a clean with the original bean, which keeps its tags and
                        // exceedCount, so a successful retry still goes on to split and add the
                        // batches.
                        case 3:
                            final int sequence = nextSequence();
                            TagAliasBean bean_2 = (TagAliasBean) msg.obj;
                            putPending(sequence, bean_2);
                            cleanTags(sequence);
                            break;
                        // Re-adds only the batch that failed, under a new sequence; its success
                        // then sends the next batch.
                        case 4:
                            TagAliasBean bean_3 = (TagAliasBean) msg.obj;
                            applyTags(bean_3.tags, true, nextSequence());
                            break;
                        case 2:
                            TagAliasBean bean_4 = (TagAliasBean) msg.obj;
                            setTags(bean_4.tags);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    private void deleteAlias() {
        final int sequence = nextSequence();
        final TagAliasBean bean = new TagAliasBean(this);
        bean.action = actionDelete;
        putPending(sequence, bean);
        JPushInterface.deleteAlias(context, sequence);
    }


    private void resetTagBatches() {
        if (tagBatches == null) {
            tagBatches = Collections.synchronizedList(new ArrayList<Set<String>>());
        } else {
            tagBatches.clear();
        }
    }

    private void sendNextTagBatch() {
        if (tagBatches != null && tagBatches.size() > 0) {
            applyTags(tagBatches.remove(0), true, nextSequence());
        }
    }

    /**
     * Returns 1 on the first call and a new value after each increment, so every pending request
     * gets its own key.
     */
    final int nextSequence() {
        synchronized (sequenceLock) {
            sequenceNumber += 1;
            return sequenceNumber;
        }
    }

    /**
     * With no context, push counts as stopped, so no retries are posted before a context is set.
     */
    private boolean isStopped() {
        if (context == null)
            return true;
        return JPushInterface.isPushStopped(context);
    }

    @Override
    public void clearInitType(Context context) {
        this.context = context;
        checkContext();
        removePref(this.context, "third_push_sp", "j_hasSetPush");
        removePref(this.context, "third_push_sp", "j_hasSetPush_alais");
        removePref(this.context, "third_push_sp", "j_hasSetPush_tags");
        resetInitType();
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        return;
    }

    @Override
    public void clearPush(Context context) {
        this.context = context;
        checkContext();
        clearInitType(this.context);
        deleteAlias();
        final int sequence = nextSequence();
        final TagAliasBean bean = new TagAliasBean(this);
        bean.action = 6;
        putPending(sequence, bean);
        cleanTags(sequence);
        resetInitType();
        ThreadUtils2.getCachedThreadPool().execute(new TaskThread(new Task() {
            @Override
            public void runTask() {
                SystemClock.sleep(2000);
                stopPush(JpushOperation.this.context);
            }
        }));
    }

    /**
     * Keeps the first non-null context, as the application context, and never replaces it. This
     * lets result callbacks write preferences even when initPush has not run in this process.
     */
    public void init(Context context) {
        if (this.context == null && context != null)
            this.context = context.getApplicationContext();
    }

    @Override
    public void initPush(Context context, String aliasName, Set<String> tags) {
        this.context = context;
        checkContext();
        JPushInterface.resumePush(this.context);
        int initType = getInitType();
        if (initType != 1) {
            logDebug("JpushOperationImpl", "极光注册标签alais：" + aliasName + ",tags:" + tags);
            markRegistering();
            setAliasAndTags(aliasName, tags);
        } else {
            Log.d("JpushOperationImpl", "正在注册中，不重复注册");
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String alias = jPushMessage.getAlias();
        logDebug("JpushOperationImpl", "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + alias);
        init(context);
        // A result whose sequence has no pending bean, for example one already handled, is
        // dropped.
        TagAliasBean bean = getPending(sequence);
        if (bean == null) {
            logDebug("JpushOperationImpl", "获取缓存记录失败");
            return;
        }
        removePending(sequence);
        if (jPushMessage.getErrorCode() == 0) {
            // Flags are written only when the result carries a non-empty alias, so a result
            // without an alias records nothing.
            if (!TextUtils.isEmpty(alias)) {
                putPref(this.context, "third_push_sp", "hasSetPush", "1");
                putPref(this.context, "third_push_sp", "j_hasSetPush_alais", "1");
                putPref(this.context, "third_push_sp", "j_hasSetPush", "1");
                resetInitType();
            }
            Log.i("JpushOperationImpl", actionName(bean.action) + " alias success");
        } else {
            logDebug("JpushOperationImpl", "Failed to " + actionName(bean.action) + " alias" + ", errorCode:" + jPushMessage.getErrorCode());
            handleError(jPushMessage.getErrorCode(), bean);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Set<String> tags = jPushMessage.getTags();
        logDebug("JpushOperationImpl", "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + tags);
        logDebug("JpushOperationImpl", "tags size:" + (tags != null ? tags.size() : 0));
        init(context);
        TagAliasBean bean = getPending(sequence);
        if (bean == null) {
            logDebug("JpushOperationImpl", "获取缓存记录失败");
            return;
        }
        removePending(sequence);
        if (jPushMessage.getErrorCode() == 0) {
            // Clean results and empty tag results leave the flags alone, so tags count as set only
            // after a set or add reports tags.
            if (bean.action != 6 && tags != null && tags.size() > 0) {
                putPref(this.context, "third_push_sp", "hasSetPush", "1");
                putPref(this.context, "third_push_sp", "j_hasSetPush_tags", "1");
                resetInitType();
            }
            Log.i("JpushOperationImpl", actionName(bean.action) + " tags success");
            // Only a clean from setTags carries exceedCount above 0; the clean sent by clearPush
            // has 0 and does not start batching.
            if (bean.action == 6 && bean.exceedCount > 0) {
                logDebug("JpushOperationImpl", "exceed " + 5000 + " clean success prepare set tags");
                List<Set<String>> tagsList = splitTags(bean.exceedCount, bean.tags);
                if (tagsList.size() > 0) {
                    resetTagBatches();
                    tagBatches.addAll(tagsList);
                    sendNextTagBatch();
                }
            }
            // Each successful batch add sends the next batch, one at a time, until tagBatches is
            // empty.
            if (bean.action == actionAdd) {
                sendNextTagBatch();
            }
        } else {
            String tip = "Failed to " + actionName(bean.action) + " tags";
            if (jPushMessage.getErrorCode() == 6018) {
                tip += ", tags is exceed limit need to clean";
            }
            logDebug("JpushOperationImpl", tip + ", errorCode:" + jPushMessage.getErrorCode());
            handleError(jPushMessage.getErrorCode(), bean);
        }
    }

    @Override
    public void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }


    @Override
    public void stopPush(Context context) {
        this.context = context;
        checkContext();
        logDebug("JpushOperationImpl", "stop jpush");
        JPushInterface.clearAllNotifications(context);
        JPushInterface.stopPush(context);
        resetInitType();//重置注册标记
    }


}
