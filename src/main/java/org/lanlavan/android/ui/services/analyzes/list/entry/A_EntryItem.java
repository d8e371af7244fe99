/*
 * Row entry for one analysis in catalog, group or search lists; the holder reads its name, prices,
 * id and type.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;

public class A_EntryItem extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_ITEM;
    }

    public AnAnalysis anAnalysis;

    public A_EntryItem(AnAnalysis anAnalysis) {
        this.anAnalysis = anAnalysis;
    }
}
