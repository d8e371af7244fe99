/*
 * Stand-in for rxlifecycle-components' RxDialogFragment on androidx (the served 1.0 is built on
 * the old support library). The app's dialogs bind no stream to their lifecycle, so it adds
 * nothing to DialogFragment.
 */
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.DialogFragment;

public class RxDialogFragment extends DialogFragment {
}
