package org.lanlavan.android.net.response;

import java.util.ArrayList;

/**
 * Named list type so a top-level JSON array parses into LMKPriceResponseItem elements.
 */
public class LMKPriceResponse extends ArrayList<LMKPriceResponseItem> {
}
