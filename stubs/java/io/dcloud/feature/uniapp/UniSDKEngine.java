package io.dcloud.feature.uniapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Stand-in for the uni-app (DCloud) runtime's module registry and JS bridge. Modules are listed in
 * assets/dcloud_uniplugins.json ({"nativePlugins":[{"plugins":[{"type":"module","name","class"}]}]})
 * or registered with registerUniModule. requireNativePlugin(instance, name) is what
 * uni.requireNativePlugin(name) gives the JS side: call(method, options, callback) runs the
 * module's @UniJSMethod method with the options object and a callback into "JS" (a listener).
 */
public class UniSDKEngine {
    private static final Map<String, Class<? extends UniModule>> MODULES = new HashMap<>();

    public static void registerUniModule(String name, Class<? extends UniModule> clazz) {
        MODULES.put(name, clazz);
    }

    @SuppressWarnings("unchecked")
    static synchronized void loadPlugins(Context context) {
        try (InputStream in = context.getAssets().open("dcloud_uniplugins.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONArray groups = JSONObject.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("nativePlugins");
            for (int i = 0; i < groups.size(); i++) {
                JSONArray plugins = groups.getJSONObject(i).getJSONArray("plugins");
                for (int j = 0; j < plugins.size(); j++) {
                    JSONObject p = plugins.getJSONObject(j);
                    if ("module".equals(p.getString("type"))) {
                        registerUniModule(p.getString("name"), (Class<? extends UniModule>) Class.forName(p.getString("class")));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("dcloud_uniplugins.json", e);
        }
    }

    /** A new module object bound to the page instance; null when no module has that name. */
    public static NativePlugin requireNativePlugin(AbsSDKInstance instance, String name) {
        if (!MODULES.containsKey(name)) loadPlugins(instance.getContext());
        Class<? extends UniModule> clazz = MODULES.get(name);
        if (clazz == null) return null;
        try {
            UniModule module = clazz.newInstance();
            module.mUniSDKInstance = instance;
            return new NativePlugin(module);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class NativePlugin {
        private final UniModule module;

        NativePlugin(UniModule module) {
            this.module = module;
        }

        public UniModule getModule() {
            return module;
        }

        /** Calls the module method as JS does: plugin.method(options, callback). */
        public void call(String methodName, JSONObject options, Listener listener) {
            for (Method m : module.getClass().getMethods()) {
                UniJSMethod a = m.getAnnotation(UniJSMethod.class);
                if (a == null || !m.getName().equals(methodName)) continue;
                Runnable run = () -> {
                    try {
                        Class<?>[] types = m.getParameterTypes();
                        Object[] args = new Object[types.length];
                        for (int i = 0; i < types.length; i++) {
                            if (types[i] == JSONObject.class) args[i] = options == null ? new JSONObject() : options;
                            else if (listener != null) args[i] = new Callback(listener);
                        }
                        m.invoke(module, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(methodName, e.getCause() != null ? e.getCause() : e);
                    }
                };
                if (a.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(run);
                } else {
                    run.run();
                }
                return;
            }
            throw new IllegalArgumentException("no JS method " + methodName);
        }
    }

    /** What the JS side receives. */
    public interface Listener {
        void onResult(Object data);
    }

    /** The callback handed to a module: invoke answers once, invokeAndKeepAlive as often as needed. */
    static class Callback implements JSCallback, UniJSCallback {
        private final Listener listener;
        private boolean done;

        Callback(Listener listener) {
            this.listener = listener;
        }

        @Override
        public synchronized void invoke(Object data) {
            if (done) return;
            done = true;
            listener.onResult(data);
        }

        @Override
        public synchronized void invokeAndKeepAlive(Object data) {
            if (done) return;
            listener.onResult(data);
        }
    }
}
