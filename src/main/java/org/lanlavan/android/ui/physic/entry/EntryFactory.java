/*
 * Turns a UserDataResponse into the ordered list of row entities for the physic screen.
 * createEntryFactory stores the response, and each createEntries call builds a new list whose
 * layout depends on the shared FilterModel's enabled flag. With the filter on, it lists only
 * service history from the filter year and selected categories, grouped under date rows, or a
 * single empty row. With it off, a top row and a switcher come first, then either dated service
 * history with an optional show-more row, or one row per survey category.
 */
package org.lanlavan.android.ui.physic.entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.lanlavan.android.core.model.FilterModel;
import org.lanlavan.android.net.pojo.MMSurveyType;
import org.lanlavan.android.net.pojo.UserHistoryItem;
import org.lanlavan.android.net.response.UserDataResponse;
import org.lanlavan.android.ui.physic.PhysicAdapter;

@SuppressWarnings("unchecked")
public class EntryFactory {
    /**
     * Set only through createEntryFactory; when null, createEntries returns an empty list.
     */
    private UserDataResponse userDataResponse;
    /**
     * Taken from FilterModel.getInstance() when the factory is built; its enabled flag, year and
     * category selection are read on each createEntries call.
     */
    private FilterModel filterModel = FilterModel.getInstance();

    public static EntryFactory createEntryFactory(UserDataResponse userDataResponse) {

        EntryFactory entryFactory = new EntryFactory();
        entryFactory.userDataResponse = userDataResponse;

        return entryFactory;
    }

    /**
     * physicListType chooses services or surveys, and moreItemsHidden leaves out items from
     * earlier years; both only matter when the filter is off.
     */
    public List<PhysicBaseEntity> createEntries(int physicListType, boolean moreItemsHidden) {
        List<PhysicBaseEntity> physicBaseEntityList = new ArrayList<>();

        if (userDataResponse == null) {
            return physicBaseEntityList;
        }

        // Filtered mode has no top row or switcher and ignores both parameters.
        if (filterModel.isEnabled()) {
            // add full details
            if (userDataResponse.service_history != null) {
                // Group UserHistoryItems into Dated List
                TreeMap<String, List<UserHistoryItem>> historyItemsByDate = new TreeMap<>();
                // The key is year, month and day at fixed width, so string order in the TreeMap
                // matches time order and all items from one local calendar day share a key.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                // One Calendar is reused for every item; create_timestamp is in seconds, so it is
                // scaled to milliseconds before the year is read in the device time zone.
                Calendar work_date = Calendar.getInstance();
                for (UserHistoryItem userHistoryItem : userDataResponse.service_history) {
                    work_date.setTimeInMillis(userHistoryItem.create_timestamp * 1000L);

                    int visit_year = work_date.get(Calendar.YEAR);
                    if (visit_year != filterModel.year) continue;

                    if (!filterModel.selectedThisCategory(userHistoryItem.category_type)) continue;

                    String _date_key = sdf.format(new Date(userHistoryItem.create_timestamp * 1000));
                    if (historyItemsByDate.containsKey(_date_key)) {
                        historyItemsByDate.get(_date_key).add(userHistoryItem);
                    } else {
                        ArrayList<UserHistoryItem> items = new ArrayList<>();
                        items.add(userHistoryItem);
                        historyItemsByDate.put(_date_key, items); // set 1st item in date list
                    }
                }


                // add items to mm_server history
                Set<Map.Entry<String, List<UserHistoryItem>>> entrySet = historyItemsByDate.descendingMap().entrySet();

                // descendingMap walks from the latest day to the earliest; each day adds one date
                // row followed by its service rows in input order.
                for (Map.Entry<String, List<UserHistoryItem>> dated_list : entrySet) {

                    PhysicDateEntry dateEntry = new PhysicDateEntry();
                    // A day's list is never empty because its key is created together with its
                    // first item, and that item's timestamp becomes the header date.
                    dateEntry.date = dated_list.getValue().get(0).create_timestamp;

                    physicBaseEntityList.add(dateEntry);

                    for (UserHistoryItem userHistoryItem : dated_list.getValue()) {
                        PhysicServiceEntry serviceEntry = new PhysicServiceEntry();
                        serviceEntry.userHistoryItem = userHistoryItem;
                        physicBaseEntityList.add(serviceEntry);
                    }
                }
            }

            // Also reached when service_history is null, so the filtered list always has at least
            // one row.
            if (physicBaseEntityList.isEmpty()) {
                PhysicEmptyEntry emptyEntry = new PhysicEmptyEntry();
                physicBaseEntityList.add(emptyEntry);
            }
        } else {
            // add top entry
            PhysicTopEntry topEntry = new PhysicTopEntry();
            topEntry.mmlmk = userDataResponse.lmk;
            topEntry.mmProf = userDataResponse.prof;
            physicBaseEntityList.add(topEntry);

            // add switcher
            PhysicSwitcherEntry switcherEntry = new PhysicSwitcherEntry(physicListType);
            physicBaseEntityList.add(switcherEntry);

            // add history
            if (physicListType == PhysicAdapter.VIEW_TYPE_SERVICES) {

                if (userDataResponse.service_history != null) {
                    // Group UserHistoryItems into Dated List
                    TreeMap<String, List<UserHistoryItem>> historyItemsByDate = new TreeMap<>();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                    // Set for any earlier-year item, even one skipped below, so the show-more row
                    // still appears while those items are hidden.
                    boolean expired_found = false;
                    Calendar now = Calendar.getInstance();
                    int current_year = now.get(Calendar.YEAR);

                    for (UserHistoryItem userHistoryItem : userDataResponse.service_history) {

                        String _date_key = sdf.format(new Date(userHistoryItem.create_timestamp * 1000));

                        Calendar work_date = Calendar.getInstance();
                        work_date.setTimeInMillis(userHistoryItem.create_timestamp * 1000);
                        // An item is expired when its year is before the current one: with current
                        // year Y, an item from Y-1 is expired and one from Y is not.
                        boolean expired = work_date.get(Calendar.YEAR) < current_year;

                        if (expired) expired_found = true;

                        // Hidden items never reach a group, so a day holding only such items gets
                        // no date row either.
                        if (expired && moreItemsHidden) continue;

                        if (historyItemsByDate.containsKey(_date_key)) {
                            historyItemsByDate.get(_date_key).add(userHistoryItem);
                        } else {
                            ArrayList<UserHistoryItem> items = new ArrayList<>();
                            items.add(userHistoryItem);
                            historyItemsByDate.put(_date_key, items); // set 1st item in date list
                        }
                    }


                    // add items to mm_server history
                    Set<Map.Entry<String, List<UserHistoryItem>>> entrySet = historyItemsByDate.descendingMap().entrySet();

                    for (Map.Entry<String, List<UserHistoryItem>> dated_list : entrySet) {

                        PhysicDateEntry dateEntry = new PhysicDateEntry();
                        dateEntry.date = dated_list.getValue().get(0).create_timestamp;

                        physicBaseEntityList.add(dateEntry);

                        for (UserHistoryItem userHistoryItem : dated_list.getValue()) {
                            PhysicServiceEntry serviceEntry = new PhysicServiceEntry();
                            serviceEntry.userHistoryItem = userHistoryItem;
                            physicBaseEntityList.add(serviceEntry);
                        }
                    }

                    // add show more entries
                    if (expired_found) {
                        // Copies moreItemsHidden so the row knows whether earlier-year items are
                        // left out.
                        PhysicMoreEntry physicMoreEntry = new PhysicMoreEntry();
                        physicMoreEntry.isCollapsed = moreItemsHidden;

                        physicBaseEntityList.add(physicMoreEntry);
                    }
                }
            }
            // add surveys
            else if (physicListType == PhysicAdapter.VIEW_TYPE_SURVEYS) {
                // Surveys keep the response's order with no date rows; a null list leaves only the
                // top and switcher rows.
                if (userDataResponse.survey_categories != null) {
                    for (MMSurveyType mmSurveyType : userDataResponse.survey_categories) {
                        PhysicSurveyEntry surveyEntry = new PhysicSurveyEntry();
                        surveyEntry.mmSurveyType = mmSurveyType;

                        physicBaseEntityList.add(surveyEntry);
                    }
                }
            }
        }

        return physicBaseEntityList;
    }
}
