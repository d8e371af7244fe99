package org.lanlavan.android.net.response;

import java.util.ArrayList;

import org.lanlavan.android.net.pojo.record.MMService;

/**
 * Named list type for a top-level JSON array of MMService objects.
 */
public class RecordServicesResponse extends ArrayList<MMService> {
}
