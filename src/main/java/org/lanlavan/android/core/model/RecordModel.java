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

/**
 * Singleton wrapping the appointment and order requests. A failed request never reaches a
 * subscriber's onError: it is emitted as a single null item, so every subscriber must check for
 * null.
 */
public class RecordModel extends BaseNetModel
{
    private volatile static RecordModel instance;

    public static RecordModel getInstance() {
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
     * Emits the service list, or null when the request fails. The map below passes the value on
     * unchanged, null included.
     */
    public Observable<List<MMService>> getServicesAndPlaces()
    {
        Observable<List<MMService>> o = performRequest(MMApp.Companion.getApp().getApi(), MMApi::recordGetServices)
            .onErrorReturn(throwable -> null)
            .map(new Func1<List<MMService>, List<MMService>>() {
                @Override
                public List<MMService> call(List<MMService> list) {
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
     * Emits the dates offered for this mo_id and service_id, or null when the request fails.
     */
    public Observable<List<String>> getAvailableDates(final int mo_id, final int service_id)
    {
        Observable<List<String>> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.recordGetDates(mo_id, service_id))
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
     * Emits the times offered on the given date, or null when the request fails. The date string
     * goes to the API exactly as passed.
     */
    public Observable<List<String>> getAvailableTime(final int mo_id, final int service_id, final String date)
    {
        Observable<List<String>> o = performRequest(MMApp.Companion.getApp().getApi(), api -> api.recordGetTimes(mo_id, service_id, date))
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
     * Variant without a comment: sends an AppointmentBody. Emits the response, or null when the
     * request fails.
     */
    public Observable<AppointmentResponse> createAppointment(final int mo_id,
                                                             final int service_id,
                                                             final String date,
                                                             final String time)
    {
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(),
            api -> api.createAppointment(new AppointmentBody(mo_id, service_id, date, time)))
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
     * Same as the variant above, but sends a ClientAppointmentBody so the comment goes with the
     * appointment.
     */
    public Observable<AppointmentResponse> createAppointment(final int mo_id,
                                                             final int service_id,
                                                             final String date,
                                                             final String time,
                                                             final String comment)
    {
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(),
            api -> api.createAppointment(new ClientAppointmentBody(mo_id, service_id, date, time, comment)))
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
     * Variant that sends the person's names, phone and birth date in a NoAuthAppointmentBody. The
     * body gets the arguments in the order received here.
     */
    public Observable<AppointmentResponse> createAppointment(final int mo_id,
                                                             final int service_id,
                                                             final String date,
                                                             final String time,
                                                             final String secondName,
                                                             final String firstName,
                                                             final String lastName,
                                                             final String phoneNumber,
                                                             final String birthDate)
    {
        Observable<AppointmentResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createAppointment(new NoAuthAppointmentBody(mo_id, service_id, date, time, secondName, firstName, lastName, phoneNumber, birthDate)))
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
     * The int payment_type is turned into its string form through PaymentType before it goes into
     * the OrderBody. Emits null when the request fails.
     */
    public Observable<OrderResponse> createOrder(final int service_id,
                                                 final String name,
                                                 final String phone,
                                                 final int payment_type)
    {
        Observable<OrderResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createOrder(new OrderBody(service_id, name, phone, PaymentType.getPaymentTypeString(payment_type))))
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
     * Same as the short createOrder, but sends a NoAuthOrderBody that also carries the address
     * fields.
     */
    public Observable<OrderResponse> createOrder(final int service_id,
                                                 final String name,
                                                 final String phone,
                                                 final int payment_type,
                                                 final String address,
                                                 final String city,
                                                 final String street,
                                                 final String house,
                                                 final String flat_number)
    {
        Observable<OrderResponse> o = performRequest(MMApp.Companion.getApp().getApi(), api ->
            api.createOrder(new NoAuthOrderBody(service_id, name, phone, PaymentType.getPaymentTypeString(payment_type), address, city, street, house, flat_number)))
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
     * Unlike createOrder, the payment type goes to the API as the raw int. Emits null when the
     * request fails.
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
