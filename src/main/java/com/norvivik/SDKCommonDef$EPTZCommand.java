package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EPTZCommand {
    /**
     * 0 is reserved and is defaultValue. Movement codes start at 1.
     */
    E_PTZ_RESERVE(0),//reserve
    E_PTZ_PAN_RIGHT(1),
    E_PTZ_PAN_LEFT(2),
    E_PTZ_TILT_UP(3),
    E_PTZ_TILT_DOWN(4),
    E_PTZ_ZOOM_TELE(5),
    E_PTZ_ZOOM_WIDE(6),
    E_PTZ_FOCUS_FAR(7),
    E_PTZ_FOCUS_NEAR(8),
    E_PTZ_IRIS_OPEN(9),
    E_PTZ_IRIS_CLOSE(10),
    /**
     * 11–14 combine a pan and a tilt in one command.
     */
    E_PTZ_PAN_RIGHT_TILT_UP(11),
	E_PTZ_PAN_LEFT_TILT_UP(12),
    E_PTZ_PAN_RIGHT_TILT_DOWN(13),
    E_PTZ_PAN_LEFT_TILT_DOWN(14),
    /**
     * 15–17 act on presets, and 18 is E_PTZ_STOP.
     */
    E_PTZ_SET_PRESET(15),
    E_PTZ_CLEAR_PRESET(16),
    E_PTZ_GOTO_PRESET(17),
    E_PTZ_STOP(18),
    ;

    private static Map<Integer, SDKCommonDef$EPTZCommand> _map = new HashMap();

    /**
     * Returns null for negative codes or codes above 18.
     */
    public static SDKCommonDef$EPTZCommand fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EPTZCommand(int value) { this.value = value; }
    public static final SDKCommonDef$EPTZCommand defaultValue;
    static {
        for (SDKCommonDef$EPTZCommand e: SDKCommonDef$EPTZCommand.values()) _map.put(e.value, e);
        defaultValue = E_PTZ_RESERVE;
    }
}
