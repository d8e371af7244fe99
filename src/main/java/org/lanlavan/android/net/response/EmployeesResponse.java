package org.lanlavan.android.net.response;

import java.util.ArrayList;

import org.lanlavan.android.net.pojo.MMEmployee;

/**
 * Named list type so a top-level JSON array reads straight into MMEmployee elements.
 */
public class EmployeesResponse extends ArrayList<MMEmployee> {
}
