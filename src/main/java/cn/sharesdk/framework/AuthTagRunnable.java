/*
 * Runnable that loads the user tag store through AuthTagManager, printing and swallowing any
 * Throwable so the thread running it is not ended by a failed load.
 */
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthTagManager;

class AuthTagRunnable implements Runnable{

    private final AuthorizeCore owner;

    AuthTagRunnable(AuthorizeCore core){
        owner=core;
    }

    @Override
    public void run() {
        AuthTagManager authTagManager = AuthTagManager.getInstance();
        try {
            authTagManager.load();
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
}
