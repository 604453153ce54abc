/*
 * Reads three values from content URIs built from StringResources strings. Two of them have
 * keySuffix appended. readValue queries a URI, returns the "value" column of the first row, and
 * registers one SettingObserver per type. Later changes therefore flow back through
 * onSettingChanged to the matching onFirstChanged, onSecondChanged or onThirdChanged handler.
 * collectInfo reads all three and falls back to getFallbackThird when the third is empty.
 * isSystemFlagSet checks whether a system property equals "1".
 */
package com.mob.commons.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mob.commons.StringResources;

import java.lang.reflect.Method;

public class SystemSettingsInfo extends InfoCollector {

	private static final int TYPE_ANDROID_ID = 0;
	private static final int TYPE_IMEI = 1;
	private static final int TYPE_COMMON_ID = 2;

	/**
	 * There is one observer per type, and null means not yet registered. registerObserver checks
	 * these fields so repeated reads never register a type twice.
	 */
	private SettingObserver primaryObserver = null;
	private SettingObserver simObserver = null;
	private SettingObserver secondaryObserver = null;

	private String keySuffix = "11154";

	public SystemSettingsInfo(Context context) {
		super(context);
	}

	/**
	 * SystemProperties is reached by reflection. When the call succeeds, "unknown" is passed as
	 * the property default, so defValue is returned only when the reflective call throws.
	 */
	private String getSystemProperty(String key, String defValue) {
		String value = defValue;
		try {
			Class clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class, String.class);
			value = (String) method.invoke(clazz, key, "unknown");
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
		return value;
	}

	/**
	 * 设置项已变动的处理逻辑
	 *
	 * @param selfChange true表示本地自己修改的，false表示外部修改的
	 * @param type       类型，有{@link #TYPE_ANDROID_ID}，{@link #TYPE_IMEI} and
	 *                   {@link #TYPE_COMMON_ID}三种
	 */
	void onSettingChanged(boolean selfChange, int type) {
		try {
			// The new value is re-read before dispatch. Any exception, whether from the read or
			// from a handler, is dropped silently.
			String id = readValue(type);
			if (type == TYPE_ANDROID_ID) {
				onFirstChanged(id);
			} else if (type == TYPE_COMMON_ID) {
				onThirdChanged(id);
			} else if (type == TYPE_IMEI) {
				onSecondChanged(id);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * 构造Uri
	 *
	 * @param type {@link #TYPE_ANDROID_ID}, {@link #TYPE_IMEI} or {@link #TYPE_COMMON_ID}
	 * @return 参数合法则返回Uri字符串，否则返回null。
	 */
	private String buildUri(int type) {
		switch (type) {
			case TYPE_IMEI:
				// The IMEI and common-id URIs append keySuffix, while the android-id URI is the
				// resource string alone. An unrecognised type gives null.
				return StringResources.getString(96) + keySuffix;
			case TYPE_ANDROID_ID:
				return StringResources.getString(95);
			case TYPE_COMMON_ID:
				return StringResources.getString(97) + keySuffix;
			default:
				return null;
		}
	}

	/**
	 * Unknown types register nothing. Only the android-id observer is registered with
	 * notifyForDescendants set to true; the other two use false.
	 */
	private void registerObserver(int type) {
		switch (type) {
			case TYPE_IMEI:
				if (simObserver == null) {
					simObserver = new SettingObserver(this, TYPE_IMEI);
					context.getContentResolver().registerContentObserver(
							Uri.parse(buildUri(TYPE_IMEI)), false, simObserver);
				}
				break;
			case TYPE_COMMON_ID:
				if (secondaryObserver == null) {
					secondaryObserver = new SettingObserver(this,
							TYPE_COMMON_ID);
					context.getContentResolver().registerContentObserver(
							Uri.parse(buildUri(TYPE_COMMON_ID)), false,
							secondaryObserver);
				}
				break;
			case TYPE_ANDROID_ID:
				if (primaryObserver == null) {
					primaryObserver = new SettingObserver(this,
							TYPE_ANDROID_ID);
					context.getContentResolver().registerContentObserver(
							Uri.parse(buildUri(TYPE_ANDROID_ID)), true,
							primaryObserver);
				}
				break;
		}

	}

	/**
	 * 读取系统设置项的值
	 *
	 * @param type {@link #TYPE_ANDROID_ID}, {@link #TYPE_IMEI} or {@link #TYPE_COMMON_ID}
	 * @return 读取到的值，否则返回null。
	 */
	public String readValue(int type) {
		String uriString = buildUri(type);
		// An unknown type produces a null URI, so nothing is queried or registered and null is
		// returned.
		if (uriString != null) {
			String value = null;
			Cursor c = null;
			try {
				Uri uri = Uri.parse(uriString);
				c = context.getContentResolver().query(uri, null, null, null, null);
				// Returns on the first row, so at most one row is read. If there is no "value"
				// column, getColumnIndex returns -1 and getString throws; the exception is
				// reported and null is returned.
				while (c != null && c.moveToNext()) {
					value = c.getString(c.getColumnIndex("value"));
					return value;
				}
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			} finally {
				// The finally block runs even after the early return or a failed query. The cursor
				// is always closed, and the first read of each type sets up change tracking.
				if (c != null) {
					try {
						c.close();
					} catch (Throwable t) {
						// do nothing
					}
				}
				try {
					registerObserver(type);
				} catch (Throwable t) {
					// do nothing
				}
			}
		}
		return null;
	}

	@Override
	protected CollectedInfo collectInfo() {
		CollectedInfo ret = new CollectedInfo();
		ret.first = readValue(TYPE_ANDROID_ID);
		ret.second = readValue(TYPE_IMEI);
		ret.third = readValue(TYPE_COMMON_ID);
		// The fallback covers both a null value and an empty value for the third entry.
		if (TextUtils.isEmpty(ret.third)) {
			ret.third = getFallbackThird();
		}
		return ret;
	}

	@Override
	public synchronized boolean isSystemFlagSet() {
		// The property key comes from StringResources. The result is true only for exactly "1", so
		// an unset property, "unknown" or the "0" default all give false.
		return "1".equals(getSystemProperty(StringResources.getString(94), "0"));
	}

}
