/*
 * Progress dialog contract: show for a Context, optionally with a message, then disShow.
 */
package com.garleno.zzwcamera.iface;

import android.content.Context;

public interface IprogressDialog {
	void show(Context context);
	void show(Context context,String msg);
	void  disShow();

}
