package org.lanlavan.android.ui.contacts.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.contacts.entry.C_Enter_Header;

/**
 * Heading row of the contacts list, in the layout shared with the analyses' headers.
 */
public class C_Holder_Header extends C_Holder_Base<C_Enter_Header> {

    private TextView text;

    public C_Holder_Header(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void setup(C_Enter_Header item) {
        text.setText(item.header);
    }
}
