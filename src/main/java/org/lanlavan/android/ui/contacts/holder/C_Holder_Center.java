/*
 * Binds a medical-center entry to a card row showing metro and address, and sends the entry's
 * center to a click callback supplied by the adapter. The views are looked up once in the
 * constructor and reused each time setup binds a new entry.
 */
package org.lanlavan.android.ui.contacts.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.contact.MedCenter;
import org.lanlavan.android.ui.contacts.entry.C_Entry_Center;
import org.lanlavan.android.ui.onclicks.OnClick1;

public class C_Holder_Center extends C_Holder_Base<C_Entry_Center> {

    private View card;
    private View metro_image;
    private TextView metro_name;
    private TextView address;
    private OnClick1<MedCenter> onMedCenterClick;

    public C_Holder_Center(View itemView, OnClick1<MedCenter> onMedCenterClick) {
        super(itemView);
        card = itemView.findViewById(R.id.card);
        metro_image = itemView.findViewById(R.id.metro_image);
        metro_name = (TextView) itemView.findViewById(R.id.metro_name);
        address = (TextView) itemView.findViewById(R.id.address);
        this.onMedCenterClick = onMedCenterClick;
    }

    @Override
    public void setup(C_Entry_Center entry) {
        // A null entry or a null center returns before any view is touched.
        if(entry == null || entry.medCenter == null) {
            return;
        }

        // A missing metro is replaced on the shared entry object itself with a placeholder label,
        // so later readers of that entry see the label too.
        if(entry.medCenter.metro == null) {
            entry.medCenter.metro = "Метро не указано";
        }

        //Если нет метро - убираем иконку метро и его имя
        if(entry.medCenter.metro == null) {
            metro_image.setVisibility(View.GONE);
            metro_name.setVisibility(View.GONE);
        } else {
            metro_image.setVisibility(View.VISIBLE);
            metro_name.setVisibility(View.VISIBLE);
            metro_name.setText(entry.medCenter.metro);
        }

        address.setText(entry.medCenter.address);
        // The listener is replaced on every setup, so a recycled holder reports the center of its
        // current entry rather than an earlier one.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMedCenterClick.onClick(entry.medCenter);
            }
        });
    }
}
