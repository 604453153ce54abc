package com.torrovia.doorbellphone.model;

/** Kind of call to the management centre: with video or voice only. */
public class CallType {
    public static final int VIDEO = 1;
    public static final int VOICE = 2;
}
