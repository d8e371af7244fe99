package org.lanlavan.android.net.response;

import java.util.ArrayList;

/**
 * Lets a top-level JSON array of strings be read into a named list type.
 */
public class RecordDatesResponse extends ArrayList<String> {
}
