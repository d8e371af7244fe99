/*
 * Binds the cart's promo-code row. With no entry or a disabled one, it shows only the enter-code
 * prompt. An enabled entry shows the promo title, the code and the discount as a negative ruble
 * amount, plus a selection mark in edit mode. The card forwards every tap to the supplied
 * callback, whatever state is shown.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryCartPromo;

public class A_HolderCartPromo extends A_HolderBase<A_EntryCartPromo> {

    private TextView title;
    private TextView promocode;
    private TextView amount;
    private ImageView check;

    private View card;

    private OnSimpleClick onPromoCodeClick;

    public A_HolderCartPromo(@NonNull View root , OnSimpleClick onPromoCodeClick) {
        super(root);
        this.amount = root.findViewById(R.id.amount);
        this.promocode = root.findViewById(R.id.promocode);
        this.card = root.findViewById(R.id.card);
        this.title = root.findViewById(R.id.title);
        this.check = root.findViewById(R.id.radio_button);
        this.onPromoCodeClick = onPromoCodeClick;
    }

    @Override
    public void setup(A_EntryCartPromo entry) {
        // The listener is set before the null check, so taps still reach the callback when no
        // entry is given.
        this.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPromoCodeClick.onClick();
            }
        });

        if (entry == null) {
            this.amount.setText("");
            this.amount.setVisibility(View.GONE);
            this.promocode.setText("");
            this.promocode.setVisibility(View.GONE);
            this.check.setVisibility(View.GONE);
            this.title.setText(itemView.getContext().getString(R.string.enter_promocode));
        } else {
            // Texts are cleared as well as hidden so a reused row keeps nothing from an earlier
            // enabled entry.
            if (!entry.enabled) {
                this.amount.setText("");
                this.amount.setVisibility(View.GONE);
                this.promocode.setText("");
                this.promocode.setVisibility(View.GONE);
                this.title.setText(itemView.getContext().getString(R.string.enter_promocode));
                this.check.setVisibility(View.GONE);
            } else {
                // The mark is shown only in edit mode, with the checked or unchecked image chosen
                // by entry.check.
                if (entry.editMode) {
                    this.check.setVisibility(View.VISIBLE);
                    if (entry.check) {
                        this.check.setImageResource(R.drawable.ic_button_check_24px);
                    } else {
                        this.check.setImageResource(R.drawable.ic_button_uncheck_24px);
                    }
                } else {
                    this.check.setVisibility(View.GONE);
                }
                this.title.setText(itemView.getContext().getString(R.string.promocode));
                // The amount string is used as given after a minus sign; amount 300 shows -300 ₽.
                this.amount.setText("-" + entry.amount + " \u20BD");
                this.amount.setVisibility(View.VISIBLE);
                this.promocode.setText(entry.promocode);
                this.promocode.setVisibility(View.VISIBLE);
            }
        }
    }
}
