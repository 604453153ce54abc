/*
 * Adapts dialog events to AuthActivity. Agree and disagree finish with true or false, while an
 * error finishes the activity and passes the Throwable to its callback.
 */
package com.mob.commons.dialog;

class AuthListener implements OnDialogListener {

	final AuthActivity owner;
	
	AuthListener(AuthActivity owner) {
		this.owner = owner;
	}
	
	public void onAgree() {
		owner.finishWithResult(true);
	}

	public void onDisagree() {
		owner.finishWithResult(false);
	}

	public void onError(Throwable t) {
		owner.activity.finish();
		owner.notifyResult(owner.callback, t);
	}
}
