/*
 * Wraps a listener during the authorization that runs before sharing. Every callback puts the
 * saved listener back into the owner's shared field and then calls its onComplete with the stored
 * action and extras. Cancel and error therefore also resume the pending action as completions. A
 * successful authorization also builds an AuthResult and hands it to the result dispatcher when
 * one is available.
 */
package cn.sharesdk.framework;

import android.text.TextUtils;

import cn.sharesdk.framework.authorize.AuthTagManager;
import cn.sharesdk.framework.ShareResultDispatcher;
import cn.sharesdk.framework.AuthResult;
import cn.sharesdk.framework.utils.DebugLogger;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

/** 分享前执行授权时使用的监听器。AuthorizeCore持有PlatformActionListener类型的对象listener，
 * 回调时先恢复之前备份的listener，再以原来的action和参数调用其onComplete */
class ShareCallbackWrapper implements PlatformActionListener {

    final AuthorizeCore owner;

    final PlatformActionListener listener;
    final int action;
    /**
     * Passed to the original listener's onComplete in place of the authorization response.
     */
    final HashMap extras;

    ShareCallbackWrapper(AuthorizeCore core, PlatformActionListener listener, int action, HashMap extras) {
        this.owner = core;
        this.listener = listener;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        owner.listener = listener;

        // 通过一个PlatformActionListener包装起来原来的this.listener之后需要手动调用之
        if (owner.listener!=null) {
            // A cancelled authorization is still reported as completion, so the pending action
            // proceeds.
            owner.listener.onComplete(platform, this.action, extras);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        owner.listener = listener;

        // 通过一个PlatformActionListener包装起来原来的this.listener之后需要手动调用之
        if (owner.listener!=null) {
            // 如果SDK启用用户标签功能，则将用户的标签添加到平台中
            try {
                // Any exception while reading or storing tags is swallowed, so the original
                // listener is still called.
                if(ShareSDK.getEnableAuthTag()){
                    Hashon hashon = new Hashon();
                    String userTagsStr = hashon.fromHashMap(AuthTagManager.getInstance().getUserTags());
                    if(!TextUtils.isEmpty(userTagsStr)){
                        platform.getDb().put("userTags", userTagsStr);
                    }
                }
            } catch (Exception e) {
            }
            owner.listener.onComplete(platform, this.action, extras);
        }
        // Built even when no listener was saved. It holds the platform id, the user id, the
        // serialized response and the owner's tags for this platform.
        AuthResult result = new AuthResult();
        result.platformId = platform.getPlatformId();
        // 腾讯微博使用“name”字段作为用户标识
        result.userId = "TencentWeibo".equals(platform.getName())?platform.getDb().get("name"):platform.getDb().getUserId();
        result.userInfo = new Hashon().fromHashMap(res);
        result.userTags = owner.getUserTags(platform);
        ShareResultDispatcher dispatcher = ShareResultDispatcher.getInstance();
        // When getInstance returns null the result is dropped.
        if (dispatcher != null) {
            dispatcher.dispatch(result);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The error is only logged. The listener below still receives onComplete with the stored
        // extras.
        DebugLogger.getInstance().w(t);

        owner.listener = listener;

        // 通过一个PlatformActionListener包装起来原来的this.listener之后需要手动调用之
        if (owner.listener!=null) {
            owner.listener.onComplete(platform, this.action, extras);
        }
    }

}
