/*
 * Every method uses the class's simple name as the tag. The one info method goes to Log.i and the
 * three error methods go to Log.e.
 */
package com.solbelor.logger;

import android.util.Log;

/**
 * Writes to Android's log, tagged with the simple name of the calling class.
 */
public class AndroidLogger {

    public void info(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }

    /**
     * The parts are joined with no separator, so ("a", "b") logs "ab" and no parts logs an empty
     * message.
     */
    public void error(Class<?> cls, String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.e(cls.getSimpleName(), sb.toString());
    }

    public void error(Class<?> cls, Throwable t) {
        // String.valueOf turns a null message into the text null.
        Log.e(cls.getSimpleName(), String.valueOf(t.getMessage()), t);
    }

    public void error(Class<?> cls, String msg, Throwable t) {
        Log.e(cls.getSimpleName(), msg, t);
    }
}
