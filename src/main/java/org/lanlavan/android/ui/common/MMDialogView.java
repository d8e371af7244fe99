/*
 * Contract a dialog view implements to show loading, data, messages and errors, and to supply an
 * Rx lifecycle transformer.
 */
package org.lanlavan.android.ui.common;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface MMDialogView<T> {

    public void dialogViewShowLoading();
    public void dialogViewHideLoading();
    public void dialogViewShowData(T t);
    public void dialogViewMessage(String message);
    public void dialogViewError(String error);

    <R> LifecycleTransformer<R> getRxLifecycle();
}
