package com.solbelor.util;

/**
 * Work that ProgressableTask runs off the UI thread; onCancel is called when the user cancels the
 * progress dialog.
 */
public abstract class ProgressableRunnable implements Runnable {

    public abstract void onCancel();
}
