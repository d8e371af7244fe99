package org.lanlavan.android.net.pojo.analyzes;

/**
 * String constants for type names; compare with equals, not ==.
 */
public class AnTypes {
    public static final String ANALYSIS = "analysis";
    public static final String COMPLEX = "complex";
}
