/*
 * Draws a row of rounded boxes, one for each character of a code, and shows each entered character
 * either as typed or as an asterisk. The number of boxes comes from the layout attribute, and
 * setPassword fills one array slot per box. onDraw paints the boxes and then the characters on top
 * of them. onMeasure sizes the row and can rewrite boxWidth, which both drawing methods read. The
 * character array survives configuration changes through a Bundle.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.smarthouse.R;

/**
 * Description: 密码输入框自定义控件
 * passwordLength           密码个数
 */
public class MShowAndHidePassword extends View {

    private Paint textPaint;     //文字画笔
    private int passwordLength = 6; //密码的长度
    /**
     * One single-character string per box, where an empty string leaves that box blank; the
     * constructor fixes its length at passwordLength.
     */
    private String[] password;      //密码内容

    /**
     * These initializers call dpToPx, which needs getContext(); this works because Java runs field
     * initializers after the super(context, attrs) call.
     */
    private int boxGap = dpToPx(5);    //方框间隙
    private int boxWidth = dpToPx(40);  //方框宽度
    private Paint boxPaint;     //边框画笔
    private int backgroundColor;      //边框颜色
    private int textSize = dpToPx(35);    //字体大小

    /**
     * When true, filled boxes show maskChar instead of their own character.
     */
    private boolean cipherEnabled; //是否使用*代替
    private static String maskChar = "*";

    public MShowAndHidePassword(Context context) {
        this(context, null);
    }

    public MShowAndHidePassword(Context context, AttributeSet attrs) {
        super(context, attrs);

        //自定义属性个数，长度
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MShowAndHidePassword);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            // Only the styleable at index 0 is read. If it is absent, passwordLength keeps its
            // default of 6.
            if (index == 0) {      //密码数量
                passwordLength = attributes.getInt(index, 6);
            }
        }
        attributes.recycle();

        LogUtil2.info("MShowAndHidePassword", "密码个数 passwordLength: " + passwordLength);

        // Allocated only after the attribute is read so its size matches the box count; the empty
        // strings mean nothing is drawn before setPassword is called.
        password = new String[passwordLength];

        for (int i = 0; i < passwordLength; i++) {
            password[i] = "";
        }

        initPaints();
    }


    /**
     * dp -> px
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp gives 7.5
        // + 0.5 = 8 px.
        int px = (int) ((dp * density) + 0.5f);
        return px;
    }

    private void initPaints() {
        setFocusableInTouchMode(true);
        textPaint = new Paint();
        boxPaint = new Paint();
        backgroundColor = Color.parseColor("#eff2f8");
        textPaint.setAntiAlias(true);
        boxPaint.setAntiAlias(true);
    }


    /**
     * 绘制密码
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawPassword(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#2c80ff"));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        //这里将文字垂直居中
        Rect rect = new Rect();
        canvas.getClipBounds(rect);
        int cHeight = rect.height();
        paint.getTextBounds(maskChar, 0, maskChar.length(), rect);
        // Baseline that centers the mask glyph vertically: half the clip height, plus half the
        // glyph height, minus the glyph's descent below the baseline; the mask's bounds are used
        // for plain characters too.
        float x = cHeight / 2f + rect.height() / 2f - rect.bottom;

        for (int i = 0; i < password.length; i++) {
            String text = password[i];
            if (!TextUtils.isEmpty(text)) {
                if (cipherEnabled) {
                    // Horizontal center of box i; with boxWidth 80, boxGap 10 and no padding, box
                    // 2 is centered at 40 + 90 * 2 = 220.
                    canvas.drawText(maskChar, getPaddingLeft() + boxWidth / 2 + (boxWidth + boxGap) * i, getPaddingTop() + x, paint);
                } else {
                    // Plain characters sit 20 px above the mask baseline.
                    canvas.drawText(password[i], getPaddingLeft() + boxWidth / 2 + (boxWidth + boxGap) * i, getPaddingTop() + x - 20, paint);
                }
            }
        }
    }

    //绘制边框
    private void drawBoxes(Canvas canvas, Paint paint) {
        //边框颜色
        boxPaint.setColor(backgroundColor);
        //边框粗细
        boxPaint.setStrokeWidth(2);
        boxPaint.setStyle(Paint.Style.STROKE);

        //先画边框，再写数字
        for (int i = 0; i < passwordLength; i++) {
            // Box height is boxWidth + 50, the same height onMeasure reports, so the boxes fill
            // the view vertically.
            RectF rectF = new RectF(getPaddingLeft() + (boxWidth + boxGap) * i, getPaddingTop(), getPaddingLeft() + (boxWidth + boxGap) * i + boxWidth, getPaddingTop() + boxWidth+50);
            canvas.drawRoundRect(rectF, 30, 20, boxPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes are drawn first so the characters paint over them.
        drawBoxes(canvas, textPaint);
        drawPassword(canvas, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = 0;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                // Natural width is every box plus the gaps between them.
                widthSize = boxWidth * passwordLength + boxGap * (passwordLength - 1);
                break;
            case MeasureSpec.AT_MOST:
                widthSize = boxWidth * passwordLength + boxGap * (passwordLength - 1);
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                // An exact width is shared among the boxes after the gaps are removed, and this
                // overwrites boxWidth: a width of 300 with gap 10 and six boxes gives (300 - 50) /
                // 6 = 41.
                boxWidth = (widthSize - boxGap * (passwordLength - 1)) / passwordLength;
                break;
        }
        // Height follows boxWidth and does not read heightMeasureSpec.
        setMeasuredDimension(widthSize, boxWidth+50);
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Unwraps the Bundle built by onSaveInstanceState: the saved array replaces the
            // current one, and the inner state goes to super; any other state object passes to
            // super unchanged.
            password = bundle.getStringArray("password");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putStringArray("password", password);
        return bundle;
    }


    public void setCipherEnable(boolean enable) {

        this.cipherEnabled = enable;
        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();

    }

    /**
     * 设置密码
     */
    public void setPassword(String string) {
        LogUtil2.info("MShowAndHidePassword", "设置密码 setPassword");

        // Null or empty input and any length other than passwordLength both throw before the loop
        // runs, so the array is never partly overwritten.
        if (TextUtils.isEmpty(string)) {
            throw new NullPointerException("password must is not null");
        } else if (string.length() != passwordLength) {
            throw new IllegalArgumentException("password length must equal xml attribute frameLength");
        }

        //获取字符串的每一个字符
        for (int i = 0; i < passwordLength; i++) {
            // Each char becomes its own string so drawPassword can place it in box i.
            password[i] = string.substring(i, i + 1);
        }

        postInvalidate();
    }

    /**
     * 设置方框间隙、方框宽度和字体大小
     */
    public void setSize(int boxGap, int boxWidth, int textSize) {
        this.boxGap = boxGap;
        this.boxWidth = boxWidth;
        this.textSize = textSize;
        // This only redraws, so the measured size stays the same until the next layout pass; in
        // EXACTLY width mode, that pass recomputes boxWidth from the width.
        postInvalidate();
    }
}
