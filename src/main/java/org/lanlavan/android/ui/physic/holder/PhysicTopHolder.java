/*
 * Binds the header row's two cards, lmk and prof, each filled from its part of the entry and
 * calling its own callback on tap. The lmk card shows an expiry date parsed from a yyyy-MM-dd
 * string and turns red once it is past or within a configured number of days. The prof card shows
 * how long ago a seconds timestamp was, as a date, a day count or a month count. The prof block
 * runs second and can also hide the lmk card, so the two blocks must stay in this order.
 */
package org.lanlavan.android.ui.physic.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.lanlavan.android.Constants;
import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.physic.entry.PhysicTopEntry;
import org.lanlavan.android.util.DaysConjugation;
import org.lanlavan.android.util.MMUtils;
import org.lanlavan.android.util.MonthConjugation;

public class PhysicTopHolder extends PhysicBaseHolder<PhysicTopEntry> {

    private ImageView lmkPic, profPic;
    private TextView lmkDate, profDate;

    private View lmkView, profView;
    private View lmkButton, profButton;
    private OnSimpleClick onLMKClick;
    private OnSimpleClick onProfClick;

    /**
     * activity supplies resources and the context passed to DaysConjugation and MonthConjugation.
     */
    private Activity activity;

    public PhysicTopHolder(Activity context, View itemView, OnSimpleClick onLMKClick,
                           OnSimpleClick onProfClick) {

        super(itemView);
        lmkPic = (ImageView) itemView.findViewById(R.id.lmk_pic);
        lmkDate = (TextView) itemView.findViewById(R.id.lmk_date_text);

        profPic = (ImageView) itemView.findViewById(R.id.prof_pic);
        profDate = (TextView) itemView.findViewById(R.id.prof_date_text);

        lmkView = itemView.findViewById(R.id.lmk);
        profView = itemView.findViewById(R.id.prof);

        lmkButton = itemView.findViewById(R.id.lmk_button);
        profButton = itemView.findViewById(R.id.prof_button);

        this.onLMKClick = onLMKClick;
        this.onProfClick = onProfClick;

        this.activity = context;
    }

    @Override
    public void setup(PhysicTopEntry entry) {

        // The lmk card is hidden only when the entry or mmlmk itself is null. If data or the date
        // is missing, the card keeps its earlier visibility and listener.
        if (entry == null || entry.mmlmk == null ||
                entry.mmlmk.data == null ||
                entry.mmlmk.data.nearest_expired_date == null) {
            // INVISIBLE keeps the lmk card's space, though the prof block below turns it GONE when
            // mmProf is also missing.
            if (entry == null || entry.mmlmk == null) {
                lmkView.setVisibility(View.INVISIBLE);
                lmkButton.setOnClickListener(null);
            }
        } else {
            lmkView.setVisibility(View.VISIBLE);
            // Parsing uses the default locale and time zone, so expDate is local midnight of that
            // day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date expDate = format.parse(entry.mmlmk.data.nearest_expired_date);
                Date curDate = Calendar.getInstance().getTime();
                long diff;
                // Now is passed first and the expiry date second, and the branches treat diff as
                // days remaining: below 1 shows the plain date in red, below
                // DAYS_NUMBER_TO_ALARM_FOR_EXPIRE a red count of days left, anything else the date
                // in normal colours.
                diff = MMUtils.getUnitBetweenDates(curDate, expDate, TimeUnit.DAYS);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                String dateString = dateFormat.format(expDate.getTime());
                if (diff < 1) {
                    lmkDate.setTextColor(activity.getResources().getColor(R.color.v3_red));
                    ImageViewCompat.setImageTintList(lmkPic, ColorStateList.valueOf(activity.getResources().getColor(R.color.v3_red)));
                    String date = activity.getResources().getString(R.string.medbook_date, dateString);
                    lmkDate.setText(date);
                } else if (diff < Constants.DAYS_NUMBER_TO_ALARM_FOR_EXPIRE) {
                    lmkDate.setTextColor(activity.getResources().getColor(R.color.v3_red));
                    ImageViewCompat.setImageTintList(lmkPic, ColorStateList.valueOf(activity.getResources().getColor(R.color.v3_red)));
                    // For example, with diff 5 and a larger threshold, the text is 5 plus
                    // DaysConjugation's word for 5, placed into medbook_date_until.
                    String dateText = DaysConjugation.conjugate((int) diff, activity);
                    String date = activity.getResources().getString(R.string.medbook_date_until, diff+" "+dateText);
                    lmkDate.setText(date);
                } else {
                    lmkDate.setTextColor(activity.getResources().getColor(R.color.v3_text_date_color));
                    ImageViewCompat.setImageTintList(lmkPic, ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimary)));
                    String date = activity.getResources().getString(R.string.medbook_date, dateString);
                    lmkDate.setText(date);
                }
            } catch (ParseException e) {
            }
            // This runs even after a ParseException, so an unparsable date leaves the card visible
            // with its old text and a working tap.
            lmkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLMKClick.onClick();
                }
            });
        }

        // When the entry or mmProf is null, both cards become GONE if mmlmk is also null, which
        // collapses the header. Otherwise only prof becomes INVISIBLE, so lmk keeps its position.
        if (entry == null || entry.mmProf == null ||
                entry.mmProf.data == null) {
            if(entry == null || entry.mmProf == null) {
                if(entry == null || entry.mmlmk == null){
                    lmkView.setVisibility(View.GONE);
                    profView.setVisibility(View.GONE);
                } else {
                    profView.setVisibility(View.INVISIBLE);
                }
                // As with lmk, the listener is cleared only when the entry or mmProf is missing. A
                // null data keeps the previous visibility and listener.
                profButton.setOnClickListener(null);
            }
        } else {
            profView.setVisibility(View.VISIBLE);
            // create_timestamp is in seconds, and multiplying by 1000 gives the milliseconds that
            // Date and the formatter take. Unboxing a null Long here would throw
            // NullPointerException.
            Long timestamp = entry.mmProf.data.create_timestamp;
            Date pubDate = new Date(timestamp * 1000);
            Date curDate = Calendar.getInstance().getTime();
            // The older date comes first here, the reverse of the lmk call, and the branches treat
            // diff as days since publication.
            long diff = MMUtils.getUnitBetweenDates(pubDate, curDate, TimeUnit.DAYS);
            // Under one day the exact date is shown, under DAYS_NUMBER_TO_PROF_SHOW_DAYS a day
            // count, and beyond that a month count.
            if (diff < 1) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                String dateString = dateFormat.format(timestamp * 1000);
                String date = activity.getResources().getString(R.string.prof_date, dateString);
                profDate.setText(date);
            } else if (diff < Constants.DAYS_NUMBER_TO_PROF_SHOW_DAYS) {
                String dateText = DaysConjugation.conjugate((int) diff, activity);
                String date = activity.getResources().getString(R.string.prof_date_ago, diff+" "+dateText);
                profDate.setText(date);
            } else {
                Calendar pub = new GregorianCalendar();
                pub.setTime(pubDate);
                Calendar cur = new GregorianCalendar();
                cur.setTime(curDate);
                // Months are counted as calendar-month steps that ignore the day: published in
                // December (month 11) of year Y and now in February (month 1) of Y+1 gives
                // (Y+1)*12+1 - Y*12 - 11 = 2.
                int monthRaw = cur.get(Calendar.YEAR)*12+cur.get(Calendar.MONTH)-pub.get(Calendar.YEAR)*12-pub.get(Calendar.MONTH);
                // abs keeps the count non-negative whichever date is later.
                monthRaw = Math.abs(monthRaw);
                String monthText = MonthConjugation.conjugate(monthRaw, activity);
                String date = activity.getResources().getString(R.string.prof_date_ago, monthRaw+" "+monthText);
                profDate.setText(date);
            }
            // Like lmk, a fresh listener is attached on each bind that reaches this branch.
            profButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProfClick.onClick();
                }
            });
        }
    }

}
