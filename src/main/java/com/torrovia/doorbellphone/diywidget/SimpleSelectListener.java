package com.torrovia.doorbellphone.diywidget;

/**
 * No-op base class; subclasses override onSelected, which does nothing by default.
 */
public class SimpleSelectListener
{
    public SimpleSelectListener()
    {
    }
    
    public void onSelected(int position, String name)
    {
    }
}
