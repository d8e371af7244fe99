/*
 * Shows the company's legal details and lets the user edit the name, address and email, while the
 * phone is display-only. onCreate wires the buttons and requests the current info from
 * CompanyModel. setUI fills the fields and stores the received values as a baseline in the local
 * fields. doSave sends the three edited texts only when hasChangeAnyField finds one that differs
 * from that baseline, and a successful reply refreshes both the fields and the baseline. doExit
 * asks for confirmation, logs out through LoginModel and finishes with an "exit" result for the
 * caller.
 */
package org.lanlavan.android.ui.legal;

import android.app.Activity;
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
import org.lanlavan.android.core.model.CompanyModel;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.net.response.CompanyInfoResponse;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.util.MMToast;

public class LegalInfoActivity extends OrientationActivity {

    private View buttonBack;
    private View buttonSave;
    private View buttonExit;

    private EditText name;
    private EditText address;
    private TextView phone;
    private EditText email;

    private View foregroundProgress;

    /**
     * Shared model instance that performs both the load request and the save request.
     */
    private CompanyModel companyModel = CompanyModel.getInstance();

    /**
     * Baseline of the last values received from the server, with null kept as "". They start
     * empty, so until the load completes any non-empty text in a field counts as a change.
     */
    private String localName = "";
    private String localAddress = "";
    private String localEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_info);

        buttonBack = findViewById(R.id.button_back);

        name = (EditText) findViewById(R.id.name);
        address = (EditText) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);

        foregroundProgress = findViewById(R.id.foreground_progress);
        // The overlay is shown only while a save request is running.
        foregroundProgress.setVisibility(View.GONE);

        buttonSave = findViewById(R.id.button_save);
        buttonExit = findViewById(R.id.button_exit);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doExit();
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doSave();
            }
        });

        // bindToLifecycle ties the request to the activity lifecycle, so a reply that arrives
        // after the activity has ended is dropped instead of reaching setUI.
        companyModel.getCompanyInfo()
                .compose(this.<CompanyInfoResponse>bindToLifecycle())
                .subscribe(response -> setUI(response));
    }

    private void setUI(CompanyInfoResponse response) {
        // A null reply or a null company leaves the fields and the baseline untouched, so a failed
        // load is silent.
        if (response == null || response.company == null) return;

        name.setText(response.company.name);
        // Null is stored as "" because the field shows null as empty text. With a null name the
        // field reads "" and localName is "", so hasChangeAnyField stays false.
        localName = response.company.name == null ? "" : response.company.name;

        address.setText(response.company.address);
        localAddress = response.company.address == null ? "" : response.company.address;

        email.setText(response.company.email);
        localEmail = response.company.email == null ? "" : response.company.email;

        // Phone has no baseline and doSave does not send it, so it is only shown.
        phone.setText(response.company.phone);
    }

    private void doSave() {
        // With no difference nothing is sent, and the user gets no feedback.
        boolean hasChange = hasChangeAnyField();
        if (hasChange) {
            foregroundProgress.setVisibility(View.VISIBLE);

            companyModel.setCompanyInfo(name.getText().toString(),
                    address.getText().toString(),
                    email.getText().toString())
                    .compose(this.<CompanyInfoResponse>bindToLifecycle())
                    .subscribe(response -> {
                        // Hidden before branching, so every outcome, success or failure, removes
                        // the overlay.
                        foregroundProgress.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.result == 1) {
                                // Обновляем
                                setUI(response);

                                new AlertDialog.Builder(LegalInfoActivity.this)
                                        .setMessage(getString(R.string.info_was_changed))
                                        .setPositiveButton(R.string.ok, null)
                                        .show();
                            } else {
                                MMToast.show(LegalInfoActivity.this, response.error);
                            }
                        } else {
                            MMToast.show(LegalInfoActivity.this, getString(R.string.error_data_recieve));
                        }
                    });
        }
    }

    /**
     * Compares the exact text with no trimming: a baseline of "Acme" and a field reading "Acme "
     * count as a change.
     */
    private boolean hasChangeAnyField() {
        String name2 = name.getText().toString();
        String address2 = address.getText().toString();
        String email2 = email.getText().toString();

        return (!localName.equals(name2) ||
                !localAddress.equals(address2) ||
                !localEmail.equals(email2));
    }

    private void doExit() {
        new AlertDialog.Builder(LegalInfoActivity.this)
                .setMessage(getString(R.string.exit_account))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs before the result is set, so a caller reading the extra
                        // finds the session already cleared.
                        LoginModel model = LoginModel.getInstance();
                        model.logout();
                        // Возвращаем признак выхода из аккаунта
                        Intent intent = new Intent();
                        // Back finishes without setResult, which yields RESULT_CANCELED. RESULT_OK
                        // with "exit" set to true lets the caller tell a logout from a plain
                        // return.
                        intent.putExtra("exit", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sent on every onStart, so coming back to this screen from another one also logs the
        // event.
        YMHelper.sendAction(Action.LEGAL_SETTINGS_SHOW_SCREEN);
    }
}
