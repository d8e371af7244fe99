/*
 * Shows the user's name fields and phone, and lets the user change the email or log out. onCreate
 * loads the info from UserModel into the views and keeps the loaded email in localEmail. doSave
 * sends the field's text only when it differs from that value. doExit logs out after a
 * confirmation and returns an "exit" extra to the caller. Each subscription is bound to the
 * activity lifecycle.
 */
package org.lanlavan.android.ui.physic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.util.MMToast;

public class UserInfoActivity extends OrientationActivity {

    private TextView textViewSecondName;
    private TextView textViewFirstName;
    private TextView textViewThirdName;
    private TextView textViewPhone;
    private EditText editEmail;

    private View buttonBack;
    private View buttonSave;
    private View buttonExit;

    private View foregroundProgress;

    private UserModel userModel;

    /**
     * The last email known to the server. It is replaced by the loaded value, which may be null,
     * and doSave does nothing while it is null.
     */
    private String localEmail = "";

    public UserInfoActivity(){
        this.userModel = UserModel.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);

        this.buttonBack = findViewById(R.id.button_back);
        this.textViewSecondName = (TextView) findViewById(R.id.second_name);
        this.textViewFirstName = (TextView) findViewById(R.id.first_name);
        this.textViewThirdName = (TextView) findViewById(R.id.third_name);
        this.textViewPhone = (TextView) findViewById(R.id.phone);
        this.editEmail = (EditText) findViewById(R.id.email);
        this.foregroundProgress = findViewById(R.id.foreground_progress);
        // The overlay stays hidden until a save request is in flight.
        this.foregroundProgress.setVisibility(View.GONE);
        this.buttonSave = findViewById(R.id.button_save);
        this.buttonExit = findViewById(R.id.button_exit);

        this.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doExit();
            }
        });

        this.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });

        this.userModel
                .getUserInfo()
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    // A null response leaves every field as laid out.
                    if (data != null) {
                        this.textViewSecondName.setText(data.lastName);
                        this.textViewFirstName.setText(data.firstName);
                        this.textViewThirdName.setText(data.middleName);
                        this.textViewPhone.setText(data.phoneNumber);
                        this.localEmail = data.email;
                        this.editEmail.setText(data.email);
                    }
                })
        ;
    }

    private void doSave() {
        if (this.localEmail != null) {
            String newEmail = this.editEmail.getText().toString();
            if (!newEmail.equals(this.localEmail)) {
                this.foregroundProgress.setVisibility(View.VISIBLE);
                this.userModel
                        .saveUserEmail(newEmail)
                        .compose(bindToLifecycle())
                        .subscribe(data -> {
                            this.foregroundProgress.setVisibility(View.GONE);
                            if (data == null) {
                                MMToast.show(this, getString(R.string.error_data_recieve));
                            }
                            else if (data.result == 1) {
                                this.localEmail = data.email;
                                new AlertDialog.Builder(this)
                                        .setMessage(getString(R.string.email_was_changed))
                                        .setPositiveButton(R.string.ok, null)
                                        .show();
                            }
                            else {
                                MMToast.show(this, data.error);
                            }
                        });
            }
        }
    }

    private void doExit() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.exit_account))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out first, then returns RESULT_OK with the "exit" extra.
                        // PhysicFragment checks only for the extra and restarts MainActivity.
                        LoginModel.getInstance().logout();
                        Intent intent = new Intent();
                        intent.putExtra("exit", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the analytics event each time the activity starts, not only on creation.
        YMHelper.sendAction(Action.PHYSIC_SETTINGS_SHOW_SCREEN);
    }
}
