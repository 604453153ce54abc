package com.vivo.push;

/**
 * Stand-in for vivo's push SDK (vendor repository, not served): result of a switch call, 0 = success.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
