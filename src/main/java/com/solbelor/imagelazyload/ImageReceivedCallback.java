package com.solbelor.imagelazyload;

/**
 * Told, on the receiver's own thread, when an ImageReceiver has finished fetching its image.
 */
public interface ImageReceivedCallback {
    public void onImageReceived(ImageReceiver receiver);
}
