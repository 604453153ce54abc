package com.torrovia.doorbellphone.net.api;

/**
 * Endpoints for face image uploads, served by the client with the long timeouts
 * (RequestApi.getRequestFaceCommitAdapter).
 */
public interface FaceCommitServiceApi {
}
