package com.garleno.zzwcamera;

import com.garleno.zzwcamera.iface.runTask;

class UserClient$31 implements runTask
{
    final UserClient this$0;

    UserClient$31(final UserClient this$0) {
        this.this$0 = this$0;
    }

    /**
     * Running this task does nothing and gives no callback.
     */
    @Override
    public void runTask() {
    }
}
