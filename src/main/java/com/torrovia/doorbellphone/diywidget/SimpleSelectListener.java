package com.torrovia.doorbellphone.diywidget;

/**
 * No-op base class; subclasses override onSelected, which does nothing by default. As a wheel's
 * listener it gets the item the wheel settled on.
 */
public class SimpleSelectListener implements WheelSelectListener
{
    public SimpleSelectListener()
    {
    }
    
    public void onSelected(int position, String name)
    {
    }

    @Override
    public void endSelect(int index, String text)
    {
        onSelected(index, text);
    }

    @Override
    public void selecting(int index, String text)
    {
    }
}
