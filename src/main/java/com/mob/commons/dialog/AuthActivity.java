/*
 * Hosts the privacy-consent dialog inside a FakeActivity and turns the user's answer into a
 * callback result. onResume shows one AuthDialog, wired to an AuthListener. Agree or disagree
 * reaches finishWithResult, which submits the grant to MobSDK, delivers the Boolean on a new
 * thread and finishes the activity. If both themes fail in onCreate, or the dialog reports an
 * error, the callback gets a Throwable instead.
 */
package com.mob.commons.dialog;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.RHolder;
import com.mob.commons.dialog.layout.DefaultLayout;
import com.mob.commons.dialog.resource.DialogResources;
import com.mob.tools.FakeActivity;
import com.mob.tools.MobLog;

public class AuthActivity extends FakeActivity {

	OperationCallback<Boolean> callback;
	private AuthDialog authDialog;
	
	public AuthActivity(OperationCallback<Boolean> callback) {
		this.callback = callback;
	}

	private void showDialog() {
		// onResume can run several times over the activity's life, and this check keeps it to a
		// single dialog.
		if (authDialog != null) {
			return;
		}
		AuthorizeDialogConfig dialogConfig = BasePushClient.getInstance().getDialogConfig();
		authDialog = new AuthDialog(activity, dialogConfig, new AuthListener(this));
		authDialog.show();
	}
	
	final void notifyResult(OperationCallback<Boolean> callback, Object result) {
		if (callback != null) {
			// The callback is invoked on a freshly started thread, so receivers must not assume
			// they are on the main thread.
			new Thread(new CallbackRunner(this, result, callback)).start();
		}
	}

	private void submitGrant(boolean result) {
		MobSDK.submitPermissionGrantResult(result,
				BasePushClient.getInstance().getPolicyVersion(),
				new MobAuthActivity$2(this));
	}

	/**
	 * Order matters: the grant is submitted and the result dispatched before finish() tears the
	 * activity down.
	 */
	final void finishWithResult(boolean result) {
		submitGrant(result);
		notifyResult(callback, result);
		
		activity.finish();
	}
	
	public void onCreate() {
		int resId = RHolder.getInstance().getActivityThemeId();
		// The theme id from RHolder is tried first, then the named translucent style. If both
		// fail, the callback receives the first Throwable, t, not t1.
		try {
			activity.setTheme(resId);
		} catch (Throwable t) {
			MobLog.getInstance().e(t);
			try {
				resId = DialogResources.getStyleRes(activity, "mobcommon_TranslucentTheme");
				activity.setTheme(resId);
			} catch (Throwable t1) {
				MobLog.getInstance().e(t1);
				notifyResult(callback, t);
				activity.finish();
			}
		}
		super.onCreate();
		setContentView(new DefaultLayout(activity).getRootLayout());
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void onResume() {
		super.onResume();
		showDialog();
	}
	
}
