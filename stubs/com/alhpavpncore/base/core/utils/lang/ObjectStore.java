// Stand-in for the maker's core library store (not served): holds the application context that the app's start sets.
package com.alhpavpncore.base.core.utils.lang;

import android.content.Context;

public class ObjectStore {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ObjectStore.context = context.getApplicationContext();
    }
}
