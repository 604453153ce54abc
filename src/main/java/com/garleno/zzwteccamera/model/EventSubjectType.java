package com.garleno.zzwteccamera.model;

/** Events the camera module's EventSubject hands to its observers. */
public enum EventSubjectType {
    EVENT_CONNECTED_SERVICE
}
