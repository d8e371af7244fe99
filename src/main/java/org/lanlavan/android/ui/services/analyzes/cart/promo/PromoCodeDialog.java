/*
 * Shows a dialog that the user cannot cancel, which asks for a coupon code and passes it back to
 * the fragment that opened it. showEnterCouponDialog and newInstance store the caller as the
 * target fragment. onCreateDialog casts that target to Callback and then builds an AlertDialog
 * whose content comes from inflate. inflate also stores the EditText that the Apply button reads.
 * Non-empty text goes to onEnterCouponDialogPositive, while empty text shows a toast instead.
 */
package org.lanlavan.android.ui.services.analyzes.cart.promo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.lanlavan.android.R;

public class PromoCodeDialog extends DialogFragment {

    public static final String TAG = "PromoCodeDialog";

    private EditText editTextCoupon;
    private Callback callback;


    public static PromoCodeDialog newInstance(Fragment forFragment) {
        PromoCodeDialog fragment = new PromoCodeDialog();
        // The target link with request code 0 is the only way the caller is passed in;
        // onCreateDialog reads it back to find the Callback.
        fragment.setTargetFragment(forFragment, 0);
        return fragment;
    }

    public static void showEnterCouponDialog(Fragment fragment) {

        // The fragment must be attached, because the fragment manager is taken from its activity.
        PromoCodeDialog.newInstance(fragment)
            .show(fragment.getActivity().getSupportFragmentManager(), PromoCodeDialog.TAG);
    }

    public interface Callback {
        void onEnterCouponDialogPositive(String couponCode);
    }


    public PromoCodeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this set, the back key and touches outside the dialog do not close it, so only the
        // two buttons can.
        setCancelable(false);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        try {
            // A target that does not implement Callback fails this cast, and the exception is
            // rethrown with the target's name in the message.
            callback = (Callback) getTargetFragment();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getTargetFragment().toString() + " must implement EnterCouponDialog.Callback");
        }

        return prepareDialog();
    }

    private Dialog prepareDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The container is null, so the layout is not attached here; the builder hosts it instead.
        // This call also assigns editTextCoupon, which the Apply handler reads later.
        View root = this.inflate(inflater, null);
        builder.setView(root);

        builder.setPositiveButton(R.string.apply, (dialog, which) -> {

            if (editTextCoupon != null) {

                String coupon = editTextCoupon.getText().toString();

                // isEmpty only rejects a zero-length string, so input of spaces such as "  " is
                // still passed to the callback.
                if (!TextUtils.isEmpty(coupon)) {
                    callback.onEnterCouponDialogPositive(coupon);
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.enter_coupon_code, Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dismiss());

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private View inflate(LayoutInflater inflater, ViewGroup container) {

        View root = inflater.inflate(R.layout.dialog_promo_code, container, false);

        editTextCoupon = (EditText) root.findViewById(R.id.edit_text_coupon);
        editTextCoupon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the coupon field gains focus, the window's soft input mode forces the
                    // keyboard to show.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        return root;
    }
}
