// Stand-in for the maker's core library logger (not served): writes to android.util.Log.
package com.alhpavpncore.base.core.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
