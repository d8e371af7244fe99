/*
 * Shows an entry's date, stored in seconds, as day, short month and year text in the row's date
 * view.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.physic.entry.PhysicDateEntry;

public class PhysicDateHolder extends PhysicBaseHolder<PhysicDateEntry> {

    private TextView date;

    public PhysicDateHolder(Activity context, View itemView) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.date);
    }

    @Override
    public void setup(PhysicDateEntry entry) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        // date is in seconds and format takes milliseconds, so 86400 becomes 86400000, shown as 02
        // Jan 1970 in a UTC zone with an English locale.
        String dateStr = format.format(entry.date * 1000);
        date.setText(dateStr);
    }

}
