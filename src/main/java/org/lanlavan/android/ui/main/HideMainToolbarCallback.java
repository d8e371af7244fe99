package org.lanlavan.android.ui.main;

import android.widget.Toolbar;

/**
 * Lets screens hide, show and access the main toolbar.
 */
public interface HideMainToolbarCallback {

    /**
     * Call to hide the main app toolbar
     */
    public void hideToolBar();

    /**
     * Call to show the main app toolbar
     */
    public void showToolBar();

    /**
     * Get the main application toolbar
     * @return the main toolbar
     */
    public Toolbar getMainToolBar();

}
