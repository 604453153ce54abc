/*
 * Declares a fixed set of factory constants, with Undefined first.
 */
package com.norvivik;

public enum Factory {
    /**
     * Declared first, so its ordinal is zero.
     */
    Undefined,   ///< 未定义
    Norvivik,
    BJDZ,
    CQLD,
    CJZSGC,
    AJBDYF,

    CQZXKJ,
    JYLY,
    SJT,
    YT,
}
