package org.lanlavan.android.ui.physic.filter;

/**
 * One service category of the filter: the category_type it matches, its name and whether it is
 * checked. A new category starts checked, since all checked is the filter's neutral state.
 */
public class PhysicFilter {

    public String id;
    public String name;
    public boolean check;

    public PhysicFilter(String id, String name) {
        this(id, name, true);
    }

    public PhysicFilter(String id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }
}
