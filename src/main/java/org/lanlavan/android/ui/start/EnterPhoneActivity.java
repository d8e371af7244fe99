/*
 * Screen where a user types a phone number and accepts a licence before an SMS code is requested.
 * Tapping send checks connectivity, reads the unmasked digits, shows a progress overlay and calls
 * UserModel.sendSMS. On success it opens ConfirmSMSCodeActivity with the number; otherwise it
 * toasts the server's message or a fixed fallback text. The licence checkbox starts checked and
 * gates the send button, and a clickable span inside its label opens the agreement in
 * BrowserActivity.
 */
package org.lanlavan.android.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.github.pinball83.maskededittext.MaskedEditText;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.net.MMNet;
import org.lanlavan.android.ui.common.BrowserActivity;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.util.MMToast;

public class EnterPhoneActivity extends OrientationActivity {

    /**
     * Shared singleton model, used here only for the SMS request.
     */
    private UserModel userModel = UserModel.getInstance();

    private MaskedEditText maskedEditText;
    private View foregroundProgress;
    private TextView buttonSendSMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone);

        buttonSendSMS = findViewById(R.id.button_send_sms);

        buttonSendSMS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sendSMS();
            }
        });

        foregroundProgress = findViewById(R.id.foreground_progress);
        // The overlay starts hidden; sendSMS shows it while a request is in flight.
        foregroundProgress.setVisibility(View.GONE);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EnterPhoneActivity.this.finish();
            }
        });

        maskedEditText = findViewById(R.id.phone_number);

        String span1 = getString(R.string.licence_text_pt1);
        String span2 = getString(R.string.licence_text_pt2);
        // The label is pt1, a space, then pt2; only pt2 becomes the link.
        String licenceText = span1 + " " + span2;
        SpannableString licenceSs = new SpannableString(licenceText);
        ClickableSpan licenceCs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EnterPhoneActivity.this, BrowserActivity.class);
                i.putExtra("url", "file:///android_asset/magreement.html");
                i.putExtra("title", getString(R.string.licence_title));
                startActivity(i);
            }
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The span covers exactly pt2: it starts after pt1 plus the joining space and ends at the
        // text's end. For example, a 10-char pt1 and a 5-char pt2 give a span of 11..16 on a
        // 16-char string.
        licenceSs.setSpan(licenceCs, span1.length()+1, span1.length()+span2.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppCompatCheckBox checkBox = findViewById(R.id.check_box_licence);
        // Checked before the listener is attached, so this call does not run the listener.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    buttonSendSMS.setEnabled(true);
                } else {
                    buttonSendSMS.setEnabled(false);
                }
            }
        });

        checkBox.setText(licenceSs);
        // LinkMovementMethod is required for the ClickableSpan to receive taps inside the checkbox
        // text.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void sendSMS() {
        // Returns early when the check reports offline, so no request is made and the overlay
        // stays hidden.
        if (!MMNet.checkIsOnlineUI(this)){
            return;
        }
        String value = maskedEditText.getUnmaskedText();
        // A null or empty unmasked value means no digits were entered, and the tap is ignored.
        if (value!=null && !value.isEmpty()){
            foregroundProgress.setVisibility(View.VISIBLE);

            // bindToLifecycle ends the subscription at the matching lifecycle event, so the
            // callback does not run against a finished screen.
            userModel.sendSMS(value)
                    .compose(bindToLifecycle())
                    .subscribe(resultWithMessage -> {
                        // The overlay is hidden on every response before branching on the result.
                        foregroundProgress.setVisibility(View.GONE);
                        if (resultWithMessage.result){
                            goToConfirm(value);
                        } else if (resultWithMessage.message != null){
                            MMToast.show(this, resultWithMessage.message);
                        } else {
                            MMToast.show(this, "Сервис временно не работает, попробуйте позже.");
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, including returns to this screen from the confirm screen.
        YMHelper.sendAction(Action.START_SHOW_SCREEN_ENTER_PHONE_NUMBER);
    }

    private void goToConfirm(String phoneNumber){
        Intent i = new Intent(this, ConfirmSMSCodeActivity.class);
        // The number is passed as unmasked digits under the "phone" key.
        i.putExtra("phone", phoneNumber);
        startActivity(i);
    }
}
