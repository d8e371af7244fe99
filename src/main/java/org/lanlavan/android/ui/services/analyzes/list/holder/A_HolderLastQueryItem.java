/*
 * Binds one recent query string to a text view, and a tap on the text passes that same string to
 * the supplied callback.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryLastQueryItem;

public class A_HolderLastQueryItem extends A_HolderBase<A_EntryLastQueryItem> {

    private TextView text;
    private OnClickString onClickString;

    public A_HolderLastQueryItem(@NonNull View root, OnClickString onClickString) {
        super(root);
        text = root.findViewById(R.id.text);
        this.onClickString = onClickString;
    }

    @Override
    public void setup(A_EntryLastQueryItem value) {
        this.text.setText(value.item);
        // Only the text view gets the listener, not the whole row. Each setup replaces it, so a
        // reused view reports its current query.
        this.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickString.onClick(value.item);
            }
        });
    }
}
