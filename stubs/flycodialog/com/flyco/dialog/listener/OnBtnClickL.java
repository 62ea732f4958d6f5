/*
 * A small replacement for the FlycoDialog library, written for this app:
 * the listener of one NormalDialog button.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
