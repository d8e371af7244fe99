/*
 * Shows a checkable list of filter categories in a RecyclerView and reports the checked types
 * after each change. updateCategoriesData loads the full list into allEntries and derives the
 * visible entries from it; one entry may be marked isAll, and while it is checked the visible list
 * shrinks to that entry alone. Row clicks and checkbox clicks from FilterHolder pass through two
 * lambdas into setCheckedItemState, which reshapes the list, notifies the RecyclerView and hands
 * the selected types to onChangeEntries. A click on the stars label is forwarded to
 * onStarsClicked.
 */
package org.lanlavan.android.ui.physic.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntBoolean;
import org.lanlavan.android.ui.onclicks.OnClickListInt;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    // list for items currently in use
    private List<FilterEntry> entries = new ArrayList<>();

    // list for all items + show all item
    private List<FilterEntry> allEntries = new ArrayList<>();

    private LayoutInflater inflater;
    private Activity activity;
    private OnClickInt onItemClick;
    private OnClickIntBoolean onCheckBoxClick;
    private OnClickListInt onChangeEntries;
    private OnSimpleClick onStarsClicked;
    private List<Integer> hotelStars = new ArrayList<>();

    @SuppressWarnings("Convert2MethodRef")
    public FilterAdapter(Activity activity, OnSimpleClick onStarsClicked, OnClickListInt onChangeEntries) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onChangeEntries = onChangeEntries;
        this.onStarsClicked = onStarsClicked;

        // A row click flips the stored state itself because the row view does not toggle the
        // checkbox; inverse=true makes the 'all' row rebind so its checkbox catches up.
        this.onItemClick = position -> {
            // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending; the bounds
            // check drops such clicks.
            if (position >= 0 && position < entries.size()) {
                FilterEntry filterEntry = entries.get(position);
                filterEntry.ckecked = !filterEntry.ckecked;

                setCheckedItemState(filterEntry, position, true);
            }
        };

        // The checkbox already shows the new value, so it is stored as given and the 'all' row is
        // not rebound.
        this.onCheckBoxClick = (position, ckecked) -> {
            if (position >= 0 && position < entries.size()) {
                FilterEntry filterEntry = entries.get(position);
                filterEntry.ckecked = ckecked;

                setCheckedItemState(filterEntry, position, false);
            }
        };
    }

    /**
     * Toggling the 'all' entry collapses or restores the list; any other entry only rebinds its
     * own row. onChangeEntries then gets the checked types of the visible list, so while collapsed
     * it receives at most the 'all' entry's type.
     */
    private void setCheckedItemState(FilterEntry filterEntry, int position, boolean inverse) {
        // notify adapter
        if (filterEntry.isAll) {
            // in this case we need to remove all other items
            // and add them again when we uncheck this item
            if (filterEntry.ckecked) {
                removeItemsExceptHideAll();
            } else {
                showItemsExceptHideAll();
            }

            if (inverse) notifyItemChanged(position);
        } else {
            // default case - just notify that current item was changed
            notifyItemChanged(position);
        }

        onChangeEntries.onClick(getSelectedTypes());
    }

    /**
     * The removal is reported from position 1, which presumes the 'all' entry comes first: with
     * five visible rows, removedCount is 4 and rows 1 to 4 are removed.
     */
    private void removeItemsExceptHideAll() {
        int removedCount = entries.size() - 1;
        entries.clear();

        FilterEntry hideAll = getHideAllItem(allEntries);

        if (hideAll != null) {
            entries.add(hideAll);
        }

        notifyItemRangeRemoved(1, removedCount);
    }

    /**
     * Reports allEntries.size()-1 insertions after position 0, under the same rule that the 'all'
     * entry is first.
     */
    private void showItemsExceptHideAll() {
        int insertedCount = allEntries.size() - 1;
        entries.clear();
        entries.addAll(allEntries);

        notifyItemRangeInserted(1, insertedCount);
    }

    /**
     * Whether the 'all' entry in the last loaded data was checked; updateLocalData uses it to
     * choose the collapsed or full list.
     */
    private boolean hidedAll = false;

    private void updateLocalData() {
        if (hidedAll) {
            entries.clear();

            FilterEntry hideAll = getHideAllItem(allEntries);

            if (hideAll != null) {
                entries.add(hideAll);
            }
        } else {
            entries.clear();
            entries.addAll(allEntries);
        }
    }

    /**
     * Update available categories
     */
    public void updateCategoriesData(List<FilterEntry> filterEntries, List<Integer> hotelStars) {
        // A null list leaves all state, hotelStars included, unchanged.
        if (filterEntries != null) {

            FilterEntry hideAll = getHideAllItem(filterEntries);

            if (hideAll != null && hideAll.ckecked) {
                hidedAll = true;
            } else {
                hidedAll = false;
            }

            // clear old
            allEntries.clear();

            // set new
            allEntries.addAll(filterEntries);
            // Must follow the allEntries update, since the visible list is built from it.
            updateLocalData();

            this.hotelStars.clear();
            this.hotelStars.addAll(hotelStars);

            // notify
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first entry with isAll set, or null if none. Both lists hold the same entry
     * objects, so checking it in one changes it in the other.
     */
    private FilterEntry getHideAllItem(List<FilterEntry> filterEntries) {
        // find hide all item
        for (FilterEntry filterEntry : filterEntries) {
            if (filterEntry.isAll) {
                return filterEntry;
            }
        }

        return null;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(
                inflater.inflate(R.layout.item_filter_entry, parent, false),
                onItemClick,
                onCheckBoxClick,
                onStarsClicked);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // Positions index the visible list, not allEntries.
        holder.setup(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Only visible entries count, so rows hidden behind a checked 'all' entry are not reported.
     */
    public List<Integer> getSelectedTypes() {
        if (entries == null)
            return new ArrayList<>();

        return FilterEntry.filtersToIntegers(entries);
    }

    private void setupExtraHotelData(String extra) {
        for (FilterEntry entry : entries) {
        }
    }

    /**
     * Binds one filter row and forwards its clicks to the adapter's listeners with the holder's
     * current adapter position.
     */
    public static class FilterHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView stars;
        private CheckBox checkBox;

        private OnSimpleClick onStarsClicked;
        private OnClickInt clickListener;
        private OnClickIntBoolean onCheckBoxClick;

        @SuppressWarnings("Convert2MethodRef")
        public FilterHolder(View itemView, OnClickInt clickListener, OnClickIntBoolean onCheckBoxClick, OnSimpleClick onStarsClicked) {
            super(itemView);

            this.clickListener = clickListener;
            this.onCheckBoxClick = onCheckBoxClick;
            this.onStarsClicked = onStarsClicked;

            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            stars = (TextView) itemView.findViewById(R.id.stars);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);

            itemView.setOnClickListener(v -> this.clickListener.onClick(getAdapterPosition()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckBoxClick.onClick(
                            FilterHolder.this.getAdapterPosition(),
                            FilterHolder.this.checkBox.isChecked());
                }
            });

            stars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarsClicked.onClick();
                }
            });
        }

        /**
         * INVISIBLE keeps the image's space in the layout for the 'all' entry instead of removing
         * it.
         */
        public void setup(FilterEntry filterEntry) {
            title.setText(filterEntry.title);

            if (filterEntry.isAll) {
                image.setVisibility(View.INVISIBLE);
            } else {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(filterEntry.imageRes);
            }


            // setChecked does not fire the checkbox's click listener, so binding never feeds back
            // into the adapter.
            checkBox.setChecked(filterEntry.ckecked);
        }
    }

    /**
     * One selectable filter; type is the value reported while checked, and isAll marks the entry
     * that collapses the list.
     */
    public static class FilterEntry {
        public boolean isAll;
        public int type;
        public int imageRes;
        public String title;
        public boolean ckecked;
        public String extra;

        /**
         * Starts unchecked and not marked as the 'all' entry.
         */
        public FilterEntry(int type, int imageRes, String title) {
            this(type, imageRes, title, false);
        }

        public FilterEntry(int type, int imageRes, String title, boolean checked) {
            this(type, imageRes, title, checked, false);
        }

        public FilterEntry(int type, int imageRes, String title, boolean checked, boolean isAll) {
            this.type = type;
            this.imageRes = imageRes;
            this.title = title;
            this.ckecked = checked;
            this.isAll = isAll;
        }

        /**
         * Returns checked types in list order, skipping null and unchecked entries; null input
         * gives an empty list, never null.
         */
        public static List<Integer> filtersToIntegers(List<FilterEntry> filterEntries) {
            List<Integer> intList = new ArrayList<>();

            if (filterEntries != null) {
                for (FilterEntry filterEntry : filterEntries) {
                    if (filterEntry != null && filterEntry.ckecked) {
                        intList.add(filterEntry.type);
                    }
                }
            }

            return intList;
        }
    }
}
