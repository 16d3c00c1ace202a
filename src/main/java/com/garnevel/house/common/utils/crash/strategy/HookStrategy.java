package com.garnevel.house.common.utils.crash.strategy;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Guard for an ActivityThread message that crashed. Each subclass takes the activity token out of
 * the message as its Android generation holds it and asks that generation's activity manager to
 * finish the activity, so no blank screen stays behind. Reflection failures are printed and
 * swallowed.
 */
public abstract class HookStrategy {

    /**
     * LAUNCH_ACTIVITY before Android 9; EXECUTE_TRANSACTION from Android 9 on.
     */
    public abstract void guardMessage100(Message msg);

    /**
     * PAUSE_ACTIVITY, also used for PAUSE_ACTIVITY_FINISHING (102).
     */
    public abstract void guardMessage101(Message msg);

    /**
     * STOP_ACTIVITY_SHOW.
     */
    public abstract void guardMessage104(Message msg);

    /**
     * RELAUNCH_ACTIVITY.
     */
    public abstract void guardMessage107(Message msg);

    /**
     * The activity manager object of this generation, found by reflection.
     */
    protected abstract Object getActivityManager() throws Exception;

    /**
     * The arguments of finishActivity for this generation, the token first.
     */
    protected abstract Object[] finishArgs(IBinder token);

    /**
     * Calls finishActivity on the activity manager; the method is looked up by name and parameter
     * count so that drift in its parameter types does not matter. A null token does nothing.
     */
    protected final void finishActivity(IBinder token) {
        if (token == null) {
            return;
        }
        try {
            Object manager = getActivityManager();
            Object[] args = finishArgs(token);
            for (Method method : manager.getClass().getMethods()) {
                if ("finishActivity".equals(method.getName())
                        && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    method.invoke(manager, args);
                    return;
                }
            }
            throw new NoSuchMethodException("finishActivity with " + args.length + " parameters");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes a static no-argument method, such as ActivityManager.getService().
     */
    protected static Object callStatic(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(null);
    }

    /**
     * msg.obj is the token itself. Null when it is not an IBinder.
     */
    protected static IBinder tokenFromObj(Message msg) {
        return msg.obj instanceof IBinder ? (IBinder) msg.obj : null;
    }

    /**
     * msg.obj is an ActivityClientRecord; its "token" field is read.
     */
    protected static IBinder tokenFromRecord(Message msg) {
        return readToken(msg.obj, "token");
    }

    /**
     * msg.obj is a SomeArgs whose arg1 is the token.
     */
    protected static IBinder tokenFromSomeArgs(Message msg) {
        return readToken(msg.obj, "arg1");
    }

    /**
     * msg.obj is a ClientTransaction; its "mActivityToken" field is read.
     */
    protected static IBinder tokenFromTransaction(Message msg) {
        return readToken(msg.obj, "mActivityToken");
    }

    /**
     * Reads the named field from target or one of its superclasses. Null when the field is missing,
     * unreadable or not an IBinder; the failure is printed.
     */
    private static IBinder readToken(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        try {
            for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
                try {
                    Field field = cls.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object value = field.get(target);
                    return value instanceof IBinder ? (IBinder) value : null;
                } catch (NoSuchFieldException ignored) {
                    // keep looking in the superclass
                }
            }
            throw new NoSuchFieldException(target.getClass().getName() + "." + fieldName);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
