package org.lanlavan.android.net.pojo.analyzes;

/**
 * Pairs an analysis with whether it is already in the cart; has no Gson annotations.
 */
public class AnAnalysisExt {
    public AnAnalysis anAnalysis;
    public boolean isInCart;
}
