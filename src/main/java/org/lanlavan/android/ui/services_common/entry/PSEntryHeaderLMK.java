/*
 * Row entry holding an LMK header payload; it reports the HEADER_LMK view type.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMLMK;

public class PSEntryHeaderLMK extends PSEntryBase {

    public MMLMK lmk;

    public PSEntryHeaderLMK(MMLMK lmk) {
        this.lmk = lmk;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.HEADER_LMK;
    }
}
