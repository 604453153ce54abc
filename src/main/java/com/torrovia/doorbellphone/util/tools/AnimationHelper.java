/*
 * Starts a rotation on a view that swings back and forth without end.
 */
package com.torrovia.doorbellphone.util.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 类名: AnimationHelper<br>
 * 包路径: com.torrovia.doorbellphone.util.tools<br>
 */

public class AnimationHelper {

    public static void playRotation(View view, float fromDegrees, float toDegrees, long duration){
        //创建旋转动画对象
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.0f);
        //动画完成时间
        animation.setDuration(duration);
        //往返重复动画
        animation.setRepeatMode(Animation.REVERSE);
        //一直重复
        animation.setRepeatCount(Animation.INFINITE);

        // setAnimation only attaches the animation. start() then begins it from the next frame the
        // view draws.
        view.setAnimation(animation);

        animation.start();

    }

}
