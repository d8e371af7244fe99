/*
 * Holder whose setup ignores the label entry and leaves the row view untouched; the activity
 * argument is unused too.
 */
package org.lanlavan.android.ui.services_common.holder;

import android.app.Activity;
import android.view.View;

import org.lanlavan.android.ui.services_common.entry.PSEntryLabel;

public class PSHolderFake extends PSHolderBase<PSEntryLabel> {

    public PSHolderFake(Activity activity, View itemView) {
         super(itemView);
    }

    @Override
    public void setup(PSEntryLabel value) {
    }
}
