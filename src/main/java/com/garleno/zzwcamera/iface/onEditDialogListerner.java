/*
 * Edit dialog callback whose sure method receives a title string.
 */
package com.garleno.zzwcamera.iface;

public interface onEditDialogListerner {
    void sure(String title);
}
