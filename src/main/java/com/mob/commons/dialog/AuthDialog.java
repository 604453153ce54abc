/*
 * Builds the consent AlertDialog from an inflated layout. Its width is 70% of the screen width in
 * portrait, or of the screen height in landscape. onCreate sets the content view, then finds child
 * views by position with a fallback to resource ids. It then applies the AuthorizeDialogConfig
 * texts and colors and binds the two buttons to AgreeClickListener and DisagreeClickListener. Any
 * failure inside onCreate dismisses the dialog and reports the Throwable through the listener's
 * onError.
 */
package com.mob.commons.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mob.RHolder;
import com.mob.commons.dialog.resource.DialogResources;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ReflectHelper;

public class AuthDialog extends AlertDialog{

	private Context context;
	private ViewGroup rootView;
	private TextView titleView;
	private ScrollView scrollView;
	private TextView contentView;
	private TextView rejectView;
	private TextView acceptView;
	private int dialogWidth;
	private AuthorizeDialogConfig info;
	/**
	 * This field is package-visible so the click listeners can reach it. They check it for null
	 * before use.
	 */
	OnDialogListener listener;

	public AuthDialog(Context context,AuthorizeDialogConfig info,OnDialogListener listener) {
		super(context, RHolder.getInstance().getDialogThemeId());
		this.context = context;
		this.info = info;
		this.listener = listener;

		// 宽度占用屏幕的70%
		int screenWidth = 0;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏时取屏幕高度
			screenWidth = getScreenHeight(context);
		} else {
			screenWidth = getScreenWidth(context);
		}
		// For example, a portrait screen 1080 px wide gives (int)(1080 * 0.7) = 756 px. If
		// getScreenSize fails it yields 0, and the width becomes 0.
		dialogWidth = (int) (screenWidth * 0.7);

		// With cancel and outside-touch disabled, the dialog closes only through the two buttons
		// or the error path in onCreate.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(RHolder.getInstance().getDialogLayoutId(),null);

	}

	private int getScreenWidth(Context context) {
		int[] screenSize = getScreenSize(context);
		return screenSize[0];
	}

	private void findViews(){
		// Child positions assume the layout order: title at index 0, ScrollView at 2, button row
		// at 4, with reject at 0 and accept at 2 inside that row. getChildAt returns null for a
		// missing index, which triggers the id lookup. A child of the wrong type throws a
		// ClassCastException, which is caught in onCreate.
		titleView = (TextView) rootView.getChildAt(0);
		if(titleView == null){
			titleView = (TextView)rootView.findViewById(DialogResources.getIdRes(context, "mobcommon_authorize_dialog_title_tv"));
		}

		scrollView = (ScrollView)rootView.getChildAt(2);
		if(scrollView !=null){
			contentView = (TextView)scrollView.getChildAt(0);
			if(contentView ==null){
				contentView = (TextView)rootView.findViewById(DialogResources.getIdRes(context, "mobcommon_authorize_dialog_content_tv"));
			}
		}
		if(contentView !=null){
			// Makes links in the HTML content clickable once applyCustomStyle sets the Spanned
			// text.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		LinearLayout buttonLayout = (LinearLayout)rootView.getChildAt(4);
		if(buttonLayout !=null){
			rejectView = (TextView)buttonLayout.getChildAt(0);
			if(rejectView ==null){
				rejectView = (TextView)rootView.findViewById(DialogResources.getIdRes(context, "mobcommon_authorize_dialog_reject_tv"));
			}
			acceptView = (TextView)buttonLayout.getChildAt(2);
			if(acceptView ==null){
				acceptView = (TextView)rootView.findViewById(DialogResources.getIdRes(context, "mobcommon_authorize_dialog_accept_tv"));
			}
		}

		// Styling must come after the lookups because it dereferences every view found above.
		applyCustomStyle();
	}

	private int getScreenHeight(Context context) {
		int[] screenSize = getScreenSize(context);
		return screenSize[1];
	}

	private void applyCustomStyle() {
		// One try covers all customizations. A null view or a non-GradientDrawable background
		// throws here, is logged, and skips every step after it.
		try{
			if (info != null) {
				//设置标题文字的字体大小
				int textSize = info.getTheme();
				// TextView.setTextSize(float) uses sp units. A value of zero or less keeps the
				// size from the layout.
				if(textSize > 0){
					titleView.setTextSize(textSize);
				}
				String title = info.getTitle();
				if(!TextUtils.isEmpty(title)){
					titleView.setText(title);
				}
				String content = info.getContent();
				if(!TextUtils.isEmpty(content)){
					Spanned spanned = Html.fromHtml(content);
					if(spanned !=null){
						contentView.setText(spanned);
					}
				}
				String positiveText = info.getPositiveText();
				if(!TextUtils.isEmpty(positiveText)){
					acceptView.setText(positiveText);
				}
				String negativeText = info.getNegativeText();
				if(!TextUtils.isEmpty(negativeText)){
					rejectView.setText(negativeText);
				}

				GradientDrawable titleDrawable = (GradientDrawable) rootView.getBackground();
				if(titleDrawable !=null){
					// 先取资源颜色 , 再取直接设置的颜色
					int color = DialogResources.getColorOrZero(info.getTitleColor());
					if(color != 0){
						titleDrawable.setColor(color);
					}else{
						String titleColor = info.getSubtitle();
						if(!TextUtils.isEmpty(titleColor)){
							try{
								titleDrawable.setColor(Color.parseColor(titleColor));
							}catch(Throwable t){
								MobLog.getInstance().e("Parse color failed", t);
							}
						}
					}
				}

				GradientDrawable positiveButtonDrawable = (GradientDrawable) acceptView.getBackground();
				if(positiveButtonDrawable !=null){
					// Same precedence as the title background, with getFooter as the string
					// fallback.
					int color = DialogResources.getColorOrZero(info.getPositiveColor());
					if(color != 0){
						positiveButtonDrawable.setColor(color);
					}else{
						String positiveButtonColor = info.getFooter();
						if(!TextUtils.isEmpty(positiveButtonColor)){
							try{
								positiveButtonDrawable.setColor(Color.parseColor(positiveButtonColor));
							}catch(Throwable t){
								MobLog.getInstance().e("Parse color failed", t);
							}
						}
					}
				}

				GradientDrawable negativeButtonDrawable = (GradientDrawable) rejectView.getBackground();
				if(negativeButtonDrawable !=null){
					// Same precedence again, with getLinkText as the string fallback for the
					// reject button.
					int color = DialogResources.getColorOrZero(info.getNegativeColor());
					if(color != 0){
						negativeButtonDrawable.setColor(color);
					}else{
						String negativeButtonColor = info.getLinkText();
						if(!TextUtils.isEmpty(negativeButtonColor)){
							try{
								negativeButtonDrawable.setColor(Color.parseColor(negativeButtonColor));
							}catch(Throwable t){
								MobLog.getInstance().e("Parse color failed", t);
							}
						}
					}
				}
			}

		}catch(Throwable t){
			MobLog.getInstance().e(t, "Customize auth dialog ui exception.");
		}
	}

	private void bindListeners() {
		// If either button was not found, this throws a NullPointerException, which onCreate's
		// catch turns into onError.
		acceptView.setOnClickListener(new AgreeClickListener(this));
		rejectView.setOnClickListener(new DisagreeClickListener(this));
	}

	/**
	 * Returns {width, height} in pixels. Below HONEYCOMB_MR2 it uses getMetrics. Otherwise it
	 * calls Display.getRealSize reflectively. If the service lookup or the reflective call fails,
	 * it returns {0, 0}.
	 */
	private int[] getScreenSize(Context context){
		WindowManager wm = null;
		try{
			wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}catch(Throwable t){
			MobLog.getInstance().w(t, "get ScreenSize Exception");
		}
		if(wm !=null){
			Display defaultDisplay = wm.getDefaultDisplay();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				DisplayMetrics dm = new DisplayMetrics();
				defaultDisplay.getMetrics(dm);
				return new int[] { dm.widthPixels, dm.heightPixels };
			}
			try{
				Point point = new Point();
				ReflectHelper.invokeInstanceMethod(defaultDisplay,
						"getRealSize", point);
				return new int[] { point.x, point.y };
			}catch(Throwable t){
				MobLog.getInstance().w(t, "get SCreenSize Exception");
			}

		}

		return new int[] { 0, 0 };
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try{
			// The params use width dialogWidth, wrap-content height and weight 0.
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT,0);
			setContentView(rootView, params );
			findViews();
			bindListeners();
		}catch(Throwable t){
			MobLog.getInstance().d(t);
			// The dialog is dismissed before onError so the owning activity can finish without the
			// dialog still attached.
			dismiss();
			// 发生异常返回
			listener.onError(t);
		}

	}
}
