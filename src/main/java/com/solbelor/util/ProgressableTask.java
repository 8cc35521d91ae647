/*
 * Runs a ProgressableRunnable on a new thread while an indeterminate progress dialog is shown. The
 * worker's finally block posts the dismissal back through a Handler made in start. That Handler
 * binds to the caller's looper, which is why start belongs on the UI thread. The cancel button
 * only calls onCancel, and nothing here interrupts the thread.
 */
package com.solbelor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Shows a progress dialog with a cancel button while a ProgressableRunnable runs on its own
 * thread, and closes the dialog when the work ends.
 */
public class ProgressableTask {
    private Context              _ctx;
    private ProgressableRunnable _runnable;
    /**
     * The title, message and cancel label are string resource ids, resolved when the dialog is
     * built.
     */
    private int                  _title;
    private int                  _message;
    private int                  _cancel;

    public ProgressableTask(Context ctx, ProgressableRunnable runnable, int title, int message,
            int cancel) {
        _ctx = ctx;
        _runnable = runnable;
        _title = title;
        _message = message;
        _cancel = cancel;
    }

    /**
     * Must be called on the UI thread.
     */
    public void start() {
        final ProgressDialog dialog = new ProgressDialog(_ctx);
        dialog.setTitle(_title);
        dialog.setMessage(_ctx.getText(_message));
        dialog.setIndeterminate(true);
        // Back and outside touches won't close the dialog; only the cancel button or the end of
        // the work do.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, _ctx.getText(_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        _runnable.onCancel();
                    }
                });
        dialog.show();

        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                try {
                    _runnable.run();
                } finally {
                    // Posting from finally closes the dialog even when run throws; the exception
                    // still ends the worker thread.
                    handler.post(new Runnable() {
                        public void run() {
                            // The check matters because the cancel button may already have closed
                            // the dialog.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
