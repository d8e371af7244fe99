/*
 * Base dialog fragment bound to the Rx lifecycle that shows the shared no-internet message and can
 * add a dialog after state is saved.
 */
package org.lanlavan.android.ui.common;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BaseDialogFragment extends RxDialogFragment implements NoInternetView {
    @Override
    public void onNoInternetCall() {
        NoInternetMessage.show(getActivity());
    }

    public static void showDialogAllowingStateLoss(FragmentManager parentFragmentManager, DialogFragment dlgFrag, String fragmentTag) {
        FragmentTransaction ft = parentFragmentManager.beginTransaction();
        ft.add(dlgFrag, fragmentTag);
        // Does not throw after onSaveInstanceState, but the added dialog may be lost if state is
        // restored.
        ft.commitAllowingStateLoss();
    }
}
