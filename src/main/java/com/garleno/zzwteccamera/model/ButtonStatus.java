/*
 * Holds one learned-or-not flag per remote-control key, each read and written through its own
 * getter and setter. Every flag starts false, so a new instance reports no key as learned. Nothing
 * here links one flag to another or checks them, so callers must set each key they learn.
 */
package com.garleno.zzwteccamera.model;

/** Which keys of a remote-control console have been learned (true) or not. */
public class ButtonStatus {
    /**
     * Playback keys: play, next and last each have their own flag.
     */
    private boolean play;
    private boolean next;
    private boolean last;
    /**
     * Navigation keys: home, exit and back each have their own flag.
     */
    private boolean home;
    private boolean exit;
    private boolean back_status;
    /**
     * Seek keys: forward and rewind are separate flags, so learning one leaves the other false.
     */
    private boolean fast_forward;
    private boolean fast_rewind;
    /**
     * Volume keys: up, mute and down are three separate flags.
     */
    private boolean sound_add;
    private boolean sound_off;
    private boolean sound_sub;
    /**
     * Close and open are separate flags, so setting one does not clear the other, and both may be
     * true at once.
     */
    private boolean status_close;
    private boolean status_open;
    /**
     * Stop and suspend are separate flags.
     */
    private boolean stop;
    private boolean suspend;
    /**
     * Six flags numbered 3 to 8, used as they stand; each is set on its own.
     */
    private boolean air_status_3;
    private boolean air_status_4;
    private boolean air_status_5;
    private boolean air_status_6;
    private boolean air_status_7;
    private boolean air_status_8;

    /**
     * The accessor pairs below follow the field order, and each setter only stores its argument,
     * with no check or side effect.
     */
    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    /**
     * Accessor names keep their field's underscore, so back_status pairs with isBack_status and
     * setBack_status, and the same holds for the names that follow.
     */
    public boolean isBack_status() {
        return back_status;
    }

    public void setBack_status(boolean back_status) {
        this.back_status = back_status;
    }

    public boolean isFast_forward() {
        return fast_forward;
    }

    public void setFast_forward(boolean fast_forward) {
        this.fast_forward = fast_forward;
    }

    public boolean isFast_rewind() {
        return fast_rewind;
    }

    public void setFast_rewind(boolean fast_rewind) {
        this.fast_rewind = fast_rewind;
    }

    public boolean isSound_add() {
        return sound_add;
    }

    public void setSound_add(boolean sound_add) {
        this.sound_add = sound_add;
    }

    public boolean isSound_off() {
        return sound_off;
    }

    public void setSound_off(boolean sound_off) {
        this.sound_off = sound_off;
    }

    public boolean isSound_sub() {
        return sound_sub;
    }

    public void setSound_sub(boolean sound_sub) {
        this.sound_sub = sound_sub;
    }

    public boolean isStatus_close() {
        return status_close;
    }

    public void setStatus_close(boolean status_close) {
        this.status_close = status_close;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    /**
     * The numbered flags get one pair each, and each pair touches only its own field.
     */
    public boolean isAir_status_3() {
        return air_status_3;
    }

    public void setAir_status_3(boolean air_status_3) {
        this.air_status_3 = air_status_3;
    }

    public boolean isAir_status_4() {
        return air_status_4;
    }

    public void setAir_status_4(boolean air_status_4) {
        this.air_status_4 = air_status_4;
    }

    public boolean isAir_status_5() {
        return air_status_5;
    }

    public void setAir_status_5(boolean air_status_5) {
        this.air_status_5 = air_status_5;
    }

    public boolean isAir_status_6() {
        return air_status_6;
    }

    public void setAir_status_6(boolean air_status_6) {
        this.air_status_6 = air_status_6;
    }

    public boolean isAir_status_7() {
        return air_status_7;
    }

    public void setAir_status_7(boolean air_status_7) {
        this.air_status_7 = air_status_7;
    }

    public boolean isAir_status_8() {
        return air_status_8;
    }

    public void setAir_status_8(boolean air_status_8) {
        this.air_status_8 = air_status_8;
    }
}
