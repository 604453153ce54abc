/*
 * A single-method unit of work, with nothing passed in and nothing returned.
 */
package com.garleno.blelib.interf;

public interface RunTask {
    void runTask();
}
