// Stand-in for the FreeReflection library's Reflection: lifts no hidden-API limits and reports
// success.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    private Reflection() {
    }

    /** Does nothing and returns 0 (success). */
    public static int unseal(Context context) {
        return 0;
    }
}
