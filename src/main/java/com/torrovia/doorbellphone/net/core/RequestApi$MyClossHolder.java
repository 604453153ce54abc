/*
 * Holds one RequestApi, created when this class is first initialised; the private constructor
 * blocks instances.
 */
package com.torrovia.doorbellphone.net.core;

class RequestApi$MyClossHolder {
    static final RequestApi instance = new RequestApi();

    private RequestApi$MyClossHolder() {
    }
}
