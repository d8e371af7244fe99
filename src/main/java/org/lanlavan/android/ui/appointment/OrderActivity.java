/*
 * Hosts the booking form as the passive view of OrderPresenter: row listeners forward each tap to
 * the presenter, which answers through the view methods below to fill rows, open pickers or show
 * loading. Each picker dialog is opened with a request key, and onStringPickerDialogPicked uses
 * that key to route the chosen id back to the matching presenter setter. The mode flags read in
 * onCreate are fixed for the life of the screen and handed to the presenter, which is created only
 * after all views are bound. On success the form gives way to a result panel; on failure the form
 * stays.
 */
package org.lanlavan.android.ui.appointment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.CartModel;
import org.lanlavan.android.core.model.CartNotifyForUpdateSingleton;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.net.pojo.record.MMPlace;
import org.lanlavan.android.net.pojo.record.MMService;
import org.lanlavan.android.net.response.AppointmentResponse;
import org.lanlavan.android.net.response.CartResponse;
import org.lanlavan.android.net.response.OrderResponse;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.dialog.StringPickerDialog;
import org.lanlavan.android.util.MMToast;

/**
 * The order and appointment form: service, place, date, time and, for an order, the pay type.
 * OrderPresenter drives it; a guest also gives contacts. PARAM_IS_ORDER tells an order (the cart's
 * analyses) from an appointment; PARAM_CLIENT_ID books for a company's employee.
 */
public class OrderActivity extends OrientationActivity implements OrderView, StringPickerDialog.StringPickerDialogListener {

    /**
     * Intent extra key; when it is absent the value is false, so the screen opens as an
     * appointment.
     */
    public static final String PARAM_IS_ORDER = "PARAM_IS_ORDER";
    /**
     * Intent extra key for the employee's client id; when it is absent the value is null, and that
     * null is passed as is to the presenter.
     */
    public static final String PARAM_CLIENT_ID = "PARAM_CLIENT_ID";

    /**
     * Each picker is tagged with one of these keys so its callback can be routed. They must stay
     * distinct, because the switch in onStringPickerDialogPicked matches on them.
     */
    private static final String REQUEST_SERVICE = "service";
    private static final String REQUEST_PLACE = "place";
    private static final String REQUEST_DATE = "date";
    private static final String REQUEST_TIME = "time";
    private static final String REQUEST_PAYMENT = "payment";

    private OrderPresenter presenter;

    /**
     * Both flags are set once in onCreate, so a login made while this screen is open does not
     * change which order call the button makes.
     */
    private boolean isOrderMode;
    private boolean isLoginned;

    private View serviceRow;
    private View placeRow;
    private View dateRow;
    private View timeRow;
    private View paymentRow;
    private TextView service;
    private TextView place;
    private TextView date;
    private TextView time;
    private TextView payment;

    private View contactsLayout;
    private EditText lastName;
    private EditText firstName;
    private EditText middleName;
    private EditText phone;
    private EditText email;

    private TextView button;
    private View content;
    private View progress;
    private View foregroundProgress;
    private View resultLayout;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        isOrderMode = getIntent().getBooleanExtra(PARAM_IS_ORDER, false);
        isLoginned = LoginModel.getInstance().isLoginned();

        ((TextView) findViewById(R.id.app_bar_title)).setText(isOrderMode ? R.string.order_title : R.string.appointment_title);
        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        serviceRow = findViewById(R.id.service_row);
        placeRow = findViewById(R.id.place_row);
        dateRow = findViewById(R.id.date_row);
        timeRow = findViewById(R.id.time_row);
        paymentRow = findViewById(R.id.payment_row);
        service = (TextView) findViewById(R.id.service);
        place = (TextView) findViewById(R.id.place);
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);
        payment = (TextView) findViewById(R.id.payment);

        contactsLayout = findViewById(R.id.contacts_layout);
        lastName = (EditText) findViewById(R.id.last_name);
        firstName = (EditText) findViewById(R.id.first_name);
        middleName = (EditText) findViewById(R.id.middle_name);
        phone = (EditText) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);

        button = (TextView) findViewById(R.id.button);
        content = findViewById(R.id.content);
        progress = findViewById(R.id.progress);
        foregroundProgress = findViewById(R.id.foreground_progress);
        resultLayout = findViewById(R.id.result_layout);
        resultText = (TextView) findViewById(R.id.result_text);

        // The pay type is chosen only for an order; the contacts are asked only of a guest.
        paymentRow.setVisibility(isOrderMode ? View.VISIBLE : View.GONE);
        contactsLayout.setVisibility(isLoginned ? View.GONE : View.VISIBLE);
        button.setText(isOrderMode ? R.string.order_button : R.string.appointment_button);
        // The foreground spinner starts hidden; viewShowForegroundLoading shows it over the
        // content without hiding the form.
        foregroundProgress.setVisibility(View.GONE);

        // Rows only forward taps, and the presenter decides what to open. A row disabled through
        // showRow does not deliver clicks to these listeners.
        serviceRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickService();
            }
        });
        placeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickPlace();
            }
        });
        dateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickDate();
            }
        });
        timeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickTime();
            }
        });
        paymentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickPaymentType();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server already knows a logged-in user, so only a guest's contacts are sent.
                // The fields go as raw text, possibly empty, and no check is made here.
                if (isLoginned) {
                    presenter.makeOrderAsLoginned();
                } else {
                    presenter.makeOrderAsNotLoginned(
                            lastName.getText().toString(),
                            firstName.getText().toString(),
                            middleName.getText().toString(),
                            phone.getText().toString(),
                            email.getText().toString());
                }
            }
        });
        // The result panel's button closes the screen.
        findViewById(R.id.result_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created last because the presenter calls back into view methods that use the fields
        // bound above; requestServices starts the first load.
        presenter = new OrderPresenter(this, this, isOrderMode, isLoginned, getIntent().getStringExtra(PARAM_CLIENT_ID));
        presenter.requestServices();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so returning to the screen is counted again.
        YMHelper.sendAction(isOrderMode ? Action.ORDER_SHOW_SCREEN : Action.APPOINTMENT_SHOW_SCREEN);
    }

    // ======================================================
    // StringPickerDialogListener
    // ======================================================

    @Override
    public void onStringPickerDialogPicked(String request, int id) {
        // Routes the pick by the key the dialog was opened with, and an unknown key is ignored.
        // The meaning of id depends on the key: it is a service or place id, or a list position
        // for date, time and pay type.
        switch (request) {
            case REQUEST_SERVICE:
                presenter.setService(id);
                break;
            case REQUEST_PLACE:
                presenter.setPlace(id);
                break;
            case REQUEST_DATE:
                presenter.setDate(id);
                break;
            case REQUEST_TIME:
                presenter.setTime(id);
                break;
            case REQUEST_PAYMENT:
                presenter.setPaymentType(id);
                break;
        }
    }

    /**
     * Cancelling a picker leaves the current choice as it was.
     */
    @Override
    public void onStringPickerDialogNegativeClick(String request) {
    }

    // ======================================================
    // OrderView
    // ======================================================

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // Lets the presenter tie its subscriptions to this activity, so they end with its
        // lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void viewShowViewErrorMessage(String errorMessage) {
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void viewShowViewToast(String toastMessage) {
        MMToast.show(this, toastMessage);
    }

    @Override
    public void viewShowServicesDialog(List<MMService> array, int activeId) {
        // Each item carries the service's own id, so the pick returns that id rather than a
        // position; the item whose id equals activeId is marked as chosen.
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();
        for (MMService s : array) {
            list.list.add(new StringPickerDialog.StringPickerDialogItem(s.id, s.name, s.id == activeId));
        }
        StringPickerDialog.showDialog(this, REQUEST_SERVICE, list);
    }

    @Override
    public void viewShowServices(String name, boolean isActive) {
        showRow(serviceRow, service, name, isActive);
    }

    @Override
    public void viewShowPlacesDialog(List<MMPlace> array, int activeId) {
        // Same scheme as services: items are keyed by place id and labelled with the address.
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();
        for (MMPlace p : array) {
            list.list.add(new StringPickerDialog.StringPickerDialogItem(p.id, p.address, p.id == activeId));
        }
        StringPickerDialog.showDialog(this, REQUEST_PLACE, list);
    }

    @Override
    public void viewShowPlaces(String address, boolean isActive) {
        showRow(placeRow, place, address, isActive);
    }

    @Override
    public void viewShowDateDialog(List<String> array, String activeDate) {
        // Dates have no ids, so positionsList numbers them by position and marks the current one
        // by matching text.
        StringPickerDialog.showDialog(this, REQUEST_DATE, positionsList(array, activeDate));
    }

    @Override
    public void viewShowDates(String date, boolean isActive) {
        showRow(dateRow, this.date, date, isActive);
    }

    @Override
    public void viewShowTimeDialog(List<String> array, String activeTime) {
        StringPickerDialog.showDialog(this, REQUEST_TIME, positionsList(array, activeTime));
    }

    @Override
    public void viewShowTimes(String time, boolean isActive) {
        showRow(timeRow, this.time, time, isActive);
    }

    @Override
    public void viewShowPayment(String name) {
        payment.setText(name);
    }

    @Override
    public void viewShowPaymentDialog(List<String> array, int activeId) {
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();
        // Pay types are numbered by position, so activeId is an index; for example, activeId 1
        // marks the second entry, and the pick returns that index.
        for (int i = 0; i < array.size(); i++) {
            list.list.add(new StringPickerDialog.StringPickerDialogItem(i, array.get(i), i == activeId));
        }
        StringPickerDialog.showDialog(this, REQUEST_PAYMENT, list);
    }

    @Override
    public void viewShowActiveButton(boolean isActive) {
        button.setEnabled(isActive);
    }

    @Override
    public void viewGoToResult(int paymentType, OrderResponse response) {
        // The result code is logged first, even on failure. Only result 1 counts as success; any
        // other value, or a null response, is shown as an error and the form stays.
        sendResultAction(response);
        if (response != null && response.result == 1) {
            // The ordered analyses have left the cart: refresh its cache and the badge, then the
            // cart and analysis screens.
            CartModel.getInstance().getCart()
                    .compose(this.<CartResponse>bindToLifecycle())
                    .subscribe(cart -> CartNotifyForUpdateSingleton.getInstance().onNext(1));
            // The pay type is named only by comparing it with TYPE_CASH, so any other value is
            // shown as card.
            showResult(getString(R.string.order_result_success, response.order_number, response.total,
                    getString(paymentType == PaymentType.TYPE_CASH ? R.string.order_paytype_value_cash : R.string.order_paytype_value_card)));
        } else {
            showError(response);
        }
    }

    @Override
    public void viewGoToResult(AppointmentResponse response) {
        sendResultAction(response);
        if (response != null && response.result == 1) {
            // The confirmation repeats the date and time exactly as the rows show them, read back
            // from the TextViews.
            showResult(getString(R.string.appointment_result_success, date.getText(), time.getText()));
        } else {
            showError(response);
        }
    }

    @Override
    public void viewShowLoading() {
        // Full loading hides the whole form behind the spinner.
        content.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideLoading() {
        content.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        // Also clears the foreground spinner, so this one call ends either kind of loading.
        foregroundProgress.setVisibility(View.GONE);
    }

    @Override
    public void viewShowForegroundLoading() {
        foregroundProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideForegroundLoading() {
        foregroundProgress.setVisibility(View.GONE);
    }

    // ======================================================

    private void showRow(View row, TextView value, String text, boolean isActive) {
        // Disabling greys out the value, and it also stops taps on the row from reaching its click
        // listener.
        value.setText(text);
        row.setEnabled(isActive);
        value.setEnabled(isActive);
    }

    private StringPickerDialog.StringPickerDialogList positionsList(List<String> array, String active) {
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();
        for (int i = 0; i < array.size(); i++) {
            // Marks by equal text. If active is null or matches no entry, nothing is marked; if
            // the same text appears twice, both entries are marked.
            list.list.add(new StringPickerDialog.StringPickerDialogItem(i, array.get(i), array.get(i).equals(active)));
        }
        return list;
    }

    private void sendResultAction(AppointmentResponse response) {
        // Orders and appointments share this event, tagged with the result code; an OrderResponse
        // arrives here through its AppointmentResponse type. A null response sends nothing.
        if (response != null) {
            YMHelper.sendAction(Action.ORDER_RESULT_SHOW_SCREEN, String.valueOf(response.result));
        }
    }

    /**
     * A failed request keeps the form, so another time can be picked.
     */
    private void showError(AppointmentResponse response) {
        // Null means no usable reply arrived and gives a generic toast; otherwise the server's
        // error text is shown in a dialog.
        if (response == null) {
            viewShowViewToast(getString(R.string.error_data_recieve));
        } else {
            viewShowViewErrorMessage(response.error);
        }
    }

    private void showResult(String text) {
        // The form stays hidden from here on; the only ways out are the result button and back.
        content.setVisibility(View.GONE);
        resultText.setText(text);
        resultLayout.setVisibility(View.VISIBLE);
    }
}
