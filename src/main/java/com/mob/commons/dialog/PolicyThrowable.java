/*
 * Throwable signalling a refused privacy policy. The no-argument form supplies a fixed default
 * message.
 */
package com.mob.commons.dialog;

public class PolicyThrowable extends Throwable {

	public PolicyThrowable(String detailMessage) {
		super(detailMessage);
	}

	public PolicyThrowable() {
		super("Privacy policy is not accepted");
	}

}
