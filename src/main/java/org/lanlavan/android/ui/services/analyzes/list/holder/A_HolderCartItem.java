/*
 * Binds a cart-item entry to its card: name, price with an optional crossed-out original, a
 * code-and-period info line and, in edit mode, a selection mark. Views are looked up once in the
 * constructor and reused on every setup, so setup must reset anything an earlier entry may have
 * changed. In edit mode a card tap reports the holder's adapter position to the supplied callback.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryCartItem;

public class A_HolderCartItem extends A_HolderBase<A_EntryCartItem> {

    private CardView card;
    private TextView name;
    private TextView text;
    private TextView text_strike_through;
    private TextView analysis_info;
    private ImageView check;

    private OnClickInt onItemClick;

    public A_HolderCartItem(@NonNull View root, OnClickInt onItemClick) {
        super(root);
        name = root.findViewById(R.id.name);
        card = root.findViewById(R.id.card);
        text_strike_through = root.findViewById(R.id.text_strike_through);
        text = root.findViewById(R.id.text);
        check = root.findViewById(R.id.radio_button);
        analysis_info = root.findViewById(R.id.analysis_info);

        // ORs strike-through into the existing paint flags so other flags stay set. This is done
        // once because the view is reused.
        text_strike_through.setPaintFlags(text_strike_through.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        this.onItemClick = onItemClick;
    }

    @Override
    public void setup(A_EntryCartItem entry) {
        if (entry == null) {
            return;
        }

        this.name.setText(entry.mmCartItem.analysis_name);

        // A non-null discounted price becomes the main ruble price, with the plain price struck
        // through. Otherwise the plain price is shown and the struck view hidden. Example: 900 and
        // 1200 show 900 ₽ above a crossed 1200.
        if (entry.mmCartItem.price_with_discount != null) {
            this.text.setText(entry.mmCartItem.price_with_discount + " \u20BD");
            this.text_strike_through.setText(String.valueOf(entry.mmCartItem.price));
            this.text_strike_through.setVisibility(View.VISIBLE);
        } else {
            this.text.setText(entry.mmCartItem.price + " \u20BD");
            this.text_strike_through.setVisibility(View.GONE);
        }

        this.analysis_info.setText(itemView.getContext().getString(R.string.analysis_info_short, entry.mmCartItem.code, entry.mmCartItem.period));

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

        // Outside edit mode the card is made non-clickable, its foreground is cleared and its
        // listener removed. This keeps a reused card from carrying a tap effect over from an
        // edit-mode entry.
        if (entry.editMode) {
            this.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClick(getAdapterPosition());
                }
            });
        } else {
            this.card.setClickable(false);
            this.card.setForeground(null);
            this.card.setOnClickListener(null);
        }
    }
}
