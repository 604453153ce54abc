/*
 * Wraps a listener while authorization runs. Each callback first puts the saved listener back into
 * the owner's shared listener field. Cancel and error are then forwarded to it with the action
 * stored here, not the one the callback received. On success, if tagging is enabled, non-empty
 * serialized user tags are written to the platform database, and the stored action continues
 * through afterRegister with its data.
 */
package cn.sharesdk.framework;

import android.text.TextUtils;

import cn.sharesdk.framework.authorize.AuthTagManager;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

/** 执行授权操作过程中的监听器。AuthorizeCore持有PlatformActionListener类型的对象listener，
 * 回调时先恢复之前备份的listener，授权成功后继续执行afterRegister */
class AuthCallbackWrapper implements PlatformActionListener {

    final AuthorizeCore owner;

    final PlatformActionListener listener;
    /**
     * The pending action. It is used in place of the action argument of every callback.
     */
    final int action;
    final Object data;

    AuthCallbackWrapper(AuthorizeCore core, PlatformActionListener listener, int action, Object data) {
        this.owner = core;
        this.listener = listener;
        this.action = action;
        this.data = data;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        owner.listener = listener;

        // 通过一个PlatformActionListener包装起来原来的this.listener之后需要手动调用之
        if (owner.listener!=null) {
            owner.listener.onCancel(platform, this.action);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // 如果SDK启用用户标签功能，则将用户的标签添加到平台中
        if(ShareSDK.getEnableAuthTag()){
            Hashon hashon = new Hashon();
            String userTagsStr = hashon.fromHashMap(AuthTagManager.getInstance().getUserTags());
            if(!TextUtils.isEmpty(userTagsStr)){
                // Stored under the key userTags only when serialization gives a non-empty string.
                platform.getDb().put("userTags", userTagsStr);
            }
        }
        // The restore runs before afterRegister, so the shared field holds the original listener
        // when the stored action resumes.
        owner.listener = listener;
        platform.afterRegister(this.action, data);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        owner.listener = listener;

        if (owner.listener!=null) {
            // Forwards the stored action, as onCancel does.
            owner.listener.onError(platform, this.action, t);
        }
    }
}
