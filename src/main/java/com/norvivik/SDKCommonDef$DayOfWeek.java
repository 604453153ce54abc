package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$DayOfWeek {
    /**
     * Numbering starts at Sunday = 0, unlike java.util.Calendar where Sunday is 1.
     */
    SUN(0),
    MON(1),
    TUE(2),
    WED(3),
    THU(4),
    FRI(5),
    SAT(6),
    ;

    private static Map<Integer, SDKCommonDef$DayOfWeek> _map = new HashMap();

    /**
     * Returns null for any value outside 0–6, not defaultValue.
     */
    public static SDKCommonDef$DayOfWeek fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$DayOfWeek(int value) { this.value = value; }
    public static final SDKCommonDef$DayOfWeek defaultValue;
    static {
        // Filled here because an enum constructor may not read the non-constant static _map.
        for (SDKCommonDef$DayOfWeek e: SDKCommonDef$DayOfWeek.values()) _map.put(e.value, e);
        defaultValue = SUN;
    }
}
