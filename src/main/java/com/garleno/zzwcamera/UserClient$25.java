package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AddressInfo;
import com.garleno.zzwcamera.iface.runTask;

/**
 * Task that edits an address together with its two defence time strings.
 */
class UserClient$25 implements runTask
{
    final SDKCommonDef.AddressInfo addrInfo;
    final String dayDefenceTime;
    final String noDefenceTime;
    final UserClient this$0;
    
    UserClient$25(final UserClient this$0, final SDKCommonDef.AddressInfo addrInfo, final String dayDefenceTime, final String noDefenceTime) {
        this.this$0 = this$0;
        this.addrInfo = addrInfo;
        this.dayDefenceTime = dayDefenceTime;
        this.noDefenceTime = noDefenceTime;
    }
    
    @Override
    public void runTask() {
        // The SDK result is discarded and no response is held, so the caller never learns whether
        // the edit worked.
        this.this$0.sdk.editAddressInfo(this.addrInfo, this.dayDefenceTime, this.noDefenceTime);
    }
}
