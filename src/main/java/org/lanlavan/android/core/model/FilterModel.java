/*
 * Holds filter settings, a year and a list of checkable categories, plus an active flag, in a
 * shared instance from getInstance; the public constructor also allows separate copies.
 * getSnapshot and copyFrom deep-copy the categories, so a snapshot can be edited and then written
 * back or dropped. setCategories rebuilds the list from service types and keeps earlier check
 * states by id. invalidateActive recomputes the flag from the year and the checks.
 */
package org.lanlavan.android.core.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.lanlavan.android.net.pojo.MMServiceType;
import org.lanlavan.android.ui.physic.filter.PhysicFilter;

public class FilterModel {

    private static volatile FilterModel instance;

    public boolean active;

    /**
     * -1 means no year chosen; getMinYear and getMaxYear bound the choice from 2015 up to the
     * current calendar year.
     */
    public int year;
    public List<PhysicFilter> categories;

    public FilterModel() {
        init();
    }

    private void init() {
        active = false;
        year = -1;
        categories = new ArrayList<>();
    }

    public int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMinYear() {
        return 2015;
    }

    public boolean isEnabled() {
        return active;
    }

    /**
     * The result follows the order of the given list, and categories not in that list are dropped.
     * A category already present keeps its check state, while a new one uses PhysicFilter's
     * two-argument constructor; e.g. existing A unchecked plus a list of A and B gives A
     * unchecked, then B with the default.
     */
    public void setCategories(List<MMServiceType> list) {
        List<PhysicFilter> update = new ArrayList<>();
        for (MMServiceType st : list) {
            boolean found = false;
            for (PhysicFilter filter : categories) {
                if (filter.id.equals(st.category_type)) {
                    found = true;
                    update.add(new PhysicFilter(st.category_type, st.name, filter.check));
                    break;
                }
            }
            if (!found) {
                update.add(new PhysicFilter(st.category_type, st.name));
            }
        }
        categories = update;
    }

    /**
     * Checks every category but keeps the list itself, so the categories stay in place.
     */
    public void reset() {
        active = false;
        year = -1;
        for (PhysicFilter filter : categories) {
            filter.check = true;
        }
    }

    public FilterModel getSnapshot() {
        FilterModel model = new FilterModel();
        model.active = this.active;
        model.year = this.year;
        for (PhysicFilter filter : this.categories) {
            PhysicFilter pf = new PhysicFilter(filter.id, filter.name, filter.check);
            model.categories.add(pf);
        }
        return model;
    }

    /**
     * Active only when a year is set and at least one category is checked; year -1 gives false
     * even with every category checked.
     */
    public void invalidateActive() {
        if (year == -1) {
            active = false;
        } else {
            active = false;
            for (PhysicFilter filter : categories) {
                if (filter.check) {
                    active = true;
                    break;
                }
            }
        }
    }

    public void copyFrom(FilterModel filterModel) {
        this.active = filterModel.active;
        this.year = filterModel.year;
        List<PhysicFilter> update = new ArrayList<>();
        for (PhysicFilter filter : filterModel.categories) {
            update.add(new PhysicFilter(filter.id, filter.name, filter.check));
        }
        // Clearing and refilling keeps this object's list instance, so anyone holding the
        // categories list sees the new contents.
        this.categories.clear();
        this.categories.addAll(update);
    }

    public boolean selectedThisCategory(String id) {
        for (PhysicFilter filter : categories) {
            if (filter.id.equals(id) && filter.check) {
                return true;
            }
        }
        return false;
    }

    public static FilterModel getInstance() {
        FilterModel localInstance = instance;
        if (localInstance == null) {
            synchronized (FilterModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FilterModel();
                }
            }
        }
        return localInstance;
    }
}
