/*
 * Wraps the booking endpoints of the app's API as RxJava Observables: listing services, the dates
 * and times free for a chosen service and place, creating an appointment or an order, and
 * confirming an order. Each method hands a call on MMApp's shared API to
 * BaseNetModel.performRequest and turns any error into a null item, so subscribers check for null
 * instead of handling onError. The class keeps no per-request state, and one lazily created
 * instance is shared through getInstance.
 */
package org.lanlavan.android.core.model;

import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.MMApi;
import org.lanlavan.android.net.body.AppointmentBody;
import org.lanlavan.android.net.body.ClientAppointmentBody;
import org.lanlavan.android.net.body.NoAuthAppointmentBody;
import org.lanlavan.android.net.body.NoAuthOrderBody;
import org.lanlavan.android.net.body.OrderBody;
import org.lanlavan.android.net.pojo.record.MMService;
import org.lanlavan.android.net.response.AppointmentResponse;
import org.lanlavan.android.net.response.OrderResponse;
import org.lanlavan.android.ui.appointment.PaymentType;

import rx.Observable;
import rx.functions.Func1;

public class RecordModel extends BaseNetModel
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static RecordModel instance;

    public static RecordModel getInstance() {
        // Reading the field once into a local keeps the usual already-created path to one volatile
        // read. The second check inside the lock stops two threads that both saw null from each
        // creating an instance.
        RecordModel localInstance = instance;
        if (localInstance == null) {
            synchronized (RecordModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new RecordModel();
                }
            }
        }

        return instance;
    }

    /**
     * Emits the services list from recordGetServices, or a single null when the request fails.
     */
    public Observable<List<MMService>> getServicesAndPlaces()
    {
        // onErrorReturn turns any failure of the request into a null item, and the map after it
        // passes the list or null through unchanged, so a subscriber gets one item either way.
        Observable<List<MMService>> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::recordGetServices)
            .onErrorReturn(throwable -> null)
            .map(new Func1<List<MMService>, List<MMService>>() {
                @Override
                public List<MMService> call(List<MMService> list) {
                    // Passes the list through as is, null included. RxJava 1 allows null items, so
                    // the null from onErrorReturn reaches subscribers.
                    if (list != null) {
                        return list;
                    } else {
                        return null;
                    }
                }
            });

        return o;
    }

    /**
     * Emits the dates offered for this service_id and place_id, or null when the request fails.
     */
    public Observable<List<String>> getAvailableDates(final int service_id, final int place_id)
    {
        Observable<List<String>> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.recordGetDates(service_id, place_id))
            .onErrorReturn(throwable -> null)
            .map(new Func1<List<String>, List<String>>() {
                @Override
                public List<String> call(List<String> date_list) {
                    if (date_list != null) {
                        return date_list;
                    } else {
                        return null;
                    }
                }
            });

        return o;
    }

    /**
     * Emits the time slots the server returns for service_id, place_id and date, or null when the
     * request fails; the date string goes to recordGetTimes exactly as given.
     */
    public Observable<List<String>> getAvailableTime(final int service_id, final int place_id, final String date)
    {
        Observable<List<String>> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.recordGetTimes(service_id, place_id, date))
            .onErrorReturn(throwable -> null)
            .map(list -> {
                if (list != null) {
                    return list;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Variant without a client id: sends an AppointmentBody. Emits the response, or null when the
     * request fails.
     */
    public Observable<AppointmentResponse> createAppointment(final int service_id,
                                                             final int place_id,
                                                             final String date,
                                                             final String time)
    {
        // Wraps the four fields in an AppointmentBody. All three overloads use the same
        // createAppointment API call and differ only in the body type they build.
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(),
            api -> api.createAppointment(new AppointmentBody(service_id, place_id, date, time)))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Same as the variant above, but sends a ClientAppointmentBody so the client id goes with the
     * appointment.
     */
    public Observable<AppointmentResponse> createAppointment(final int service_id,
                                                             final int place_id,
                                                             final String date,
                                                             final String time,
                                                             final String client_id)
    {
        // client_id goes into the ClientAppointmentBody unchanged after date and time, and the
        // response is handled the same way as in the other overloads.
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(),
            api -> api.createAppointment(new ClientAppointmentBody(service_id, place_id, date, time, client_id)))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Variant that sends the person's names, phone and email in a NoAuthAppointmentBody. The
     * body gets the arguments in the order received here.
     */
    public Observable<AppointmentResponse> createAppointment(final int service_id,
                                                             final int place_id,
                                                             final String date,
                                                             final String time,
                                                             final String secondName,
                                                             final String firstName,
                                                             final String middleName,
                                                             final String phoneNumber,
                                                             final String email)
    {
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createAppointment(new NoAuthAppointmentBody(service_id, place_id, date, time, secondName, firstName, middleName, phoneNumber, email)))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * payment_type is an int code that PaymentType.getPaymentTypeString converts into the string
     * the OrderBody carries. Emits the OrderResponse, or null when the request fails.
     */
    public Observable<OrderResponse> createOrder(final int place_id,
                                                 final String date,
                                                 final String time,
                                                 final int payment_type)
    {
        // The payment code is converted inside the lambda, so the conversion runs only when
        // performRequest invokes the call.
        Observable<OrderResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createOrder(new OrderBody(place_id, date, time, PaymentType.getPaymentTypeString(payment_type))))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Same as the short createOrder, but sends a NoAuthOrderBody that also carries the contact
     * fields.
     */
    public Observable<OrderResponse> createOrder(final int place_id,
                                                 final String date,
                                                 final String time,
                                                 final int payment_type,
                                                 final String lastName,
                                                 final String firstName,
                                                 final String middleName,
                                                 final String phone,
                                                 final String email)
    {
        // Converts payment_type the same way as the short overload before building the body; the
        // contact fields follow it in lastName, firstName, middleName, phone, email order.
        Observable<OrderResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createOrder(new NoAuthOrderBody(place_id, date, time, PaymentType.getPaymentTypeString(payment_type), lastName, firstName, middleName, phone, email)))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }

    /**
     * Confirms order_id with the chosen payment type. Unlike createOrder, payment_type goes to
     * confirmOrder as the raw int and is not converted through PaymentType. Emits an
     * AppointmentResponse, or null when the request fails.
     */
    public Observable<AppointmentResponse> confirmOrder(final int payment_type, final long order_id)
    {
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.confirmOrder(payment_type, order_id))
            .onErrorReturn(throwable -> null)
            .map(response -> {
                if (response != null) {
                    return response;
                } else {
                    return null;
                }
            });

        return o;
    }
}
