/*
 * Turns a list of MMEmployee records into the rows of a list screen, either grouped by time left
 * until ts or sorted by last name, and later trims those rows when an employee is removed.
 * createEntries must run before deleteEntry, because deleteEntry works on the lastResult and
 * lastType that createEntries sets. getCurrentEntries returns whichever list was built or trimmed
 * last. A non-empty row list starts with a LegalEntrySwitcher marking the active ordering. Groups
 * are chosen from ts, while each item's text is built from expired_date.
 */
package org.lanlavan.android.ui.legal.entry;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.ui.legal.LegalAdapter;
import org.lanlavan.android.util.DaysConjugation;
import org.lanlavan.android.util.MMUtils;
import org.lanlavan.android.util.MonthConjugation;

public class EntryFactory {

    /**
     * 24*60*60*1000 = 86,400,000 ms, which still fits in int arithmetic.
     */
    private static final long TIME_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * A fixed 30-day span of 2,592,000,000 ms. Multiplying by the long day constant keeps this in
     * long, since the value exceeds the int range.
     */
    private static final long TIME_MONTH_IN_MILLIS = 30 * TIME_DAY_IN_MILLIS;

    /**
     * Parses expired_date as year-month-day. formatTo prints day, short month name and year in the
     * default locale.
     */
    private SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");

    private Activity activity;

    private List<MMEmployee> employeeList;
    /**
     * Rows from the latest createEntries call, later replaced by the trimmed list from
     * deleteEntry. The positions deleteEntry reports index into this list.
     */
    private List<LegalEntryBase> lastResult;
    /**
     * The type last passed to createEntries. It decides whether deleteEntry adjusts group headers.
     */
    private int lastType;


    /**
     * The list is held rather than copied, so the removal in deleteEntry also changes the caller's
     * list.
     */
    public static EntryFactory createEntryFactory(Activity activity,
                                                  List<MMEmployee> employeeList) {
        EntryFactory entryFactory = new EntryFactory();
        entryFactory.activity = activity;
        entryFactory.employeeList = employeeList;
        return entryFactory;
    }


    /**
     * Builds rows for VIEW_TYPE_DATES or VIEW_TYPE_ABC, and any other type yields an empty list.
     * lastResult is reset first, so a null list or a null activity leaves an empty current list
     * instead of the previous one.
     */
    public List<LegalEntryBase> createEntries(int type) {
        lastType = type;
        List<LegalEntryBase> result = new ArrayList<>();
        lastResult = result;
        if(employeeList == null) return result;
        if(activity == null) return result;

        // Sorts a copy, leaving the caller's order untouched. Because ts ascends, groups come out
        // as expired, then soon, then normal, so each header is added once, before its first row.
        if(type == LegalAdapter.VIEW_TYPE_DATES) {
            List<MMEmployee> list = new ArrayList<>();
            list.addAll(employeeList);

            Collections.sort(list, new Comparator<MMEmployee>() {
                @Override
                public int compare(MMEmployee employee, MMEmployee employee2) {
                    return (employee.ts < employee2.ts ? -1 : (employee.ts == employee2.ts ? 0 : 1));
                }
            });

            int counter = 0;
            boolean hasBlocked = false;
            boolean hasSoon = false;
            boolean hasNormal = false;
            long curTs = Calendar.getInstance().getTimeInMillis();
            for(MMEmployee employee: list) {
                int group = LegalEntryHeader.GROUP_EXPIRED;
                // With ts 12 hours ahead, timeLeft is 43,200,000 < 86,400,000, so the row is
                // expired. At 10 days ahead, 864,000,000 < 2,592,000,000 gives soon. At 40 days
                // ahead the row is normal.
                long timeLeft = (employee.ts - curTs);
                if(timeLeft < TIME_DAY_IN_MILLIS) {
                    if(!hasBlocked) {
                        hasBlocked = true;
                        LegalEntryHeader header = new LegalEntryHeader(activity.getString(R.string.employer_expired_header), LegalEntryHeader.GROUP_EXPIRED,
                                0);
                        lastResult.add(header);
                    }
                } else if(timeLeft < TIME_MONTH_IN_MILLIS) {
                    group = LegalEntryHeader.GROUP_SOON;
                    if(!hasSoon) {
                        hasSoon = true;
                        LegalEntryHeader header = new LegalEntryHeader(activity.getString(R.string.employer_soon_header), LegalEntryHeader.GROUP_SOON,
                                0);
                        lastResult.add(header);
                    }
                } else {
                    group = LegalEntryHeader.GROUP_NORMAL;
                    // The normal header appears only after an expired or soon header, so a list
                    // that is all normal has no headers. Its count is the number of employees
                    // still to come: with 5 employees and counter at 2, the header reads (3).
                    if(!hasNormal && (hasSoon || hasBlocked)) {
                        hasNormal = true;
                        LegalEntryHeader header = new LegalEntryHeader(activity.getString(R.string.employer_normal_header)
                                + " (" + (list.size() - counter) + ")", LegalEntryHeader.GROUP_NORMAL,
                                (list.size() - counter));
                        lastResult.add(header);
                    }

                }
                // addItem drops the employee when expired_date fails to parse. counter still
                // counts each employee visited.
                addItem(employee, lastResult, group);
                counter++;
            }
        } else if(type == LegalAdapter.VIEW_TYPE_ABC) {
            List<MMEmployee> list = new ArrayList<>();
            list.addAll(employeeList);

            // Ordered by last_name with String.compareTo, which is case-sensitive. No headers are
            // added, and every item gets GROUP_NORMAL.
            Collections.sort(list, new Comparator<MMEmployee>() {
                @Override
                public int compare(MMEmployee employee1, MMEmployee employee2) {
                    return employee1.last_name.compareTo(employee2.last_name);
                }
            });

            for(MMEmployee employee: list) {
                addItem(employee, lastResult, LegalEntryHeader.GROUP_NORMAL);
            }
        }

        // The switcher goes to index 0 only when at least one row exists. Its flag is true for the
        // dates ordering.
        if(!lastResult.isEmpty()) {
            LegalEntrySwitcher t = new LegalEntrySwitcher(lastType == LegalAdapter.VIEW_TYPE_DATES);
            lastResult.add(0, t);
        }
        return lastResult;
    }


    /**
     * Uses the same day and 30-day thresholds as createEntries but measures them again from a
     * fresh clock reading. It then writes an absolute date, a day count or a month count. A
     * ParseException returns without adding a row.
     */
    private void addItem(MMEmployee employee, List<LegalEntryBase> entries, int group) {
        Date now = Calendar.getInstance().getTime();
        long curTs = Calendar.getInstance().getTimeInMillis();
        long timeLeft = (employee.ts - curTs);
        try {
            if(timeLeft < TIME_DAY_IN_MILLIS) {
                Date date = formatFrom.parse(employee.expired_date);
                String out = formatTo.format(date.getTime());

                String expire = activity.getString(R.string.medbook_date, out);
                LegalEntryItem item = new LegalEntryItem(employee, expire, group);
                entries.add(item);
            } else if(timeLeft < TIME_MONTH_IN_MILLIS) {
                // The day count comes from MMUtils.getUnitBetweenDates between now and the parsed
                // date, with the matching word from DaysConjugation.
                long days = MMUtils.getUnitBetweenDates(now, formatFrom.parse(employee.expired_date), TimeUnit.DAYS);
                String conjugation = DaysConjugation.conjugate((int)days, activity);

                String daysToCounter = activity.getResources().getString(R.string.medbook_date_until,  days + " " + conjugation);
                LegalEntryItem item = new LegalEntryItem(employee, daysToCounter, group);
                entries.add(item);
            } else {
                Calendar nowCalendar = new GregorianCalendar();
                nowCalendar.setTime(now);
                Calendar dateCalendar = new GregorianCalendar();
                dateCalendar.setTime(formatFrom.parse(employee.expired_date));
                // Counts calendar months, not 30-day spans, as the absolute difference of
                // year*12+month. From month index 10 of one year to month index 1 of the next:
                // (Y+1)*12+1 - (Y*12+10) = 3.
                int months = Math.abs((dateCalendar.get(Calendar.YEAR) * 12 + dateCalendar.get(Calendar.MONTH))
                        - (nowCalendar.get(Calendar.YEAR) * 12 + nowCalendar.get(Calendar.MONTH)));
                String conjugation = MonthConjugation.conjugate(months, activity);
                String daysToCounter = activity.getResources().getString(R.string.medbook_date_until,  months + " " + conjugation);
                LegalEntryItem item = new LegalEntryItem(employee, daysToCounter, group);
                entries.add(item);
            }
        } catch (ParseException e) {
            return;
        }
    }


    /**
     * Removes the first item for client_id from lastResult. Removed row positions go into outData,
     * and the position of a normal header whose count drops goes into headers. In the dates
     * ordering, it also removes headers that lose their last row. Afterwards the switcher is
     * dropped if nothing else is left. The employee is then removed from employeeList, and
     * lastResult becomes the trimmed list.
     */
    public void deleteEntry(String client_id, List<Integer> outData, List<Integer> headers) {
        if (lastResult == null || lastResult.size() == 0) return;

        for (int i = 0; i < lastResult.size(); i++) {
            LegalEntryBase e = lastResult.get(i);
            if (e.getViewType() == EntryTypes.ITEM_ENTRY) {
                LegalEntryItem item = (LegalEntryItem) e;
                if (item.mmEmployee.client_id.equals(client_id)) {
                    outData.add(i);
                    if(lastType == LegalAdapter.VIEW_TYPE_DATES) {
                        //ПРОВЕРКА ВЕРХНЕГО ЭЛЕМЕНТА - ЕСЛИ ХЕДЕР
                        int viewType = EntryTypes.HEADER_ENTRY;
                        int curPosition = i;
                        // Guards the i - 1 lookup below.
                        if(curPosition != 0) {
                            // A header directly above means the item may be the only row in its
                            // group. The header is dropped when the next row is also a header.
                            if (lastResult.get((i - 1)).getViewType() == viewType) {
                                if(lastResult.size() > (curPosition + 1)) {
                                    if(lastResult.get((curPosition + 1)).getViewType() == viewType) {
                                        outData.add(0, (curPosition - 1));
                                        // the following normal header is removed too when no other header remains
                                        if(lastResult.size() > (curPosition + 2)) {
                                            // Looks for any header other than the two neighbours.
                                            // Without one, the normal header after them has no
                                            // group left to follow. A soon header stays.
                                            boolean keepFollowingHeader = ((LegalEntryHeader) lastResult.get(curPosition + 1)).group != LegalEntryHeader.GROUP_NORMAL;
                                            for(int counter = 0; counter < lastResult.size(); counter++) {
                                                if(counter != (curPosition - 1) && counter != (curPosition + 1)) {
                                                    LegalEntryBase temp = lastResult.get(counter);
                                                    if(temp.getViewType() == viewType) {
                                                        keepFollowingHeader = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if(!keepFollowingHeader) {
                                                outData.add((curPosition + 1));
                                            }
                                        } else {
                                            // The following header is the last row, so it goes
                                            // along with the header above.
                                            outData.add((curPosition + 1));
                                        }
                                    }
                                } else {
                                    // The item is the last row, so the header above it is left
                                    // with nothing under it.
                                    outData.add(0, (curPosition - 1));
                                }
                            }
                            // For a normal item, walks up from the item to the nearest normal
                            // header and reports it so its count can drop by one. If there is no
                            // such header, the walk ends below 0 and headers stays empty.
                            if(item.group == LegalEntryHeader.GROUP_NORMAL) {
                                while(curPosition >= 0) {
                                    LegalEntryBase temp = lastResult.get(curPosition);
                                    if(temp.getViewType() == EntryTypes.HEADER_ENTRY) {
                                        LegalEntryHeader header = (LegalEntryHeader) temp;
                                        if(header.group == LegalEntryHeader.GROUP_NORMAL) {
                                            headers.add(curPosition);
                                            break;
                                        }
                                    }
                                    curPosition--;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Only the first reported header is used. Its count drops and its label is rebuilt, so a
        // count of 3 becomes 2 and the text ends in (2). The same object goes into the new list
        // unless it was removed.
        if(headers.size() > 0) {
            int position = headers.get(0);
            LegalEntryBase header = lastResult.get(position);
            if(header.getViewType() == EntryTypes.HEADER_ENTRY) {
                LegalEntryHeader headR = (LegalEntryHeader) header;
                headR.count--;
                headR.header = activity.getString(R.string.employer_normal_header)
                        + " (" + headR.count + ")";
            }

        }
        // Keeps each row whose position is not in outData. The reported positions therefore refer
        // to the list before removal.
        List<LegalEntryBase> result = new ArrayList<>();
        for (int i = 0; i < lastResult.size(); i++) {
            if(!outData.contains(i)) {
                result.add(lastResult.get(i));
            }
        }
        // If only the switcher is left, it is removed too, and position 0 goes to the front of
        // outData.
        if(result.size() == 1 && result.get(0).getViewType() == EntryTypes.SWITCHER_ENTRY) {
            outData.add(0, 0);
            result.clear();
        }

        // Removes the first employee with this client_id, so a later createEntries call leaves
        // that employee out.
        for (int i = 0; i < employeeList.size(); i++) {
            MMEmployee employee = employeeList.get(i);
            if (employee.client_id.equals(client_id)) {
                employeeList.remove(i);
                break;
            }
        }

        lastResult = result;
    }


    /**
     * Returns the list itself, not a copy. After deleteEntry this is the new trimmed list, while
     * lists returned earlier keep their old rows.
     */
    public List<LegalEntryBase> getCurrentEntries() {
        return lastResult;
    }
}
