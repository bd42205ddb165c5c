// Stand-in for FlycoDialog's com.flyco.dialog.listener.OnBtnClickL: the click listener of one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
