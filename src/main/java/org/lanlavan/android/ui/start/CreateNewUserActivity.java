/*
 * Registration form for a phone number that was confirmed earlier and arrives in the "phone"
 * extra. ButterKnife binds the views and click handlers. The birth date comes from a
 * DatePickerDialog and is kept as dd.MM.yyyy text. Sex comes from a StringPickerDialog, whose
 * result returns through onStringPickerDialogPicked under REQUEST_SEX. doSend checks the required
 * fields, turns the date into yyyy-MM-dd and the sex into M or F, and calls
 * UserModel.createNewUser. On success it logs in with the returned message.
 */
package org.lanlavan.android.ui.start;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.dialog.StringPickerDialog;
import org.lanlavan.android.util.MMToast;

public class CreateNewUserActivity extends OrientationActivity  implements StringPickerDialog.StringPickerDialogListener {


    /**
     * Key that tells the sex picker's result apart in the picker listener callbacks.
     */
    public static final String REQUEST_SEX = "REQUEST_SEX";

    @BindView(R.id.button_back) View buttonBack;
    @BindView(R.id.button_send) View buttonSend;

    @BindView(R.id.foreground_progress) View foregroundProgress;

    @BindView(R.id.second_name_label) TextView secondNameLabel;
    @BindView(R.id.second_name) EditText        secondName;
    @BindView(R.id.first_name_label) TextView   firstNameLabel;
    @BindView(R.id.first_name) EditText         firstName;
    @BindView(R.id.third_name_label) TextView   thirdNameLabel;
    @BindView(R.id.third_name) EditText         thirdName;
    @BindView(R.id.birth_label) TextView birthLabel;
    @BindView(R.id.birth) TextView              birth;
    @BindView(R.id.email_label) TextView        emailLabel;
    @BindView(R.id.email) EditText              email;

    @BindView(R.id.sex_label) TextView          sexLabel;
    @BindView(R.id.sex) TextView                sex;

    /**
     * -1 until a choice is made, then 0 for male or 1 for female; only the picker callback sets
     * it.
     */
    int pickedSex = -1;

    private String phone;
    private UserModel userModel = UserModel.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_user);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");

        this.foregroundProgress.setVisibility(View.GONE);

        setRequiredFields();
    }

    @OnClick(R.id.button_back)
    void callButtonBack() {
        finish();
    }

    @OnClick(R.id.button_send)
    void callSendButton() {
        doSend();
    }

    @OnClick(R.id.birth)
    void callBirthField() {
        doPickDate();
    }

    @OnClick(R.id.sex)
    void callSexField() {
        doPickSex();
    }

    /**
     * The third name is neither starred nor checked, so it may be sent empty.
     */
    private void setRequiredFields() {
        setLabelWithStar(secondNameLabel);
        setLabelWithStar(firstNameLabel);
        setLabelWithStar(birthLabel);
        setLabelWithStar(emailLabel);
        setLabelWithStar(sexLabel);
    }

    /**
     * Appends "*" to the label's current text, so each call adds another star.
     */
    private void setLabelWithStar(TextView label) {
        String txt = label.getText().toString();
        txt += "*";
        label.setText(txt);
    }

    /**
     * Checks the fields in order (last name, first name, birth date, email, sex) and stops at the
     * first empty one, showing only that error; content is not checked, only emptiness.
     */
    private boolean isAllRequiredFieldsFilled() {
        if (TextUtils.isEmpty(secondName.getText().toString())) {
            MMToast.show(this, getString(R.string.error_enter_last_name));
            return false;
        }
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            MMToast.show(this, getString(R.string.error_enter_first_name));
            return false;
        }
        if (TextUtils.isEmpty(birth.getText().toString())) {
            MMToast.show(this, getString(R.string.error_enter_birth_date));
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            MMToast.show(this, getString(R.string.error_enter_email));
            return false;
        }
        if (TextUtils.isEmpty(sex.getText().toString())) {
            MMToast.show(this, getString(R.string.error_enter_sex));
            return false;
        }
        return true;
    }

    private void doSend() {
        if (!isAllRequiredFieldsFilled()) return;


        foregroundProgress.setVisibility(View.VISIBLE);

        SimpleDateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // The text is written by the date picker in this same pattern, so 05.03.1990 is sent
            // as 1990-03-05.
            date = df1.parse(birth.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strDate = df2.format(date.getTime());

        // 0 gives M and any other value gives F; the sex text is only set together with pickedSex,
        // so here it is 0 or 1.
        String sexQ = "M";
        if (pickedSex == 0) {
            sexQ = "M";
        } else {
            sexQ = "F";
        }

        // Arguments go in this order: last, first and third name, date, email, sex, phone.
        userModel.createNewUser(
                secondName.getText().toString(),
                firstName.getText().toString(),
                thirdName.getText().toString(),
                strDate,
                email.getText().toString(),
                sexQ,
                phone)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    foregroundProgress.setVisibility(View.GONE);
                    if (result.result) {
                        login(result.message);
                    } else if (result.message != null) {
                        MMToast.show(CreateNewUserActivity.this, result.message);
                    } else {
                        MMToast.show(CreateNewUserActivity.this, "Сервис временно не работает, попробуйте позже.");
                    }
                });
    }

    private void doPickSex() {
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();

        list.list.add(new StringPickerDialog.StringPickerDialogItem(0, getString(R.string.sex_male), this.pickedSex == 0));
        list.list.add(new StringPickerDialog.StringPickerDialogItem(1, getString(R.string.sex_female), this.pickedSex == 1));
        StringPickerDialog.showDialog(this, REQUEST_SEX, list);
    }

    /**
     * Opens the picker at the date already in the field, or at today when the field is empty.
     */
    private void doPickDate() {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        String strDate = birth.getText().toString();

        if (!TextUtils.isEmpty(strDate)) {
            SimpleDateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");
            Date date = null;
            try {
                date = df1.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
        }

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as is DatePickerDialog's month, so it is passed through
        // unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a DatePickerDialog and show it
        DatePickerDialog datePicker = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            // Starts from now and overwrites year, month and day; the time of day is dropped by
            // the date-only format.
            final Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.YEAR, year1);
            c1.set(Calendar.MONTH, monthOfYear);
            c1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");
            String strDate1 = df1.format(c1.getTime());

            birth.setText(strDate1);
        }, year, month, day);

        datePicker.show();
    }

    @Override
    public void onStringPickerDialogPicked(String requestKey, int which) {
        // Results under other keys are ignored; which is 0 or 1, matching both the ids and the
        // positions of the two items added in doPickSex.
        if (requestKey.equals(REQUEST_SEX)) {
            this.pickedSex = which;
            if (which == 0) sex.setText(getString(R.string.sex_male));
            else if (which == 1) sex.setText(getString(R.string.sex_female));
        }
    }

    /**
     * Cancelling the picker leaves the current choice unchanged.
     */
    @Override
    public void onStringPickerDialogNegativeClick(String requestKey) {

    }
}
