/*
 * Reserves a gap after every RecyclerView child and paints the theme's list divider drawable into
 * it. The constructor reads the drawable from android.R.attr.listDivider. getItemOffsets sizes the
 * gap from the drawable's intrinsic height for vertical lists or its intrinsic width otherwise.
 * onDraw sends the same orientation to drawVertical or drawHorizontal, so the painted strip lands
 * in that gap. The constructor goes through setOrientation, so only 0 or 1 is ever stored.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration  extends  RecyclerView.ItemDecoration{

    private  static  final int HORIZONTAL_LIST = 0;
    private  static  final int VERTICAL_LIST = 1;

    /**
     * The array holds one attribute, so the drawable is read at index 0 of the resulting
     * TypedArray.
     */
    private  static  final  int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(Context context,int orientation) {
        final  TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    /**
     * Draws one vertical strip per attached child, spanning the list's padded height. For example,
     * a child with right edge 200, rightMargin 8 and a 2 px wide divider gets left 208 and right
     * 210.
     */
    public  void drawHorizontal(Canvas canvas,RecyclerView recyclerView) {
        final int top = recyclerView.getPaddingTop();
        final int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        final int count = recyclerView.getChildCount();

        for(int i = 0; i < count; i++) {
            final View view = recyclerView.getChildAt(i);
            final RecyclerView.LayoutParams params  = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int left = view.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left,top,right,bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Each strip spans the padded width and starts just below the child's bottom margin. For
     * example, bottom 120 plus margin 4 with a 1 px divider gives top 124 and bottom 125.
     */
    public  void drawVertical(Canvas canvas,RecyclerView recyclerView) {
        final int left = recyclerView.getPaddingLeft();
        final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        final int count = recyclerView.getChildCount();

        for(int i = 0; i < count; i++) {
            final View view= recyclerView.getChildAt(i);
            RecyclerView rv = new RecyclerView(recyclerView.getContext());
            final  RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int top = view.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left,top,right,bottom);
            divider.draw(canvas);
        }
    }

    /**
     * The offset has the drawn strip's size and sits on the same side, bottom or right, so the
     * next child does not cover the divider.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(orientation == VERTICAL_LIST) {
            outRect.set(0,0,0,this.divider.getIntrinsicHeight());
        } else {
            outRect.set(0,0,this.divider.getIntrinsicWidth(),0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if(this.orientation == VERTICAL_LIST) {
            drawVertical(canvas,parent);
        } else {
            drawHorizontal(canvas,parent);
        }
    }

    /**
     * Any value other than the two list constants throws IllegalArgumentException and leaves the
     * previous orientation in place.
     */
    public void setOrientation(int orientation) {
        if(orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
