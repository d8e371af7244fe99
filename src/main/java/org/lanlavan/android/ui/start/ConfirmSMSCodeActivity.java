/*
 * Second step of phone sign-in: the user types the code sent by SMS to the number in the "phone"
 * extra. The login button sends the phone and code to UserModel.confirmSMS. On success, the screen
 * either logs in with the returned message or opens CreateNewUserActivity. A Countdown task on a
 * Timer ticks once a second and posts to a main-thread Handler, which shows the seconds left and
 * keeps the "send another code" button disabled for 60 s. Pressing that button afterwards restarts
 * the countdown and asks for a new SMS. onDestroy cancels the Timer.
 */
package org.lanlavan.android.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.net.MMNet;
import org.lanlavan.android.net.pojo.ResultWithMessageAndAction;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.util.MMToast;

public class ConfirmSMSCodeActivity extends OrientationActivity {

    private String phone;
    private View loginButton;
    private EditText codeFromSms;
    private UserModel userModel = UserModel.getInstance();
    private View sendAnotherCodeButton;
    private TextView newCodeText;
    /**
     * Milliseconds left before another code may be requested, starting at 60000 and dropping by
     * 1000 each tick; it is read and written only on the main thread.
     */
    private int timer = 1000 * 60;
    private View foregroundProgress;
    /**
     * Made on the main thread in onCreate; Countdown posts through it because TimerTask runs on
     * the Timer's own thread, while views must be changed on the UI thread.
     */
    private Handler m_handler;
    /**
     * One Timer for the whole screen; each countdown is a new task scheduled on it.
     */
    private Timer timerObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_smscode);
        m_handler = new Handler();

        phone = getIntent().getStringExtra("phone");

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        foregroundProgress = findViewById(R.id.foreground_progress);
        // The progress overlay stays hidden until a request is in flight.
        foregroundProgress.setVisibility(View.GONE);


        codeFromSms = findViewById(R.id.code_from_sms);
        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSMSCode(codeFromSms.getText().toString());
            }
        });

        sendAnotherCodeButton = findViewById(R.id.send_another_code);
        // Disabled from the start because the first countdown begins at once.
        sendAnotherCodeButton.setEnabled(false);
        newCodeText = findViewById(R.id.new_code_text);
        sendAnotherCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendAnotherCodeButton.isEnabled()) {
                    // Restarts the 60 s lock with a new Countdown on the screen's Timer (the last
                    // one has ended, as the button is enabled), then requests the code.
                    timer = 1000 * 60;
                    newCodeText.setVisibility(View.VISIBLE);
                    TimerTask timerTaskObj = new Countdown();
                    // The countdown restarts before sendSMS, so it runs even when the offline
                    // check stops the request.
                    timerObj.schedule(timerTaskObj, 10, 1000);
                    sendSMS();
                }
            }
        });


        // The first tick comes after 10 ms and then one every second: the text shows 60, 59 and so
        // on down to 0, which makes 61 ticks.
        timerObj = new Timer();
        TimerTask timerTaskObj = new Countdown();
        timerObj.schedule(timerTaskObj, 10, 1000);
    }

    /**
     * Each run only posts one tick to the main thread, where the timer field and the views are
     * changed.
     */
    class Countdown extends TimerTask {
        @Override
        public void run() {
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // The button is disabled again on every tick, so it stays off for the whole
                    // countdown.
                    sendAnotherCodeButton.setEnabled(false);
                    String secondsWord = "";
                    // The word form is chosen by the last digit of the seconds: 1 uses sekundu, 2
                    // to 4 use sekundi, and 0 or 5 to 9 use sekund, as do 11 to 19.
                    switch ((timer / 1000) % 100 / 10 == 1 ? 0 : (timer / 1000) % 10) {
                        // Traced: 21 s has tens digit 2, so 21 % 10 = 1 picks case 1; 12 s has
                        // tens digit 1, so the selector is forced to 0; 60 s gives 0 as well.
                        case 0:
                            secondsWord = getString(R.string.sekund);
                            break;
                        case 1:
                            secondsWord = getString(R.string.sekundu);
                            break;
                        case 2:
                            secondsWord = getString(R.string.sekundi);
                            break;
                        case 3:
                            secondsWord = getString(R.string.sekundi);
                            break;
                        case 4:
                            secondsWord = getString(R.string.sekundi);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            secondsWord = getString(R.string.sekund);
                            break;
                    }


                    newCodeText.setText(getString(R.string.you_can_request_new_code2, String.valueOf(timer / 1000) + " " + secondsWord));
                    // The value is lowered after it is shown, so the text reaches 0 before the
                    // lock ends.
                    timer = timer - 1000;
                    // Once 0 has been shown, timer becomes -1000; cancelling stops only this task,
                    // so the Timer can still take a new Countdown.
                    if (timer < 0) {
                        Countdown.this.cancel();
                        newCodeText.setVisibility(View.GONE);
                        sendAnotherCodeButton.setEnabled(true);
                    }
                }
            });
        }
    }


    private void sendSMS() {
        // Returns without a request when MMNet.checkIsOnlineUI reports no connection.
        if (!MMNet.checkIsOnlineUI(this)) return;
        foregroundProgress.setVisibility(View.VISIBLE);
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        userModel.sendSMS(phone)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    foregroundProgress.setVisibility(View.GONE);
                    // On success, the server's message is shown only when one is given; on failure
                    // without a message, a fixed service-unavailable text is shown.
                    if (result.result) {
                        if (result.message != null) {
                            MMToast.show(ConfirmSMSCodeActivity.this, result.message);
                        }
                    } else if (result.message != null) {
                        MMToast.show(ConfirmSMSCodeActivity.this, result.message);
                    } else {
                        MMToast.show(ConfirmSMSCodeActivity.this, "Сервис временно не работает, попробуйте позже.");
                    }
                });
    }

    private void confirmSMSCode(final String code) {
        if (!MMNet.checkIsOnlineUI(this)) return;

        // An empty code is ignored without any message.
        if ((code == null) || (code.isEmpty())) {
            return;
        }
        foregroundProgress.setVisibility(View.VISIBLE);
        userModel.confirmSMS(phone, code)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    foregroundProgress.setVisibility(View.GONE);
                    // A successful result with any other action hides the overlay and does nothing
                    // more.
                    if (result.result) {
                        // action 0: existing user, log in; action 1: register a new user
                        if (result.action == ResultWithMessageAndAction.ACTION_NO_ACTION) {
                            login(result.message);
                        } else if (result.action == ResultWithMessageAndAction.ACTION_CREATE_NEW_USER) {
                            createNewUser();
                        }
                    } else if (result.message != null) {
                        MMToast.show(ConfirmSMSCodeActivity.this, result.message);
                    } else {
                        MMToast.show(ConfirmSMSCodeActivity.this, "Сервис временно не работает, попробуйте позже.");
                    }
                });
    }

    /**
     * Passes the phone on under the same "phone" key this screen reads; this screen stays below
     * the new one.
     */
    private void createNewUser() {
        Intent intent = new Intent(this, CreateNewUserActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.START_SHOW_SCREEN_CHECK_YOUR_PHONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer and any countdown still scheduled on it.
        timerObj.cancel();
    }
}
