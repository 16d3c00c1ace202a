/*
 * Callback run once a ProgressView countdown reaches zero, posted onto the view's UI thread.
 */
package com.garnevel.house.common.view;

public interface OnProgressFinishListener {
    void onFinish();
}
