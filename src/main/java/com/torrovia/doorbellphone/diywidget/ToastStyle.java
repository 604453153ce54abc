/*
 * Immutable pair of a display duration and a background resource id, compared by value; hashCode
 * is 31*duration+background, consistent with equals, so (1000, b) hashes to 31000+b.
 */
package com.torrovia.doorbellphone.diywidget;

public class ToastStyle
{
    final int background;

    final int duration;

    public ToastStyle(int duration,int background)
    {
        this.duration = duration;
        this.background = background;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ToastStyle))
        {
            return false;
        }
        ToastStyle another = (ToastStyle) obj;
        return another.duration == duration && another.background == background;
    }

    @Override
    public int hashCode()
    {
        return 31 * duration + background;
    }

    public int getBackground()
    {
        return background;
    }

    public int getDuration()
    {
        return duration;
    }
}
