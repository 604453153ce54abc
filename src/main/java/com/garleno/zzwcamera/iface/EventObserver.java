/*
 * Callback an EventSubject calls with the EventSubjectType being announced.
 */
package com.garleno.zzwcamera.iface;

import com.garleno.zzwteccamera.model.EventSubjectType;

public interface EventObserver {

    void handleEvent(EventSubjectType eventSubjectType);

}
