/*
 * Lazily created singleton whose constructor starts a ForbCheckThread, so isForb answers false
 * until that thread has stored the result from MobSDK.
 */
package cn.sharesdk.framework;

public class ForbiddenChecker {

    private static volatile ForbiddenChecker instance;
    
    /**
     * Written only by the check thread.
     */
    boolean forb = false;
    
    private ForbiddenChecker() {
        new ForbCheckThread(this).start();
    }

    public static synchronized ForbiddenChecker getInstance() {
        if (instance == null) {
            synchronized (ForbiddenChecker.class) {
                if (instance == null) {
                    instance = new ForbiddenChecker();
                }
            }
        }
        return instance;
    }

    public boolean isForb(){
        return forb;
    }

}
