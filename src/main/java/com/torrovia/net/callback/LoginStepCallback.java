package com.torrovia.net.callback;

/**
 * Result of a login request: the token on success, faile(), or checkNum() when the server asks to
 * verify the phone number first.
 */
public interface LoginStepCallback {
    void success(String token);

    void faile();

    void checkNum();
}
