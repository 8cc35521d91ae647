package com.solbelor.imagelazyload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.logger.LoggerFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches one image on its own thread as soon as it is made, then hands itself to the callback,
 * which shows the image in the view on the UI thread.
 */
public class ImageReceiver extends Thread {
    private String                _url;
    private ImageReceivedCallback _callback;
    private ImageView             _imageView;
    private ProgressBar           _progressBar;
    private Bitmap                _bitmap;

    public ImageReceiver(String url, ImageReceivedCallback callback, ImageView imageView,
            ProgressBar progressBar) {
        _url = url;
        _callback = callback;
        _imageView = imageView;
        _progressBar = progressBar;
        start();
    }

    @Override
    public void run() {
        try {
            URLConnection connection = new URL(_url).openConnection();
            // As the rpc calls do, a server that stops answering is given up after ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                _bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LoggerFactory.logger.error(getClass(), "image not received: " + _url, e);
        }
        _callback.onImageReceived(this);
    }

    /**
     * Puts the image, if one came, in place of the progress bar. Runs on the UI thread.
     */
    public void show() {
        if (_bitmap != null) {
            _imageView.setImageBitmap(_bitmap);
            _imageView.setVisibility(View.VISIBLE);
        }
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }
}
