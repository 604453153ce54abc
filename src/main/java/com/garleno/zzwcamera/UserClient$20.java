/*
 * Keeps the UserClient given to its constructor, and its runTask body does nothing.
 */
package com.garleno.zzwcamera;

import com.garleno.zzwcamera.iface.runTask;

class UserClient$20 implements runTask
{
    final UserClient userClient;

    UserClient$20(final UserClient client) {
        this.userClient = client;
    }

    @Override
    public void runTask() {
    }
}
