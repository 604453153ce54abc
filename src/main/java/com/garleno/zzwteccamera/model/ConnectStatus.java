package com.garleno.zzwteccamera.model;

/** Connection state of the camera cloud session held by UserClient. */
public enum ConnectStatus {
    DisConnect,
    Conncting
}
