package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EAction {
    /**
     * 0 is reserved and is also defaultValue. Real actions start at 1.
     */
    E_ACTION_RESERVE(0),//reserve
    E_ACTION_ON(1),
    E_ACTION_OFF(2),//turn on/off
    E_ACTION_STOP(3),
    E_ACTION_DIMMING(4),
    E_ACTION_COLOR_ADJUSTMENT(5),
    E_ACTION_OVERALL_SETTING(6),
    E_ACTION_START_PLAY(7),
    E_ACTION_STOP_PLAY(8),//play music on,off
	E_ACTION_UP(9),
    E_ACTION_DOWN(10),
    E_ACTION_WIND_SPEED(11),
    ;

    private static Map<Integer, SDKCommonDef$EAction> _map = new HashMap();

    /**
     * Returns null for codes outside 0–11 rather than falling back to defaultValue.
     */
    public static SDKCommonDef$EAction fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EAction(int value) { this.value = value; }
    public static final SDKCommonDef$EAction defaultValue;
    static {
        // Codes must stay unique, since a duplicate would replace the earlier constant in _map.
        for (SDKCommonDef$EAction e: SDKCommonDef$EAction.values()) _map.put(e.value, e);
        defaultValue = E_ACTION_RESERVE;
    }
}
