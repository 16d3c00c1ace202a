/*
 * Receives CrashHandler's events. Each one reaches the subclass only through a final dispatch
 * method, which catches and prints anything the subclass throws, so a listener error does not
 * escape into the handler's recovery paths.
 */
package com.garnevel.house.common.utils.crash;

public abstract class CrashListener {

  final void dispatchCaught(Throwable e) {
    try {
      onCaught(e);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  final void dispatchLooperReady() {
    try {
      onLooperReady();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  final void dispatchChoreographerCrash(Throwable e) {
    try {
      onChoreographerCrash(e);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  final void dispatchUncaught(final Thread t, final Throwable e) {
    try {
      onUncaught(t, e);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Gets errors that the relaunched loop or the mH hook caught after looperStarted was set.
   */
  protected abstract void onCaught(Throwable ex);

  protected abstract void onLooperReady();

  protected abstract void onChoreographerCrash(Throwable ex);

  /**
   * Gets the dying thread, or the main thread for a failure caught before the loop started.
   */
  protected abstract void onUncaught(Thread t, Throwable e);
}
