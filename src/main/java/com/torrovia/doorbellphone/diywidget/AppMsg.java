package com.torrovia.doorbellphone.diywidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

/**
 * A message view handed to the AppMsgView singleton for display. makeText always builds it as
 * floating.
 */
public class AppMsg
{
    /**
     * Replaced by the style's duration in buildToast.
     */
    private int duration = 1000;

    /*********************************************private****************************************************/
    private boolean           floating;          /**
     * True if we want to be a floating {@link android.view.ViewGroup}, false otherwise.
     */
    private Activity          activity;
    private View              contentView;
    private FrameLayout.LayoutParams layoutParams;
    
    /*********************************************public****************************************************/
    public static final ToastStyle LENGTH_DEFAULT = new ToastStyle(1000,R.drawable.toast_bg);
    
    public static final ToastStyle LENGTH_LONG = new ToastStyle(2000,R.drawable.toast_bg);
    
    /**
     * Same values as LENGTH_DEFAULT, so the two are equal under ToastStyle.equals.
     */
    public static final ToastStyle LENGTH_SHORT = new ToastStyle(1000,R.drawable.toast_bg);
    
    
    
    public AppMsg(Activity context)
    {
        this.activity = context;
    }
    
    /*********************************************private****************************************************/
    private static AppMsg buildToast(Activity context,CharSequence text,ToastStyle style,boolean floating)
    {
        AppMsg appMsg = new AppMsg(context);
        
        TextView tv = new TextView(context);
        // setText finds the TextView by this id, so the two must match.
        tv.setId(android.R.id.message);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(16);
        tv.setPadding(10,10,10,10);
        tv.setText(text);
        tv.setBackgroundResource(style.background);
        
        LinearLayout wrap = new LinearLayout(context);
        wrap.setGravity(Gravity.CENTER);
        wrap.addView(tv);
        // Adds 50 px of bottom padding on the wrapper, on top of the 50 dp margin from
        // getLayoutParams.
        wrap.setPadding(0,0,0,50);
        
        appMsg.setView(wrap);
        appMsg.setDuration(style.duration);
        appMsg.setFloating(floating);
        return appMsg;
        
    }
    
    /*********************************************public****************************************************/
    public static void cancelAll()
    {
        AppMsgView.getInstance().clearAll();
    }
    
    public static AppMsg makeText(Activity context,CharSequence text,int duration)
    {
        ToastStyle toastStyle;
        // Here duration is a code, not a time: 0 selects LENGTH_LONG, 1 selects LENGTH_SHORT, and
        // anything else selects LENGTH_DEFAULT.
        switch (duration)
        {
            case 0:
                toastStyle = LENGTH_LONG;
                break;
            case 1:
                toastStyle = LENGTH_SHORT;
                break;
            default:
                toastStyle = LENGTH_DEFAULT;
        }
        return buildToast(context,text,toastStyle,true);
        
    }
    
    public static AppMsg makeText(Activity context,CharSequence text,int duration,int background)
    {
        // In this overload duration is stored as given, and background is a drawable id.
        ToastStyle toastStyle = new ToastStyle(duration,background);
        return buildToast(context,text,toastStyle,true);
        
    }
    
    public void cancel()
    {
        AppMsgView.getInstance().remove(this);
    }
    
    public Activity getActivity()
    {
        return activity;
    }
    
    public int getDuration()
    {
        return duration;
    }
    
    public ViewGroup.LayoutParams getLayoutParams()
    {
        // Built lazily once: wrap-content, bottom-centered, 50 dp above the bottom edge.
        if (layoutParams == null)
        {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = AppUtils.dip2px(activity,50);
        }
        return layoutParams;
    }
    
    public View getView()
    {
        return contentView;
    }
    
    public boolean isFloating()
    {
        return floating;
    }
    
    public boolean isShowing()
    {
        // A floating message counts as showing while it is attached to a parent; any other counts
        // as showing while VISIBLE.
        if (floating)
        {
            if (contentView == null || contentView.getParent() == null)
                return false;
        }
        else
        {
            if (contentView.getVisibility() != View.VISIBLE)
                return false;
        }
        
        return true;
    }
    
    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setFloating(boolean floating)
    {
        this.floating = floating;
    }
    
    /**
     * Set the view's layout gravity
     * 
     * @param gravity
     *            Desired gravity. See {@link Gravity} for the different options.
     * @return This object for method chaining.
     */
    public AppMsg setLayoutGravity(int gravity)
    {
        // Replaces any existing params, so the 50 dp bottom margin from getLayoutParams is lost.
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,gravity);
        return this;
    }
    
    /**
     * Set the view's layout params
     * 
     * @param params
     *            The new layout params. This can from a {@link FrameLayout} for example.
     * @return This object for method chaining.
     */
    public AppMsg setLayoutParams(FrameLayout.LayoutParams params)
    {
        this.layoutParams = params;
        return this;
    }
    
    /**
     * Set the text for this notification. The view should have been instantiated using
     * {@link #makeText(android.app.Activity, CharSequence, int)}
     * 
     * @param resId
     *            The desired resource identifier.
     */
    public void setText(int resId)
    {
        setText(activity.getText(resId));
    }

    public void setText(CharSequence s)
    {
        // Both checks reject views not built by buildToast, since those lack the message TextView.
        if (contentView == null)
            throw new RuntimeException("This AppMsg was not created with makeText()");
        
        TextView tv = contentView.findViewById(android.R.id.message);
        if (tv == null)
            throw new RuntimeException("This AppMsg was not created with makeText()");
        
        tv.setText(s);
    }
    
    /**
     * Set a custom {@link android.view.View} to be used for this notification.
     * 
     * @param view
     *            The {@link android.view.View} to be used.
     */
    public void setView(View view)
    {
        this.contentView = view;
    }
    
    /**
     * Show the notification for the given duration of time.
     * 
     * @see #LENGTH_LONG
     * @see #LENGTH_SHORT
     * @see #LENGTH_DEFAULT
     */
    public void show()
    {
        AppMsgView.getInstance().add(this);
    }
    
    
    
    
    
}
