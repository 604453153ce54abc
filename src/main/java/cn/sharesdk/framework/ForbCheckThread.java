/*
 * Background thread that asks MobSDK.isForb and writes the answer into its checker's forb field;
 * on any Throwable it logs a warning and leaves forb unchanged.
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.utils.DebugLogger;

import com.mob.MobSDK;

class ForbCheckThread extends Thread {

    final ForbiddenChecker owner;

    ForbCheckThread(ForbiddenChecker checker){
        this.owner = checker;
    }

    @Override
    public void run() {
        try {
            owner.forb = MobSDK.isForb();
        } catch (Throwable t) {
            DebugLogger.getInstance().w(t);
        }
    }
}
