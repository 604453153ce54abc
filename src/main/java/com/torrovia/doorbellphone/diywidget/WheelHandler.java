/*
 * Runs WheelView2's scroll animation as messages on the given Looper, reading and writing the
 * view's fields directly. Message 10010 advances a fling by one tick and re-posts itself every 10
 * ms until it ends, then sends 10011, which settles the wheel and resets the fling state. Message
 * 10012 applies the pending offset and stops scrolling at once.
 */
package com.torrovia.doorbellphone.diywidget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WheelHandler extends Handler
{
    WheelHandler(WheelView2 s, Looper looper)
    {
        super(looper);
        wheelView = s;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int delta = wheelView.lastMoveOffset;
        
        if(wheelView.scrollHandler == null) return;
        switch(msg.what)
        {
            case 10010: 
                {
                    wheelView.flingCounter++;
                    // lastMoveOffset is the cumulative distance: the interpolated fraction of
                    // flingCounter/200 times flingSteps. Each tick moves by its growth over delta,
                    // negated when lastDistance is not positive; for example, an interpolation of
                    // 0.5 at tick 100 with 400 steps gives an offset of 200.
                    wheelView.lastMoveOffset = (int)(wheelView.interpolator.getInterpolation((float)wheelView.flingCounter / 200F) * (float)wheelView.flingSteps);
                    wheelView.moveAndInvalidate(wheelView.lastDistance <= 0 ? -1 * (wheelView.lastMoveOffset - delta) : wheelView.lastMoveOffset - delta);
                    boolean bContinue = wheelView.flingCounter < 200 && wheelView.flingActive;
                    if(bContinue)
                    {
                        // After 40 ticks the fling also ends once a tick moves less than
                        // scrollStep; reaching 200 ticks or flingActive turning false ends it too.
                        bContinue = wheelView.flingCounter >= 40 && Math.abs(delta - wheelView.lastMoveOffset) < wheelView.scrollStep ? false : true;
                    }
                    if(bContinue) 
                    {
                        wheelView.scrollHandler.sendEmptyMessageDelayed(10010, 10L);
                    } else
                    {
                        wheelView.flingActive = false;
                        wheelView.scrollHandler.sendEmptyMessage(10011);
                    }
                }
                break;
            case 10011: 
                wheelView.settleScroll(wheelView.lastDistance > 0 ? wheelView.scrollStep : -1 * wheelView.scrollStep);
                wheelView.scrolling = false;
                wheelView.flingActive = false;
                wheelView.lastMoveOffset = 0;
                wheelView.flingSteps = 0;
                break;
            case 10012: 
                synchronized (wheelView.visibleItems) {
                    wheelView.scrollOffset += wheelView.lastDistance > 0 ? wheelView.lastMoveOffset - delta : -1 * (wheelView.lastMoveOffset - delta);
                    wheelView.lastMoveOffset = 0;
                    wheelView.scrolling = false;
                    wheelView.flingActive = false;
                    wheelView.layoutItems();
                }
                wheelView.postInvalidate();
                break;
        }
    }

    final WheelView2 wheelView;
}
