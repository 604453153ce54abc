/*
 * Delivers one result for AuthActivity.notifyResult on its own thread. A Throwable goes to
 * onFailure and a Boolean to onComplete. Any other type is dropped without a call. Exceptions
 * thrown by the callback are logged rather than propagated.
 */
package com.mob.commons.dialog;

import com.mob.OperationCallback;
import com.mob.tools.MobLog;

class CallbackRunner implements Runnable {

	final AuthActivity owner;
	final Object result;
	final OperationCallback callback;
	
	CallbackRunner(AuthActivity owner, Object result, OperationCallback callback) {
		this.owner = owner;
		this.result = result;
		this.callback = callback;
	}
	
	public void run() {
		try {
			if (result instanceof Throwable) {
				callback.onFailure((Throwable) result);
			} else if (result instanceof Boolean) {
				callback.onComplete((Boolean) result);
			}
		} catch (Throwable t) {
			MobLog.getInstance().e(t);
		}
	}
}
