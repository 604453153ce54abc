/*
 * A vertical index of 27 entries, A to Z then #, each drawn in an equal band of the height. A
 * touch maps its y to a band, reports that letter to the listener and shows it in the letter view.
 * Lifting the finger or moving off the bar hides the letter view.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A-Z index beside a sorted list: touching a letter reports it and shows it in the letter view. */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    private TextView letterView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24f);
        paint.setColor(0xFF666666);
    }

    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each band is height / 27 tall, and letter i is centred across the bar with its baseline
        // at the bottom of its band.
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], (getWidth() - paint.measureText(LETTERS[i])) / 2, h * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with height 540 and y 100: 100 / 540 * 27 = 5.0, so index 5 gives "F". A y
        // slightly above the top truncates toward zero and still gives "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || index < 0 || index >= LETTERS.length) {
            if (letterView != null) {
                letterView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (listener != null) {
            listener.onTouchingLetterChanged(LETTERS[index]);
        }
        if (letterView != null) {
            letterView.setText(LETTERS[index]);
            letterView.setVisibility(View.VISIBLE);
        }
        // The event is always consumed, so the bar keeps receiving move events and the letter
        // follows the finger.
        return true;
    }
}
