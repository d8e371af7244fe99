package org.lanlavan.android.ui.start;

/**
 * One welcome slide: title, text and the name of its icon drawable.
 */
public class WelcomeSlideEntry {
    public String title;
    public String text;
    public String icon;

    public WelcomeSlideEntry(String title, String text, String icon) {
        this.title = title;
        this.text = text;
        this.icon = icon;
    }
}
