package com.torrovia.smarthouse.zzw.commonlib.model.push.manager;

import android.content.Context;

import com.torrovia.smarthouse.zzw.commonlib.model.push.config.PushBuildConfig;
import com.torrovia.smarthouse.zzw.commonlib.model.push.internal.AbstractPush;
import com.torrovia.smarthouse.zzw.commonlib.model.push.internal.JpushOperation;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry of the push part for the app: takes the build config, the alias and the tags, and starts,
 * resets or clears the push back end the config names (JPush).
 */
public class PushClient {
    private static final PushClient instance = new PushClient();

    private PushBuildConfig config;
    private String alias = "";
    private Set<String> tags = new HashSet<>();
    private Context context;

    public static PushClient getInstance() {
        return instance;
    }

    public PushClient init(PushBuildConfig config) {
        this.config = config;
        return this;
    }

    public PushClient setPushAlaisAndTags(String alias, Set<String> tags) {
        this.alias = alias;
        this.tags = tags;
        return this;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private AbstractPush push() {
        AbstractPush push = JpushOperation.create();
        push.setPushBuildConfig(config);
        return push;
    }

    public void initPush(Context context) {
        initContext(context);
        if (config == null || config.initJPush) {
            push().initPush(this.context, alias, tags);
        }
    }

    /** Forgets that alias and tags were registered, so the next initPush sends them again. */
    public void clearPushInitType(Context context) {
        initContext(context);
        push().clearInitType(this.context);
    }

    public void clearAllPush(Context context) {
        initContext(context);
        push().clearPush(this.context);
    }

    /** Whether an alias or tags are registered for this device. */
    public boolean pushHasSet() {
        if (context == null) {
            return false;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences("third_push_sp", Context.MODE_PRIVATE);
        return "1".equals(sp.getString("j_hasSetPush_alais", "none")) || "1".equals(sp.getString("j_hasSetPush_tags", "none"));
    }
}
