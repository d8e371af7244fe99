/*
 * Stand-in for the QR camera that ScanerFragment reads codes with: the camera and its decoder are
 * a device these machines lack. A code held before it is given as its text to the one scanner
 * that has the camera open, on the main thread, as a decoder hands back what it read.
 */
package org.lanlavan.qrcamera;

import android.os.Handler;
import android.os.Looper;

public final class QrCamera {

    public interface Callback {
        void onQrCode(String text);
    }

    private static Callback open;

    private QrCamera() {
    }

    public static void open(Callback callback) {
        open = callback;
    }

    public static void close(Callback callback) {
        if (open == callback) {
            open = null;
        }
    }

    /** Shows the camera a code with this text; false when no scanner has the camera open. */
    public static boolean show(final String text) {
        final Callback callback = open;
        if (callback == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onQrCode(text);
            }
        });
        return true;
    }
}
