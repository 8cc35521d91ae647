/*
 * Shows a short toast from a string resource id. Toasts need a looper thread, normally the UI
 * thread.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void alertShort(Context ctx, int resId) {
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }
}
