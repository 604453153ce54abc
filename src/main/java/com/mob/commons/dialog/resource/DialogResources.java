/*
 * Reads strings and colors through the MobSDK context's Resources, fetched on first use and cached
 * in a static field; the OrDefault and OrZero variants return a fallback instead of failing.
 */
package com.mob.commons.dialog.resource;

import android.content.res.Resources;

import com.mob.MobSDK;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ResHelper;

public class DialogResources extends ResHelper {
	private static Resources resources;

	public static int getColor(int id) {
		if (resources == null) {
			resources = MobSDK.getContext().getResources();
		}
		return resources.getColor(id);
	}

	public static String getStringOrDefault(int id, String defaultValue) {
		String result = defaultValue;
		// Ids of zero or less skip the lookup. Any Throwable during lookup is logged and the
		// default is returned.
		if (id > 0) {
			try {
				result = getString(id);
			} catch (Throwable t) {
				MobLog.getInstance().w("String resource not found. id: " + id);
			}
		}
		return result;
	}

	public static int getColorOrZero(int id) {
		int result = 0;
		if (id > 0) {
			// Only Resources.NotFoundException is caught here; other exceptions propagate to the
			// caller.
			try {
				result = getColor(id);
			} catch (Resources.NotFoundException t) {
				MobLog.getInstance().w("Color resource not found. id: " + id);
			}
		}
		return result;
	}

	public static String getString(int id) {
		if (resources == null) {
			resources = MobSDK.getContext().getResources();
		}
		return resources.getString(id);
	}
}
