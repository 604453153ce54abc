/*
 * Receives named events with an untyped payload from an adapter.
 */
package com.torrovia.doorbellphone.adapter;

public interface AdapterEventListener {
    void listener( String what, Object data);
}
