package com.solbelor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtil {

    /**
     * The device id, or null when the phone has none or refuses to give it.
     */
    public static String getIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
