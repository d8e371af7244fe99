/*
 * Drives a four-step booking form (service, place, date, time) plus a payment choice, and submits
 * it as either an order or an appointment. Each step has an active flag, meaning the view shows it
 * as selectable, and a set flag, meaning a value is chosen. Choosing a step clears every later
 * step, and choosing a place or a date fetches the next step's options from RecordModel. Calls
 * must follow that order: requestServices first, then setService, setPlace (which calls
 * requestDates), setDate (which calls requestTimes) and setTime. After each change updateViews
 * pushes all step texts to the OrderView and enables the submit button once all four steps are
 * set, and submission goes through makeOrderAsLoginned or makeOrderAsNotLoginned depending on how
 * the presenter was built.
 */
package org.lanlavan.android.ui.appointment;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.RecordModel;
import org.lanlavan.android.net.pojo.record.MMPlace;
import org.lanlavan.android.net.pojo.record.MMService;
import org.lanlavan.android.net.response.AppointmentResponse;
import org.lanlavan.android.net.response.OrderResponse;

import rx.functions.Action1;

public class OrderPresenter {

    public static final String TAG = "OrderPresenter";

    private Context context;

    private OrderView view;

    private RecordModel recordModel = RecordModel.getInstance();

    private List<MMService> serviceList;

    /**
     * Each step keeps two flags: the Active one tells the view the step can be opened, and the Set
     * one means a value was picked; the same pair repeats for place, date and time.
     */
    private boolean serviceActive = false;

    private boolean serviceSet = false;

    /**
     * Keeps its last value when clearServiceData runs, so clickPlace still looks up the previously
     * chosen service until setService replaces the id.
     */
    private int activeServiceId = -1;

    private String activeServiceValue = "";

    private boolean placeActive = false;

    private boolean placeSet = false;

    private int activePlaceId = -1;

    private String activePlaceValue = "";

    private List<String> datesList;

    private boolean dateActive = false;

    private boolean dateSet = false;

    private String activeDateValue = "";

    private List<String> timesList;

    private boolean timeActive = false;

    private boolean timeSet = false;

    private String activeTimeValue = "";

    /**
     * When true, submission uses createOrder instead of createAppointment, and
     * validateAutoSelectService picks a service automatically.
     */
    private boolean isOrderMode;

    private boolean isLoginned;

    /**
     * Passed to createAppointment only when non-null, and only in the logged-in appointment path;
     * otherwise the overload without it is used.
     */
    private String clientId;

    /**
     * Defaults to card; setPaymentType stores any int, and values other than the two constants
     * display as empty text.
     */
    private int paymentType = PaymentType.TYPE_CARD;

    public OrderPresenter(
            OrderView view,
            Context context,
            boolean isOrderMode,
            boolean isLoginned,
            String clientId
    ) {
        this.context = context;
        this.view = view;
        this.isOrderMode = isOrderMode;
        this.isLoginned = isLoginned;
        this.clientId = clientId;
    }

    /**
     * Called after every state change so the view mirrors the fields; the payment choice is shown
     * but does not count toward enabling the submit button.
     */
    private void updateViews() {
        view.viewShowServices(getServiceString(), serviceActive);
        view.viewShowPlaces(getPlaceString(), placeActive);
        view.viewShowDates(getDateString(), dateActive);
        view.viewShowTimes(getTimeString(), timeActive);
        view.viewShowPayment(getPaymentString());

        boolean isCompleted = false;
        if (serviceSet && placeSet && dateSet && timeSet) isCompleted = true;

        view.viewShowActiveButton(isCompleted);
    }

    // ======================================================
    // SERVICE
    // ======================================================

    public void requestServices() {
        // The loading indicator shown here is hidden only inside the callback; the view's
        // lifecycle transformer decides when the subscription ends.
        view.viewShowLoading();

        recordModel.getServicesAndPlaces()
                .compose(view.<List<MMService>>viewGetRxLifecycle())
                .subscribe(serviceList -> {
                    view.viewHideLoading();
                    // On a null or empty response the previous serviceList and all step state are
                    // kept, and only an error toast is shown.
                    if ((serviceList == null) || serviceList.isEmpty()) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        // The lambda parameter shadows the field, hence the qualified assignment.
                        OrderPresenter.this.serviceList = serviceList;
                        validateAutoSelectService();
                    }
                    updateViews();
                });
    }

    /**
     * Does nothing until the first non-empty service response has arrived.
     */
    public void clickService() {
        if (serviceList != null)
            view.viewShowServicesDialog(serviceList, activeServiceId);
    }

    /**
     * Resets every step, then re-enables only the service step; in order mode it picks the first
     * service whose slug equals "analizy" through setService, which also unlocks the place step
     * and refreshes the view.
     */
    private void validateAutoSelectService() {
        clearServiceData();
        clearPlaceData();
        clearDateData();
        clearTimeData();

        serviceActive = true;

        if (isOrderMode) {
            if (serviceList == null) return;

            for (int i = 0; i < serviceList.size(); i++) {
                MMService service = serviceList.get(i);
                if (service.slug.equals("analizy")) {
                    setService(service.id);
                    return;
                }
            }
        }
    }

    /**
     * An id not in serviceList is ignored. Later steps are cleared, and the place step is unlocked
     * only when the service has places.
     */
    public void setService(int setServiceId) {
        // getServiceById also returns null before the service list has loaded, so early calls are
        // ignored as well.
        MMService service = getServiceById(setServiceId);
        if (service == null) return;

        serviceSet = true;
        serviceActive = true;
        activeServiceId = service.id;
        activeServiceValue = service.name;

        clearPlaceData();
        clearDateData();
        clearTimeData();
        // A service with a null or empty places list leaves the place step locked, so the flow
        // stops here and the submit button stays disabled.
        if (service.places != null && !service.places.isEmpty()) {
            placeActive = true;
        }
        updateViews();
    }

    private String getServiceString() {
        return activeServiceValue;
    }

    // ======================================================
    // PLACE
    // ======================================================

    public void clickPlace() {
        // Uses the remembered service id; if no list is loaded or the id matches nothing, no
        // dialog opens.
        MMService service = getServiceById(activeServiceId);
        if (service == null) return;

        if (service.places != null) {
            view.viewShowPlacesDialog(service.places, activePlaceId);
        }
    }

    public void setPlace(int setPlaceId) {
        // The place must belong to the currently selected service: after choosing service 3, a
        // place id found only under service 5 gives null and the call is ignored.
        MMPlace place = getPlaceByIds(activeServiceId, setPlaceId);
        if (place == null) return;

        placeSet = true;
        placeActive = true;
        activePlaceId = setPlaceId;
        activePlaceValue = place.address;

        // Date and time are cleared and shown empty before the dates request starts, so choices
        // made for the previous place are not left visible while loading.
        clearDateData();
        clearTimeData();
        updateViews();

        requestDates();
    }

    private String getPlaceString() {
        return activePlaceValue;
    }

    // ======================================================
    // DATE
    // ======================================================

    public void requestDates() {
        // Reads activeServiceId and activePlaceId at call time, so it must run after setPlace has
        // stored them.
        view.viewShowLoading();

        recordModel.getAvailableDates(activeServiceId, activePlaceId)
                .compose(view.<List<String>>viewGetRxLifecycle())
                .subscribe(datesList -> {
                    view.viewHideLoading();
                    // On a null or empty answer the date step stays as setPlace left it (locked
                    // when called from there), and datesList keeps its earlier contents.
                    if ((datesList == null) || datesList.isEmpty()) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        OrderPresenter.this.datesList = datesList;
                        dateActive = true;
                        // A fresh list always starts unselected, even if the previously chosen
                        // date appears in it.
                        dateSet = false;
                        activeDateValue = "";
                    }
                    updateViews();
                });
    }

    public void clickDate() {
        if (datesList == null) return;

        // The current date text is passed so the dialog can mark it; it is empty when none is
        // chosen.
        view.viewShowDateDialog(datesList, activeDateValue);
    }

    public void setDate(int dateIndex) {
        // An index at or past the end is ignored: with three dates, index 3 returns without any
        // change.
        if (datesList == null || datesList.size() <= dateIndex)
            return;

        String dateString = datesList.get(dateIndex);
        dateActive = true;
        dateSet = true;
        activeDateValue = dateString;

        // Time depends on the date, so it is cleared before requestTimes runs with the new
        // activeDateValue.
        clearTimeData();
        updateViews();

        requestTimes();
    }

    private String getDateString() {
        return activeDateValue;
    }

    // ======================================================
    // TIME
    // ======================================================

    public void requestTimes() {
        view.viewShowLoading();

        // Sends the date string exactly as received in the dates list, together with the selected
        // service and place ids.
        recordModel.getAvailableTime(activeServiceId, activePlaceId, activeDateValue)
                .compose(view.<List<String>>viewGetRxLifecycle())
                .subscribe(timesList -> {
                    view.viewHideLoading();
                    // As with dates, an empty answer only shows a toast and keeps the earlier
                    // timesList.
                    if ((timesList == null) || timesList.isEmpty()) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        OrderPresenter.this.timesList = timesList;
                        timeActive = true;
                        timeSet = false;
                        activeTimeValue = "";
                    }
                    updateViews();
                });
    }

    public void clickTime() {
        if (timesList == null) return;

        view.viewShowTimeDialog(timesList, activeTimeValue);
    }

    public void setTime(int timeIndex) {
        // Same bounds rule as setDate; choosing a time starts no request because it is the last
        // step.
        if (timesList == null || timesList.size() <= timeIndex)
            return;

        String timeString = timesList.get(timeIndex);
        timeActive = true;
        timeSet = true;
        activeTimeValue = timeString;

        updateViews();
    }

    private String getTimeString() {
        return activeTimeValue;
    }

    // ======================================================
    // PAYMENT
    // ======================================================

    private String getPaymentString() {
        // Maps the two constants to their string resources; any other value yields empty text.
        String paymentString = "";
        if (paymentType == PaymentType.TYPE_CARD) {
            paymentString = context.getString(R.string.order_paytype_value_card);
        } else if (paymentType == PaymentType.TYPE_CASH) {
            paymentString = context.getString(R.string.order_paytype_value_cash);
        }
        return paymentString;
    }

    // ======================================================

    private MMService getServiceById(int serviceId) {
        // Linear search returning the first service with a matching id, or null when the list is
        // not loaded or no id matches.
        MMService result = null;
        if (serviceList == null) return result;

        for (int i = 0; i < serviceList.size(); i++) {
            MMService service = serviceList.get(i);
            if (service.id == serviceId) {
                result = service;
                break;
            }
        }
        return result;
    }

    /**
     * Looks the service up first, then scans its places for the id; returns null if the service or
     * its places list is missing or no place matches.
     */
    private MMPlace getPlaceByIds(int serviceId, int placeId) {
        MMPlace result = null;

        MMService service = getServiceById(serviceId);
        if (service == null) return result;
        if (service.places == null) return result;

        List<MMPlace> places = service.places;
        for (int i = 0; i < places.size(); i++) {
            MMPlace place = places.get(i);
            if (place.id == placeId) {
                result = place;
                break;
            }
        }
        return result;
    }

    /**
     * Leaves activeServiceId untouched, unlike clearPlaceData, which resets activePlaceId to 0.
     */
    private void clearServiceData() {
        serviceActive = false;
        serviceSet = false;
        activeServiceValue = "";
    }

    private void clearPlaceData() {
        placeActive = false;
        placeSet = false;
        activePlaceId = 0;
        activePlaceValue = "";
    }

    private void clearDateData() {
        dateActive = false;
        dateSet = false;
        activeDateValue = "";
    }

    private void clearTimeData() {
        timeActive = false;
        timeSet = false;
        activeTimeValue = "";
    }

    // ======================================================
    // LOGINNED ORDER
    // ======================================================

    public void makeOrderAsLoginned() {
        // A presenter built for a guest returns here silently, as does any call made before all
        // four steps are set.
        if (!isLoginned) return;
        if (serviceSet && placeSet && dateSet && timeSet) {
            // Orders send only the place id, date, time and payment type, without the service id,
            // and the result is routed together with the payment type.
            if (isOrderMode) {
                view.viewShowLoading();
                recordModel.createOrder(
                        activePlaceId,
                        activeDateValue,
                        activeTimeValue,
                        paymentType
                )
                        .compose(view.<OrderResponse>viewGetRxLifecycle())
                        .subscribe(new Action1<OrderResponse>() {
                            @Override
                            public void call(OrderResponse response) {
                                view.viewHideLoading();
                                view.viewGoToResult(paymentType, response);
                            }
                        });
            } else {
                view.viewShowLoading();
                // With a known client id the appointment is booked for that client; otherwise the
                // overload without it is used.
                if (clientId != null) {
                    recordModel.createAppointment(
                            activeServiceId,
                            activePlaceId,
                            activeDateValue,
                            activeTimeValue,
                            clientId
                    )
                            .compose(view.<AppointmentResponse>viewGetRxLifecycle())
                            .subscribe(new Action1<AppointmentResponse>() {
                                @Override
                                public void call(AppointmentResponse response) {
                                    view.viewHideLoading();
                                    view.viewGoToResult(response);
                                }
                            });
                } else {
                    recordModel.createAppointment(
                            activeServiceId,
                            activePlaceId,
                            activeDateValue,
                            activeTimeValue
                    )
                            .compose(view.<AppointmentResponse>viewGetRxLifecycle())
                            .subscribe(new Action1<AppointmentResponse>() {
                                @Override
                                public void call(AppointmentResponse response) {
                                    view.viewHideLoading();
                                    view.viewGoToResult(response);
                                }
                            });
                }

            }
        }
    }

    // ======================================================
    // NOT LOGINNED ORDER
    // ======================================================

    public void makeOrderAsNotLoginned(
            String lastName,
            String firstName,
            String fatherName,
            String phone,
            String email
    ) {
        // Guest counterpart of makeOrderAsLoginned: the contact fields are checked before the step
        // flags.
        if (isLoginned) return;

        // Checked in this order, and only the first empty field is reported; first name and father
        // name may be empty. TextUtils.isEmpty treats null and zero length alike.
        if (TextUtils.isEmpty(lastName)) {
            view.viewShowViewToast(context.getString(R.string.error_enter_last_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            view.viewShowViewToast(context.getString(R.string.error_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            view.viewShowViewToast(context.getString(R.string.error_enter_email));
            return;
        }

        // If the steps are incomplete after the fields pass, nothing happens and no message is
        // shown.
        if (serviceSet && placeSet && dateSet && timeSet) {
            if (isOrderMode) {
                view.viewShowLoading();
                // Same requests as the logged-in path, with the contact fields sent in place of a
                // client id.
                recordModel.createOrder(
                        activePlaceId,
                        activeDateValue,
                        activeTimeValue,
                        paymentType,
                        lastName,
                        firstName,
                        fatherName,
                        phone,
                        email
                )
                        .compose(view.<OrderResponse>viewGetRxLifecycle())
                        .subscribe(new Action1<OrderResponse>() {
                            @Override
                            public void call(OrderResponse response) {
                                view.viewHideLoading();
                                view.viewGoToResult(paymentType, response);
                            }
                        });
            } else {
                view.viewShowLoading();
                recordModel.createAppointment(
                        activeServiceId,
                        activePlaceId,
                        activeDateValue,
                        activeTimeValue,
                        lastName,
                        firstName,
                        fatherName,
                        phone,
                        email
                )
                        .compose(view.<AppointmentResponse>viewGetRxLifecycle())
                        .subscribe(new Action1<AppointmentResponse>() {
                            @Override
                            public void call(AppointmentResponse response) {
                                view.viewHideLoading();
                                view.viewGoToResult(response);
                            }
                        });
            }
        }
    }


    public void clickPaymentType() {
        // add(index, value) puts each label at the index equal to its constant, so cash must be
        // added first: with TYPE_CASH 0 and TYPE_CARD 1 the list becomes [cash, card], and the
        // selected index passed to the dialog equals paymentType.
        List<String> paymentTypesList = new ArrayList<>();
        paymentTypesList.add(PaymentType.TYPE_CASH, context.getString(R.string.order_paytype_value_cash));
        paymentTypesList.add(PaymentType.TYPE_CARD, context.getString(R.string.order_paytype_value_card));
        view.viewShowPaymentDialog(paymentTypesList, paymentType);
    }

    /**
     * Stores the value as given and refreshes the view; the submit button state does not depend on
     * it.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
        updateViews();
    }

    /**
     * Does not depend on the step state: it sends an order id and code taken from an earlier order
     * result and reports the reply through the appointment result callback.
     */
    public void confirmPayment(int orderId, long orderCode) {
        view.viewShowLoading();
        recordModel.confirmOrder(
                orderId,
                orderCode
        )
                .compose(view.<AppointmentResponse>viewGetRxLifecycle())
                .subscribe(new Action1<AppointmentResponse>() {
                    @Override
                    public void call(AppointmentResponse response) {
                        view.viewHideLoading();
                        view.viewGoToResult(response);
                    }
                });
    }

}
