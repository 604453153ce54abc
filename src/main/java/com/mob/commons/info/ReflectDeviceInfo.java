/*
 * Collects four strings by reflection. It loads a class whose name comes from StringResources,
 * creates an instance through its no-argument constructor, and calls four of its methods that take
 * a Context. Each lookup and call is attempted separately. Every failure goes to ErrorReporter
 * instead of being thrown, so any missing step leaves only its own value null. The result also
 * records whether the class was loaded and instantiated.
 */
package com.mob.commons.info;

import android.content.Context;

import com.mob.commons.StringResources;

import java.lang.reflect.Method;

/**
 * 通过反射调用获取信息
 *
 */
public class ReflectDeviceInfo extends InfoCollector {

	public ReflectDeviceInfo(Context context) {
		super(context);
	}

	/**
	 * Returns null when instance or method is null, or when the call returns null or throws. A
	 * non-String result fails the cast, is reported, and gives null.
	 */
	private String invokeMethod(Context context, Object instance, Method method) {
		if (instance != null && method != null) {
			try {
				// Context is the only argument, matching the getMethod lookups, which all ask for
				// a single Context parameter.
				Object result = method.invoke(instance, context);
				if (result != null) {
					return (String) result;
				}
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}
		}

		return null;
	}

	@Override
	protected CollectedInfo collectInfo() {
		String className = StringResources.getString(98);
		Class clz = null;
		Object instance = null;
		Method ouGet = null;
		Method ouIsQ = null;
		Method ouSetQ = null;
		Method ouGetQ = null;

		try {
			clz = Class.forName(className);
			instance = clz.newInstance();
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}

		// Method lookups run only when the class and instance both exist. Otherwise all four
		// Method fields stay null, and invokeMethod returns null for each.
		if (clz != null && instance != null) {
			try {
				ouGet = clz.getMethod(StringResources.getString(99), Context.class);
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}

			try {
				ouIsQ = clz.getMethod(StringResources.getString(100), Context.class);
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}

			try {
				ouSetQ = clz.getMethod(StringResources.getString(101), Context.class);
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}

			try {
				ouGetQ = clz.getMethod(StringResources.getString(102), Context.class);
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}
		}

		// Field order differs from lookup order: first comes from ouIsQ, second from ouSetQ, third
		// from ouGetQ and fourth from ouGet.
		CollectedInfo disclosed = new CollectedInfo();
		disclosed.first = invokeMethod(context, instance, ouIsQ);
		disclosed.second = invokeMethod(context, instance, ouSetQ);
		disclosed.third = invokeMethod(context, instance, ouGetQ);
		disclosed.fourth = invokeMethod(context, instance, ouGet);
		// available is true whenever the class loaded and instantiated, even if every method
		// lookup or call failed.
		disclosed.available = !(clz == null ||
				instance == null);
		return disclosed;
	}

}
