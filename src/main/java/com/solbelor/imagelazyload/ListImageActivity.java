package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.os.Handler;

/**
 * A list screen whose rows load their images lazily: each received image is shown on the UI
 * thread.
 */
public class ListImageActivity extends ListActivity implements ImageReceivedCallback {
    private Handler _imageHandler = new Handler();

    @Override
    public void onImageReceived(final ImageReceiver receiver) {
        _imageHandler.post(new Runnable() {
            public void run() {
                receiver.show();
            }
        });
    }
}
