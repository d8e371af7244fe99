/*
 * Header row carrying the response's lmk and prof objects, placed first whenever the filter is
 * off.
 */
package org.lanlavan.android.ui.physic.entry;

import org.lanlavan.android.net.pojo.MMLMK;
import org.lanlavan.android.net.pojo.MMProf;

public class PhysicTopEntry extends PhysicBaseEntity {
    public MMLMK mmlmk;
    public MMProf mmProf;

    @Override
    public int getViewType() {
        return PhysicEntryTypes.TOP_ENTRY;
    }
}
