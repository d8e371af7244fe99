/*
 * Row entry for a custom header, used by the factory only when a response has neither lmk nor
 * prof.
 */
package org.lanlavan.android.ui.services_common.entry;

import org.lanlavan.android.net.pojo.MMHeader;

public class PSEntryHeaderCustom extends PSEntryBase {

    public MMHeader header;

    public PSEntryHeaderCustom(MMHeader header) {
        this.header = header;
    }

    @Override
    public int getViewType() {
        return PSEntryTypes.HEADER_CUSTOM;
    }
}
