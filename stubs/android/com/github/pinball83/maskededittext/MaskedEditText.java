/*
 * Stand-in for pinball83's MaskedEditText (not served): an EditText whose unmasked text is the
 * digits the user typed, without the mask's characters.
 */
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUnmaskedText() {
        return getText().toString().replaceAll("\\D", "");
    }
}
