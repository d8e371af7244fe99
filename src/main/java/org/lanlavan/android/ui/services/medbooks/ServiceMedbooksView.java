/*
 * Contract the presenter uses to drive the medbooks screen: loading panels, messages, full or
 * partial entry lists, and a lifecycle transformer the presenter composes into its data request.
 */
package org.lanlavan.android.ui.services.medbooks;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;

public interface ServiceMedbooksView {
	void viewShowLoading();
	void viewHideLoading();
	void viewShowForegroundLoading();
	void viewHideForegroundLoading();
	void viewShowViewErrorMessage(String errorMessage);
	void viewShowViewToast(String text);
	void viewShowContent(List<SM_EntryBase> entries);
	void viewUpdateContent(List<SM_EntryBase> entries, List<Integer> updatePositions);
	<T> LifecycleTransformer<T> viewGetRxLifecycle();
}
