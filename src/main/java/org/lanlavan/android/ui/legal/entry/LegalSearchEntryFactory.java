/*
 * Builds rows for a search screen in two modes: employee results labelled with a formatted expiry
 * date, or a header followed by previous query strings. Each static constructor fills only the
 * list its mode needs. Results therefore come from createEntries after createEntryFactory, and
 * query rows from createLastQueriesEntries after createEntryFactoryWithQueries. Calling the other
 * method returns an empty list.
 */
package org.lanlavan.android.ui.legal.entry;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMEmployee;

public class LegalSearchEntryFactory {

    private SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM yyyy");
    private Activity activity;
    private List<MMEmployee> employeeList;
    private List<String> lastQueries;


    public static LegalSearchEntryFactory createEntryFactory(Activity activity, List<MMEmployee> employeeList) {
        LegalSearchEntryFactory entryFactory = new LegalSearchEntryFactory();
        entryFactory.activity = activity;
        entryFactory.employeeList = employeeList;
        return entryFactory;
    }


    public static LegalSearchEntryFactory createEntryFactoryWithQueries(Activity activity, List<String> queries) {
        LegalSearchEntryFactory entryFactory = new LegalSearchEntryFactory();
        entryFactory.activity = activity;
        entryFactory.lastQueries = queries;
        return entryFactory;
    }


    public List<LegalEntryBase> createEntries() {
        return createEntriesForSearchSurveys();
    }


    public List<LegalEntryBase> createLastQueriesEntries() {
        return createEntriesForLastQueries();
    }


    /**
     * A null list gives no rows, but an empty list gives a single message row. Items get group 0
     * and keep the list's own order, without sorting.
     */
    public List<LegalEntryBase> createEntriesForSearchSurveys() {
        List<LegalEntryBase> result = new ArrayList<>();
        if(employeeList == null) return result;

        if(employeeList.size() == 0) {
            result.add(new LegalEntryQuery(activity.getString(R.string.empty_list)));
            return result;
        }

        for(MMEmployee employee: employeeList) {
            try {
                // Employees whose expired_date fails to parse are skipped, so the result can hold
                // fewer rows than the input, even none.
                Date date = formatFrom.parse(employee.expired_date);
                String out = formatTo.format(date.getTime());

                String expire = activity.getString(R.string.medbook_date, out);
                LegalEntryItem item = new LegalEntryItem(employee, expire, 0);
                result.add(item);
            } catch (ParseException e) {
                continue;
            }
        }

        return result;
    }


    /**
     * A null or empty list returns no rows, so the header appears only above at least one query.
     */
    public List<LegalEntryBase> createEntriesForLastQueries() {
        List<LegalEntryBase> result = new ArrayList<>();
        if(lastQueries == null || lastQueries.isEmpty()) return result;
        result.add(new LegalEntryQueryHeader());

        for(String query: lastQueries) {
            LegalEntryQuery e = new LegalEntryQuery(query);
            result.add(e);
        }
        return result;
    }
}
