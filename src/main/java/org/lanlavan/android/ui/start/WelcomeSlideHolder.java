/*
 * Binds one welcome slide to its row: the constructor finds the title, text and image views once,
 * and setup fills them from a WelcomeSlideEntry each time the row is bound or reused.
 */
package org.lanlavan.android.ui.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.lanlavan.android.R;

public class WelcomeSlideHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView text;
    private ImageView image;

    public WelcomeSlideHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        text = itemView.findViewById(R.id.text);
        image = itemView.findViewById(R.id.image);
    }

    /**
     * The icon names a drawable of the app; an unknown name shows no icon.
     */
    public void setup(WelcomeSlideEntry entry) {
        title.setText(entry.title);
        text.setText(entry.text);
        // A null name skips the lookup and gives 0; getIdentifier searches this package's
        // drawables and also gives 0 on no match, and setImageResource(0) clears the image, so a
        // recycled row drops its old icon.
        int icon = entry.icon == null ? 0 : itemView.getResources().getIdentifier(entry.icon, "drawable", itemView.getContext().getPackageName());
        image.setImageResource(icon);
    }
}
