/*
 * Row entry holding one recent search query string, which is shown and passed back on click.
 */
package org.lanlavan.android.ui.services.analyzes.list.entry;

public class A_EntryLastQueryItem extends A_EntryBase {
    @Override
    public int getViewType() {
        return A_EntryTypes.TYPE_LASTQ_ITEM;
    }

    public String item;

    public A_EntryLastQueryItem(String item) {
        this.item = item;
    }
}
