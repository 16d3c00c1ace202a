/*
 * Keeps the app running after exceptions on the main thread. install() unseals hidden APIs,
 * chooses a HookStrategy by SDK level and wraps selected messages of ActivityThread's mH handler
 * in try/catch. It also sets a default uncaught-exception handler. When the main thread dies,
 * loopForever re-enters Looper.loop endlessly and reports each escaped throwable to the shared
 * listener. looperStarted tells later failures whether the relaunched loop is already running.
 */
package com.garnevel.house.common.utils.crash;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garnevel.house.common.utils.crash.strategy.HookStrategy;
import com.garnevel.house.common.utils.crash.strategy.StrategyApi21;
import com.garnevel.house.common.utils.crash.strategy.StrategyApi24;
import com.garnevel.house.common.utils.crash.strategy.StrategyApi26;
import com.garnevel.house.common.utils.crash.strategy.StrategyApi28;
import com.garnevel.house.common.utils.crash.strategy.StrategyLegacy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import me.weishu.reflection.Reflection;

public final class CrashHandler {

  static void startLooper() {
    loopForever();
  }

  private static HookStrategy strategy;
  private static CrashListener listener;
  private static boolean installed;

  /**
   * 初始化
   * 1. 安装defaultUncaughtExceptionHandler
   * 2. hook handler，handler.callback.handlerMessage安全区
   */
  public static void install(Context context, CrashListener crashListener) {
    // Later calls are ignored; installed is set even when unsealing fails.
    if (installed) {
      return;
    }
    try {
      // Lifts hidden-API access limits so the later reflection on ActivityThread can work; a
      // failure is only printed.
      Reflection.unseal(context);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    installed = true;
    listener = crashListener;
    chooseStrategy();

    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable ex) {
        if (listener != null) {
          listener.dispatchUncaught(t, ex);
        }

        // Only a main-thread death relaunches the loop; other threads are reported and end.
        if (t == Looper.getMainLooper().getThread()) {
          reportChoreographerCrash(ex);
          // This call does not return, because loopForever never exits.
          startLooper();
        }
      }
    });
  }

  private static void reportChoreographerCrash(Throwable e) {
    if (e == null || listener == null) {
      return;
    }
    StackTraceElement[] stackTrace = e.getStackTrace();
    if (stackTrace == null) {
      return;
    }
    // only the 20 outermost frames are checked for a Choreographer frame callback
    for (int i = stackTrace.length - 1; -1 < i; --i) {
      // For example, with 50 frames, indices 49 down to 30 are checked and the loop stops at 29.
      if (stackTrace.length - i > 20) {
        break;
      }

      StackTraceElement element = stackTrace[i];
      if ("android.view.Choreographer".equals(element.getClassName())
        && "Choreographer.java".equals(element.getFileName())
        && "doFrame".equals(element.getMethodName())) {
        listener.dispatchChoreographerCrash(e);
        break;
      }
    }
  }

  private static boolean looperStarted;

  public static boolean isLooperStarted() {
    return looperStarted;
  }

  /**
   * Once loopForever runs, failures count as caught. Before that, the failure is reported as an
   * uncaught main-thread error and the endless loop starts inside this call.
   */
  private static void handleUncaught(Throwable ex) {
    if (listener == null) {
      return;
    }
    if (isLooperStarted()) {
      listener.dispatchCaught(ex);
    } else {
      listener.dispatchUncaught(Looper.getMainLooper().getThread(), ex);
      loopForever();
    }
  }

  /**
   * The code replaces mH's mCallback, which Handler.dispatchMessage consults first, and any
   * callback already set is lost. Returning true skips mH's normal handleMessage, because the
   * callback has already run it inside a try; returning false lets the message go through
   * normally.
   */
  private static void installHandlerHook() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
    final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
    final Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);

    // 获取主线程的mH字段
    Field mHField = activityThreadClass.getDeclaredField("mH");
    mHField.setAccessible(true);
    final Handler handler = (Handler) mHField.get(activityThread);

    Field mCallbackField = Handler.class.getDeclaredField("mCallback");
    mCallbackField.setAccessible(true);
    mCallbackField.set(handler, new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        // selected messages are handled here so that a crash in them is caught and guarded
        if (Build.VERSION.SDK_INT >= 28) {
          // android 9
          if (msg.what == 159) {
            try {
              handler.handleMessage(msg);
            } catch (Throwable e) {
              // The guard runs before handleUncaught, because handleUncaught may enter loopForever
              // and never return.
              strategy.guardMessage100(msg);
              handleUncaught(e);
            }
            return true;
          }
          return false;
        } else { // < android 9
          switch (msg.what) {
            case 100: {
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                strategy.guardMessage100(msg);
                handleUncaught(e);
              }
              return true;
            }

            case 107: {
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                strategy.guardMessage107(msg);
                handleUncaught(e);
              }
              return true;
            }

            case 101: {
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                strategy.guardMessage101(msg);
                handleUncaught(e);
              }
              return true;
            }

            case 102: {
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                // Codes 101 and 102 share the same guard.
                strategy.guardMessage101(msg);
                handleUncaught(e);
              }
              return true;
            }

            case 104: {
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                strategy.guardMessage104(msg);
                handleUncaught(e);
              }
              return true;
            }

            // This code has no guard step; the failure is only reported.
            case 109:
              try {
                handler.handleMessage(msg);
              } catch (Throwable e) {
                handleUncaught(e);
              }
              return true;

            // Unlisted messages return false, which leaves them to mH's own handling.
            default:
              return false;
          }
        }
      }
    });
  }

  private static void loopForever() {
    // Set before the first loop, so handleUncaught sends any later failure to dispatchCaught.
    looperStarted = true;

    if (listener != null) {
      listener.dispatchLooperReady();
    }
    // keeps the main looper running after an exception escapes it
    for (; ; ) {
      try {
        // Looper.loop normally never returns; when it throws, the catch reports the error and the
        // for loop re-enters it.
        Looper.loop();
      } catch (Throwable e) {
        reportChoreographerCrash(e);

        if (listener != null) {
          listener.dispatchCaught(e);
        }
      }
    }
  }

  private static void chooseStrategy() {
    // 选择安全策略
    int sdkInt = Build.VERSION.SDK_INT;
    // Levels below 21 all use StrategyLegacy.
    if (sdkInt >= 28) {
      strategy = new StrategyApi28();
    } else if (sdkInt >= 26) {
      strategy = new StrategyApi26();
    } else if (sdkInt == 25 || sdkInt == 24) {
      strategy = new StrategyApi24();
    } else if (sdkInt >= 21 && sdkInt <= 23) {
      strategy = new StrategyApi21();
    } else if (sdkInt >= 15 && sdkInt <= 20) {
      strategy = new StrategyLegacy();
    } else if (sdkInt < 15) {
      strategy = new StrategyLegacy();
    }

    // 安装ActivityThread mH消息保护
    try {
      // Installed after a strategy is chosen, because the hooked callback calls it; a failed hook
      // is only printed.
      installHandlerHook();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
