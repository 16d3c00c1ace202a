// Stand-in for the LitePal library's LitePalApplication: the app's Application base class, which
// makes the application reachable as a static Context from its creation on.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static volatile Context context;

    public LitePalApplication() {
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /** Returns the application; null only before any LitePalApplication has been constructed. */
    public static Context getContext() {
        return context;
    }
}
