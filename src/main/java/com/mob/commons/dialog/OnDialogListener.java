/*
 * Events the consent dialog reports: acceptance, rejection, or a failure while building it.
 */
package com.mob.commons.dialog;

/**
 * 用户点击同意或拒绝的回调监听 , 内部使用
 *
 */
public interface OnDialogListener {

	void onAgree();

	void onDisagree();

	void onError(Throwable t);

}
