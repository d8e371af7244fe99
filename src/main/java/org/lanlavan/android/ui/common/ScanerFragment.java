/*
 * Runs the QR camera while the fragment is resumed and turns each decoded text into one of two
 * scan results for the listener. The text is split on "&" into URL-decoded key/value pairs; a pair
 * with no key or with bad escapes is dropped, and a later duplicate key replaces an earlier one.
 * When both sets of keys are present, the lab number form wins. After a match the camera is closed
 * and the fragment is popped off the back stack.
 */
package org.lanlavan.android.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.lanlavan.android.R;
import org.lanlavan.qrcamera.QrCamera;

/**
 * Full-screen QR scanner laid over a form. A code holds the API's own keys as a query string:
 * "blank_number=…&first_name=…&last_name=…" for a medbook, "lab_number=…&phone=…" for a medbook
 * order (a lab number of 11 characters or more). The first code of either kind goes to the
 * listener and the scanner closes itself; other codes are ignored and scanning goes on.
 */
public class ScanerFragment extends BaseFragment implements QrCamera.Callback {

    public interface OnScanResultListener {
        void onCheckScanResult(String blankNumber, String firstName, String lastName);

        void onStatusScanResult(String labNumber, String phone);
    }

    private OnScanResultListener listener;

    /**
     * The bundle stays empty. The listener must be set through setListener after creation, because
     * it is not kept in the arguments.
     */
    public static ScanerFragment newInstance() {
        ScanerFragment fragment = new ScanerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scaner, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera opens and closes with resume and pause, so it is released whenever the
        // fragment is not in front.
        QrCamera.open(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        QrCamera.close(this);
    }

    @Override
    public void onQrCode(String text) {
        // Codes are dropped if they arrive with no listener or once the fragment is no longer
        // resumed.
        if (listener == null || !isResumed() || text == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.trim().split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips a pair with no "=" or with an empty key. "phone=" keeps an empty value,
            // which the checks below treat as missing.
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }

        String labNumber = fields.get("lab_number");
        String phone = fields.get("phone");
        String blankNumber = fields.get("blank_number");
        String firstName = fields.get("first_name");
        String lastName = fields.get("last_name");
        // The length test counts characters. For example, a 10-character lab number fails it, and
        // the code falls through to the medbook check.
        if (labNumber != null && labNumber.length() >= 11 && !TextUtils.isEmpty(phone)) {
            QrCamera.close(this);
            listener.onStatusScanResult(labNumber, phone);
        } else if (!TextUtils.isEmpty(blankNumber) && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            QrCamera.close(this);
            listener.onCheckScanResult(blankNumber, firstName, lastName);
        } else {
            // No match, so the scanner stays open for the next code.
            return;
        }
        // Removes the scanner from the back stack, uncovering the form beneath it.
        getParentFragmentManager().popBackStack();
    }
}
