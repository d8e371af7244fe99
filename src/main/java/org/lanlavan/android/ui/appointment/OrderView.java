/*
 * Lists the screen operations OrderPresenter drives: a lifecycle transformer applied to each
 * request, a display method and a picker dialog for each booking step and for payment, toasts,
 * loading indicators, the submit button and navigation to results.
 */
package org.lanlavan.android.ui.appointment;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.net.pojo.record.MMPlace;
import org.lanlavan.android.net.pojo.record.MMService;
import org.lanlavan.android.net.response.AppointmentResponse;
import org.lanlavan.android.net.response.OrderResponse;

public interface OrderView {

     <T> LifecycleTransformer<T> viewGetRxLifecycle();

     void viewShowViewErrorMessage(String errorMessage);

     void viewShowViewToast(String toastMessage);

     void viewShowServicesDialog(List<MMService> array, int activeId);

     void viewShowServices(String name, boolean isActive);

     void viewShowPlacesDialog(List<MMPlace> array, int activeId);

     void viewShowPlaces(String address, boolean isActive);

     void viewShowDateDialog(List<String> array, String activeDate);

     void viewShowDates(String date, boolean isActive);

     void viewShowTimeDialog(List<String> array, String activeTime);

     void viewShowTimes(String time, boolean isActive);

     void viewShowPayment(String name);

     /**
      * activeId is the current payment type, which is also the index into the list built by
      * clickPaymentType.
      */
     void viewShowPaymentDialog(List<String> array, int activeId);

     void viewShowActiveButton(boolean isActive);

     /**
      * Order results carry the payment type chosen at submit; appointment and confirmation results
      * use the other overload.
      */
     void viewGoToResult(int paymentType, OrderResponse response);

     void viewGoToResult(AppointmentResponse response);

     void viewShowLoading();

     void viewHideLoading();

     void viewShowForegroundLoading();

     void viewHideForegroundLoading();

}
