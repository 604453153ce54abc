/*
 * Single-method callback that hands back an arbitrary object paired with an int.
 */
package com.torrovia.doorbellphone.fragment;

public interface ObjectIntListener {
    void listener(Object o, int i);
}
