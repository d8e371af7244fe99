/*
 * Builds catalog-browsing rows from either a single group or a whole catalog. Each createFactory
 * sets only one source, and createEntries takes the group path whenever group is set, otherwise
 * the catalog path. Both paths emit a header row followed by one item row per analysis. They skip
 * sections with no analyses and return an empty list for missing input.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.pojo.analyzes.AnCatalog;
import org.lanlavan.android.net.pojo.analyzes.AnGroup;
import org.lanlavan.android.net.pojo.analyzes.AnSubgroup;

public class A_EntryFactory {

    public AnCatalog catalog;
    public AnGroup group;

    public static A_EntryFactory createFactory(AnGroup group) {
        A_EntryFactory factory = new A_EntryFactory();
        factory.group = group;
        return factory;
    }

    public static A_EntryFactory createFactory(AnCatalog catalog) {
        A_EntryFactory factory = new A_EntryFactory();
        factory.catalog = catalog;
        return factory;
    }

    public List<A_EntryBase> createEntries() {
        // A factory made from a catalog has a null group, so it takes the catalog path.
        if (group == null) {
            return createCatalogEntries();
        } else {
            return createGroupEntries();
        }
    }

    /**
     * Each subgroup with analyses becomes its subgroup_name header followed by its analyses in
     * their given order.
     */
    private List<A_EntryBase> createGroupEntries() {
        List<A_EntryBase> result = new ArrayList<>();

        if (group == null) {
            return result;
        }

        if (group.subgroups == null || group.subgroups.isEmpty()) {
            return result;
        }

        for (AnSubgroup subgroup : group.subgroups) {
            if (subgroup.analysis_items == null || subgroup.analysis_items.isEmpty()) {
                continue;
            }

            result.add(new A_EntryHeader(subgroup.subgroup_name));

            for (AnAnalysis analysis : subgroup.analysis_items) {
                result.add(new A_EntryItem(analysis));
            }
        }

        return result;
    }

    /**
     * Same header-then-items layout as the group path, keyed by group_name, with an optional more
     * row after each group's items.
     */
    private List<A_EntryBase> createCatalogEntries() {
        List<A_EntryBase> result = new ArrayList<>();

        if (catalog == null) {
            return result;
        }

        if (catalog.groups == null || catalog.groups.isEmpty()) {
            return result;
        }

        // This loop variable shadows the group field for the length of the loop.
        for (AnGroup group : catalog.groups) {
            if (group.analysis_items == null || group.analysis_items.isEmpty()) {
                continue;
            }

            A_EntryHeader header = new A_EntryHeader(group.group_name);
            result.add(header);

            // tempCount starts at group.count and drops by one for each shown analysis. A positive
            // remainder adds a more row carrying it, together with the group's id and type.
            // Example: count 12 with 5 shown analyses gives a more row of 7; a count of 5 or less
            // adds none.
            int tempCount = group.count;
            for (AnAnalysis analysis : group.analysis_items) {
                result.add(new A_EntryItem(analysis));
                tempCount--;
            }
            if (tempCount > 0) {
                A_EntryMore more = new A_EntryMore(tempCount, group.group_id, group.group_type);
                result.add(more);
            }
        }

        return result;
    }
}
