/*
 * A TextView drawn as a red-dot badge that lays itself over another view. setTargetView wraps the
 * target in a new FrameLayout, puts that wrapper in the target's place in its parent, and adds the
 * badge on top. init gives the badge FrameLayout params from a BadgeParams when it has none, then
 * sets the red-dot background and centred, empty text. The gravity and margin methods cast the
 * current params to FrameLayout.LayoutParams, so the badge must already hold such params when they
 * are called.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appmarket.component.buoycircle.impl.util.DisplayUtils;
import com.huawei.appmarket.component.buoycircle.impl.util.ResourceUtils;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }
    /**
     * 获取BadgeView的位置
     *
     * @return BadgeView的位置
     */
    public int getBadgeGravity() {
        // Requires the badge to already hold FrameLayout.LayoutParams, from init or from the
        // wrapper FrameLayout.
        return ((FrameLayout.LayoutParams) getLayoutParams()).gravity;
    }

    /**
     * 初始化BadgeView设置
     */
    public void init(BadgeParams params) {

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Params that are already FrameLayout params are kept. Once the badge has been added to a
        // FrameLayout, it holds FrameLayout params and the BadgeParams size is ignored. Call init
        // before setTargetView for that size to apply. A null params leaves the layout as it is.
        if (!(lp instanceof FrameLayout.LayoutParams) && params != null) {
            lp = params.getLayoutParams(getContext());
            setLayoutParams(lp);
        }
        setBackgroundResource(ResourceUtils.getDrawableId("c_buoycircle_red_dot"));
        setGravity(Gravity.CENTER);
        // Starts with empty text, so only the dot shows until setBadgeCount supplies a number.
        setBadgeCount("");
    }
    /**
     * 设置要显示的文字
     * @param text 要显示的文字，一般是表示数量
     */
    public void setBadgeCount(String text) {
        setText(text);
    }

    /**
     * 设置显示数量文字的位置
     *
     * @param gravity 位置常量
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    /**
     * 设置角标布局
     *
     * @param params 角标参数
     */
    public void setBadgeLayoutParams(BadgeParams params) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Only the margins are reapplied; width, height and gravity from the BadgeParams are left
        // unchanged.
        if (lp == null || params == null) {
            return;
        }
        lp.rightMargin = DisplayUtils.dp2Px(getContext(), params.getRightMargin());
        lp.leftMargin = DisplayUtils.dp2Px(getContext(), params.getLeftMargin());
        lp.topMargin = DisplayUtils.dp2Px(getContext(), params.getTopMargin());
        lp.bottomMargin = DisplayUtils.dp2Px(getContext(), params.getBottomMargin());
        setLayoutParams(lp);
    }

    /**
     * 设置对应View
     *
     * @param targetView 要显示小红点的View
     */
    public void setTargetView(View targetView) {
        // Detaching first lets the badge move to a new target. The old wrapper FrameLayout stays
        // in place around the previous target.
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (targetView == null)
            return;
        // A target with no ViewGroup parent is left untouched, and the badge stays detached.
        if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) targetView.getParent();

            int groupIndex = parentContainer.indexOfChild(targetView);

            parentContainer.removeView(targetView);

            FrameLayout badgeContainer = new FrameLayout(getContext());

            ViewGroup.LayoutParams parentParams = targetView.getLayoutParams();

            // The wrapper takes the target's original params and, below, its index, so the parent
            // lays it out exactly where the target was. The target then fills the wrapper.
            badgeContainer.setLayoutParams(parentParams);

            targetView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            parentContainer.addView(badgeContainer, groupIndex, parentParams);

            badgeContainer.addView(targetView);

            // Added after the target, so the badge is drawn above it.
            badgeContainer.addView(this);

        }
    }
}
