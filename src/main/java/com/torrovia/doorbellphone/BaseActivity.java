/*
 * Base class for the app's activities, giving them shared window, locale, keyboard and preference
 * behaviour. On creation it applies the stored locale, registers the activity with APP, drops the
 * title bar and styles the status bar through the overridable isTransparentStatusBar and
 * getStatusBarColor. Touch dispatch hides the soft keyboard when a press lands outside the focused
 * EditText, and showIME(EditText) opens it after a delay on a Timer that onPause cancels. JPush is
 * told of each pause and resume. Preference helpers read and write the "app" store, and
 * readConfigString reads the "x" store.
 */
package com.torrovia.doorbellphone;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LocaleHelper;
import com.torrovia.doorbellphone.util.SystemBarTint;
import com.torrovia.smarthouse.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends FragmentActivity implements BaseFragment.FragmentListener{

	/**
	 * Created lazily by showIME(EditText), then cancelled and set to null in onPause together with
	 * showInputTask.
	 */
	Timer inputTimer;
	TimerTask showInputTask;
	InputMethodManager inputMethodManager = null;

	/**
	 * Does nothing for a null token, which a view not attached to a window returns.
	 */
	private void HideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Caches the input method service on first use; hideIME and showIME() call it before touching
	 * inputMethodManager.
	 */
	final void initIMM() {
		if (inputMethodManager == null) {
			inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		}
	}

	/**
	 * True only when the focused view is an EditText and the touch lies strictly outside its
	 * rectangle in window coordinates. Example: a 200x50 field at (10,100) keeps the keyboard for
	 * a touch at (50,120) and hides it for (50,160); a touch exactly on an edge counts as outside.
	 */
	private boolean isHideInput(View v, MotionEvent event) {
		if ((v != null) && ((v instanceof EditText))) {
			int[] coordinate = {0, 0};
			v.getLocationInWindow(coordinate);


			int left = coordinate[0];
			int top = coordinate[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();

			// 不处于softinput范围内
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event
					.getY() < bottom);
		} else {
			return false;
		}
	}
	
	@Override  
	protected void attachBaseContext(Context newBase) {  
	    // Wrapping the base context here applies the chosen language before any resource of the
	    // activity is loaded.
	    super.attachBaseContext(LocaleHelper.languageWork(newBase));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the initial press is checked, and the event is always passed on to super, so the
		// touched view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void hideIME(EditText v) {
		initIMM();
		// Uses the field's window token, so the field must be attached for the keyboard to close.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
 	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LocaleHelper.updateLocale(this, LocaleHelper.getLocale());
		APP.addActivity(this);
		// requestWindowFeature must come before setContentView, which subclasses call only after
		// super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs during onCreate, so overrides of isTransparentStatusBar and getStatusBarColor must
		// not rely on fields that the subclass sets later.
		setupStatusBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		APP.delActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);

		// A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null here
		// and showIME(EditText) builds new ones on the next call.
		if(inputTimer != null){
			inputTimer.cancel();
			inputTimer = null;
		}

		if(showInputTask != null){
			showInputTask.cancel();
			showInputTask = null;
		}
	}

	@Override
	public void listener(Object data, int where) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	public void showIME(EditText v)
	{
		// The timer and task are reused until onPause clears them; the task runs once, 500 ms
		// after scheduling.
		if(inputTimer == null)
			inputTimer = new Timer();

		if(showInputTask == null)
			showInputTask = new InputShowTask(this, v);

		inputTimer.schedule(showInputTask, 500);
	}

	public void showIME()
	{
		initIMM();
		inputMethodManager.toggleSoftInput(0, 1);
	}

	protected void registerFragment(BaseFragment fragment){
		fragment.setFragmentListener(this);
	}

	protected void saveAppPreference(String key , String value){
		// Every write goes to the "app" store, the same store that getAppPreference reads.
		AppUtils.SharedPerferencesCreat("app", key, value);
	}


	protected String getAppPreference(String key){
		return AppUtils.ReadSharedPerference("app", key);
	}

	/**
	 * Reads the separate "x" store, not the "app" store used by the other two helpers.
	 */
	protected String readConfigString(String key){
		return AppUtils.ReadSharedPerference("x", key);
	}

/**
 *  设置状态栏是否透明
 *  默认不透明
 *
 *  透明时布局有侵入效果，需要注意
 *
 */

 	protected boolean isTransparentStatusBar(){
		return false;
	}

 	protected void setupStatusBar(){

		Window win = getWindow();

		// The transparent branch lets content draw under the status bar, so layouts must leave
		// room for it.
		if(isTransparentStatusBar()) {

			// From Lollipop the bar colour is set directly; KitKat has only the translucent flag,
			// and older releases keep the default bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				win.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}else{

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				win.setStatusBarColor(getStatusBarColor());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				// KitKat has no setStatusBarColor, so the colour is drawn by a tint view instead.
				SystemBarTint tinter = new SystemBarTint(this);
				tinter.setStatusBarTintEnabled(true);
				tinter.setStatusBarTintColor(getStatusBarColor());

			}
		}
	}

	protected int getStatusBarColor(){
		// Default bar colour; subclasses override this method to change it.
		return getResources().getColor(R.color.c2c99ff);
	}
}
