/*
 * Supplies the Handler on which score submission reports success or failure.
 */
package com.solbelor.edaciousfish.gamebox;

import android.os.Handler;

public interface ISubmitScore {
    public Handler getHandler();
}
