package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * \brief 录制视频的目的
 */
public enum SDKCommonDef$RecordPuspose
{
	Record_Alarm(0), ///< 报警视频
	Record_Timer(1) ///< 定时视频
	;
	SDKCommonDef$RecordPuspose(int value) {
		this.value = value;
	}
	public static SDKCommonDef$RecordPuspose fromInt(int value) {
		// Returns null for anything but 0 or 1, not defaultValue; numbering starts at 0, unlike
		// Periodic.
		return (SDKCommonDef$RecordPuspose)_map.get(value);
	}

	public int value() {
		return value;
	}

	private final int value;
	private static Map _map = new HashMap();
	static {
		SDKCommonDef$RecordPuspose[] items = values();
		for (SDKCommonDef$RecordPuspose e : items) {
			_map.put(e.value, e);
		}
	}
	public static final SDKCommonDef$RecordPuspose defaultValue = Record_Alarm;
};
