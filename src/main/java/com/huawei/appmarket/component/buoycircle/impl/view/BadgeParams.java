/*
 * Holds a badge's width, height and four margins as plain ints in dp. They can be set together
 * through initParams or one at a time through setters. getLayoutParams turns them into pixel
 * FrameLayout.LayoutParams anchored to the top-right corner. BadgeView reads these params when it
 * first sizes a badge and again when it later updates only the margins.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.appmarket.component.buoycircle.impl.util.DisplayUtils;

public class BadgeParams {

    /**
     * 初始化角标宽度
     */
    private int width;
    /**
     * 初始化角标高度
     */
    private int height;
    /**
     * 初始化角标右侧边距
     */
    private int rightMargin;
    /**
     * 初始化角标左侧边距
     */
    private int leftMargin;
    /**
     * 初始化角标顶部边距
     */
    private int topMargin;
    /**
     * 初始化角标底部边距
     */
    private int bottomMargin;

    /**
     * 获取角标Layout的底边距
     */
    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * 获取角标Layout的高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取LayoutParams
     *
     * @param context 上下文
     * @return LayoutParams
     */
    public FrameLayout.LayoutParams getLayoutParams(Context context) {
        // Width and height are each converted by DisplayUtils.dp2Px for the given context. Gravity
        // is fixed to RIGHT|TOP, so with zero margins the badge sits in the parent's top-right
        // corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2Px(context, getWidth()),
                DisplayUtils.dp2Px(context, getHeight()), Gravity.RIGHT | Gravity.TOP);

        // Margins are converted the same way. Any field never set stays 0 and gives a zero-pixel
        // margin.
        layoutParams.rightMargin = DisplayUtils.dp2Px(context, getRightMargin());
        layoutParams.leftMargin = DisplayUtils.dp2Px(context, getLeftMargin());
        layoutParams.topMargin = DisplayUtils.dp2Px(context, getTopMargin());
        layoutParams.bottomMargin = DisplayUtils.dp2Px(context, getBottomMargin());
        return layoutParams;
    }

    /**
     * 获取角标Layout的左边距
     */
    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * 获取角标Layout的右边距
     */
    public int getRightMargin() {
        return rightMargin;
    }

    /**
     * 获取角标Layout的上边距
     */
    public int getTopMargin() {
        return topMargin;
    }

    /**
     * 获取角标Layout的宽度
     */
    public int getWidth() {
        return width;
    }


    /**
     * 初始化角标Layout相关参数
     *
     * @param width        角标的宽度
     * @param height       角标的高度
     * @param rightMargin  角标的右边距
     * @param leftMargin   角标的左边距
     * @param topMargin    角标的上边距
     * @param bottomMargin 角标的底边距
     */
    public void initParams(int width, int height, int rightMargin, int leftMargin, int topMargin, int bottomMargin) {
        // The argument order puts the right margin before the left. Swapping those two arguments
        // moves the badge horizontally without any error.
        this.width = width;
        this.height = height;
        this.rightMargin = rightMargin;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    /**
     * 设置角标Layout的底边距
     *
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * 设置角标Layout的高度
     *
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置角标Layout的左边距
     *
     */
    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 设置角标Layout的右边距
     *
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * 设置角标Layout的上边距
     *
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * 设置角标Layout的宽度
     *
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Reports the raw dp values held in the fields, not the converted pixel sizes.
        return "FloatWindowBadgeParams[" + "width=" + width + ",height=" + height + ",rightMargin=" + rightMargin + ",leftMargin="
                + leftMargin + ",topMargin=" + topMargin + ",bottomMargin=" + bottomMargin;
    }
}
