/*
 * Observer registry: add or remove EventObserver instances and broadcast an EventSubjectType
 * through noitfyObserver.
 */
package com.garleno.zzwcamera.iface;

import com.garleno.zzwteccamera.model.EventSubjectType;

public interface EventSubject {

    void registerObserver(EventObserver eventObserver);

    void removeObserver(EventObserver eventObserver);

    void noitfyObserver(EventSubjectType eventSubjectType);

}
