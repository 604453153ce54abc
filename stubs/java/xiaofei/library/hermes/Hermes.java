/*
 * Records classes under their @ClassId and hands out interface proxies that call the registered
 * class's @GetInstance object directly in this JVM, where the Hermes library routes each call to
 * another process through a bound service.
 */
package xiaofei.library.hermes;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;
import xiaofei.library.hermes.annotation.MethodId;

/**
 * Stand-in for the Hermes IPC library (xiaofei.library.hermes), in-process: the app and its
 * "other processes" share one JVM here, so register() records the class under its @ClassId,
 * init()/connect() make the service connected at once, and getInstanceInService() returns a
 * proxy of the interface that calls the registered class's @GetInstance object by @MethodId.
 */
public class Hermes {
    private static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();
    private static HermesListener listener;
    private static Context appContext;
    private static volatile boolean connected;

    /** In the process that hosts the service: its objects are at hand at once. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        connected = true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void register(Class<?> clazz) {
        ClassId id = clazz.getAnnotation(ClassId.class);
        classes.put(id != null ? id.value() : clazz.getName(), clazz);
    }

    public static void setHermesListener(HermesListener hermesListener) {
        listener = hermesListener;
    }

    /**
     * Marks the service connected and calls the listener at once on the caller's thread, whereas
     * the library binds HermesService and reports the connection later.
     */
    public static void connect(Context context) {
        connected = true;
        if (listener != null) {
            listener.onHermesConnected(HermesService.class);
        }
    }

    public static void disconnect(Context context) {
        connected = false;
        if (listener != null) {
            listener.onHermesDisconnected(HermesService.class);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstanceInService(Class<? extends HermesService> service, Class<T> clazz) {
        ClassId id = clazz.getAnnotation(ClassId.class);
        final Class<?> target = classes.get(id != null ? id.value() : clazz.getName());
        if (target == null) {
            throw new IllegalStateException("Hermes: " + clazz.getName() + " is not registered");
        }
        final Object instance;
        try {
            instance = instanceOf(target);
        } catch (Exception e) {
            throw new IllegalStateException("Hermes: no instance of " + target.getName(), e);
        }
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                MethodId methodId = method.getAnnotation(MethodId.class);
                for (Method m : target.getMethods()) {
                    MethodId mid = m.getAnnotation(MethodId.class);
                    boolean same = methodId != null && mid != null ? methodId.value().equals(mid.value())
                            : m.getName().equals(method.getName());
                    if (same && m.getParameterTypes().length == method.getParameterTypes().length) {
                        return m.invoke(instance, args);
                    }
                }
                throw new NoSuchMethodException(target.getName() + "." + method.getName());
            }
        });
    }

    private static Object instanceOf(Class<?> target) throws Exception {
        for (Method m : target.getMethods()) {
            if (m.getAnnotation(GetInstance.class) != null) {
                return m.invoke(null);
            }
        }
        return target.newInstance();
    }
}
