/*
 * Receives an evaluation dialog's entered text and type, or its dismissal.
 */
package com.torrovia.doorbellphone.fragment;

public interface EvaluateDialogCallback {
    void confirmEvaluate(String evaluateContext,int type);

    void diaolgDissmiss();
}
