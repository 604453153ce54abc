/*
 * Holds public static, non-final level values: a current level that starts at zero, a default of
 * 3, and bounds 2 and 4.
 */
package com.torrovia.doorbellphone.util.constants;

/**
 * 类名: LevelConstants<br>
 * 包路径: com.torrovia.doorbellphone.util.constants<br>
 */

public class LevelConstants {
    public static int currentLevel;
    public static int DEFAULT_LEVEL = 3;
    public static int MAX_LEVEL = 4;
    public static int MIN_LEVEL = 2;

    public LevelConstants() {
    }
}
