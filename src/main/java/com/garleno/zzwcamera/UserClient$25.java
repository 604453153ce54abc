/*
 * Sends edited address settings to the sdk, passing the AddressInfo object and the two time
 * strings to editAddressInfo as given. No response object is held and the call's return value is
 * not read, so nothing is reported back.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AddressInfo;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$25 implements runTask
{
    final SDKCommonDef.AddressInfo addrInfo;
    final String dayDefenceTime;
    final String noDefenceTime;
    final UserClient userClient;
    
    UserClient$25(final UserClient client, final SDKCommonDef.AddressInfo addrInfo, final String dayDefenceTime, final String noDefenceTime) {
        this.userClient = client;
        this.addrInfo = addrInfo;
        this.dayDefenceTime = dayDefenceTime;
        this.noDefenceTime = noDefenceTime;
    }
    
    @Override
    public void runTask() {
        this.userClient.sdk.editAddressInfo(this.addrInfo, this.dayDefenceTime, this.noDefenceTime);
    }
}
