/*
 * Loads a class and a static method whose names come from Strings entries 31 and 32, calls the
 * method with no arguments and returns its result, or returns null after logging any failure.
 */
package com.mob.tools.utils;

import com.mob.tools.MobLog;

final class  DeviceHelper$2 implements ReflectHelper$ReflectRunnable<Void, Object> {

    public Object run(Void arg) {
        try {
            String className = Strings.getString(31);
            String methodName = Strings.getString(32);
            Class cls = ReflectHelper.importClass(className);
            return ReflectHelper.invokeStaticMethod(cls, methodName);
        } catch (Throwable e) {
            MobLog.getInstance().w(e);
            return null;
        }
    }
}
