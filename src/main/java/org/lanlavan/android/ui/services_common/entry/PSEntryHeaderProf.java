/*
 * Row entry holding an MMProf header payload; it reports the HEADER_PROF view type.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMProf;

public class PSEntryHeaderProf extends PSEntryBase{

    public MMProf prof;

    public PSEntryHeaderProf(MMProf prof) {
        this.prof = prof;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.HEADER_PROF;
    }
}
