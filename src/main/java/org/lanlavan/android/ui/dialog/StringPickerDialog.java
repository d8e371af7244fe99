/*
 * Shows a modal list of strings inside an AlertDialog and reports which one the user tapped.
 * Callers build a StringPickerDialogList of StringPickerDialogItem rows, each with an id, text and
 * a checked flag. They pass it with a request key to showDialog, which stores both in the fragment
 * arguments as Parcelables. onCreate reads them back, finds the listener on the parent fragment or
 * the activity, and builds the tap handler; onCreateDialog then inflates a RecyclerView fed by
 * StringPickerDialogAdapter. A tap sends the request key and item id to the listener and dismisses
 * the dialog, while Cancel sends only the request key to the negative callback.
 */
package org.lanlavan.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.BaseDialogFragment;
import org.lanlavan.android.ui.onclicks.OnClickIntString;

public class StringPickerDialog extends BaseDialogFragment {

    public static final String TAG = "StringPickerDialog";

    public static final String PARAM_LIST = "PARAM_LIST";
    public static final String PARAM_REQUEST = "PARAM_REQUEST";

    /**
     * Packs the request key and list into the arguments bundle so they survive re-creation of the
     * fragment; a null list is left out of the bundle, whereas the request is always stored, even
     * when it is null.
     */
    public static StringPickerDialog newInstance(String request, StringPickerDialogList l) {
        StringPickerDialog f = new StringPickerDialog();
        Bundle args = new Bundle();
        if (l != null ) {
            args.putParcelable(PARAM_LIST, l);
        }
        args.putString(PARAM_REQUEST, request);
        f.setArguments(args);
        return f;
    }

    /**
     * Callback the host implements; request echoes the key given to newInstance so one host can
     * tell several pickers apart, and id is the item's own id, not its row position.
     */
    public interface StringPickerDialogListener {
        public void onStringPickerDialogPicked(String request, int id);
        public void onStringPickerDialogNegativeClick(String request);
    }

    /**
     * One row of the picker. checked is kept as an int, 1 or 0, so it can be written with
     * writeInt; the boolean constructor maps true to 1 and false to 0, and the two-argument
     * constructor starts unchecked.
     */
    public static class StringPickerDialogItem implements Parcelable{
        public int id;
        public String text;
        public int checked;

        public StringPickerDialogItem(int id, String text) {
            this.id = id;
            this.text = text;
            this.checked = 0;
        }

        public StringPickerDialogItem(int id, String text, boolean checked) {
            this.id = id;
            this.text = text;
            this.checked = (checked ? 1 : 0);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: id, text, checked.
         * Changing one side without the other corrupts restored items.
         */
        protected StringPickerDialogItem(Parcel in) {
            id = in.readInt();
            text = in.readString();
            checked = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(text);
            dest.writeInt(checked);
        }

        @SuppressWarnings("unused")
        public static final Creator<StringPickerDialogItem> CREATOR = new Creator<StringPickerDialogItem>() {
            @Override
            public StringPickerDialogItem createFromParcel(Parcel in) {
                return new StringPickerDialogItem(in);
            }

            @Override
            public StringPickerDialogItem[] newArray(int size) {
                return new StringPickerDialogItem[size];
            }
        };
    }

    /**
     * Wrapper that lets the whole item list travel through a Bundle as a single Parcelable.
     */
    public static class StringPickerDialogList implements Parcelable {
        public List<StringPickerDialogItem> list;

        public StringPickerDialogList() {
            list = new ArrayList<>();
        }

        protected StringPickerDialogList(Parcel in) {
            list = new ArrayList<>();
            // readList needs the item class loader to rebuild the StringPickerDialogItem entries
            // that writeList stored as Parcelables.
            in.readList(list, StringPickerDialogItem.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(list);
        }

        @SuppressWarnings("unused")
        public static final Creator<StringPickerDialogList> CREATOR = new Creator<StringPickerDialogList>() {
            @Override
            public StringPickerDialogList createFromParcel(Parcel in) {
                return new StringPickerDialogList(in);
            }

            @Override
            public StringPickerDialogList[] newArray(int size) {
                return new StringPickerDialogList[size];
            }
        };
    }

    private StringPickerDialogList stringPickerDialogList;
    private StringPickerDialogListener listener;

    private RecyclerView recyclerView;

    private OnClickIntString onClickIntString;
    private String request;

    /**
     * Showing through the fragment's child fragment manager makes that fragment the dialog's
     * parent, which is how onCreate later finds it as the listener.
     */
    static public StringPickerDialog showDialog(Fragment f, String request, StringPickerDialogList l) {
        StringPickerDialog dlg = StringPickerDialog.newInstance(request, l);
        showDialogAllowingStateLoss(f.getChildFragmentManager(), dlg, StringPickerDialog.TAG);
        return dlg;
    }

    /**
     * Activity variant: with no parent fragment, onCreate falls back to the activity as the
     * listener.
     */
    static public StringPickerDialog showDialog(AppCompatActivity a, String request, StringPickerDialogList l) {
        StringPickerDialog dlg = StringPickerDialog.newInstance(request, l);
        showDialogAllowingStateLoss(a.getSupportFragmentManager(), dlg, StringPickerDialog.TAG);
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing request becomes the empty string; a stored null stays null because containsKey
        // is still true for it.
        if (getArguments().containsKey(PARAM_REQUEST)) {
            request = getArguments().getString(PARAM_REQUEST);
        } else {
            request = "";
        }

        // Without PARAM_LIST the list stays null, and the adapter reads it directly in
        // getItemCount and onBindViewHolder, so callers are expected to pass a list.
        if (getArguments().containsKey(PARAM_LIST)) {
            stringPickerDialogList = getArguments().getParcelable(PARAM_LIST);
        }

        // The parent fragment is checked before the activity, so a fragment host wins even when
        // its activity also implements the interface; if neither does, listener stays null.
        if (getParentFragment() instanceof StringPickerDialogListener) {
            listener = (StringPickerDialogListener) getParentFragment();
        } else if (getActivity() instanceof StringPickerDialogListener) {
            listener = (StringPickerDialogListener) getActivity();
        }

        // Row tap handler handed to the adapter. It forwards only the item id and ignores the
        // text. Dismissal happens inside the null check, so with no listener a tap leaves the
        // dialog open.
        onClickIntString = new OnClickIntString() {
            @Override
            public void onClick(int id, String string) {
                if (listener != null) {
                    listener.onStringPickerDialogPicked(request, id);
                    dismiss();
                }
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return prepareDialog();
    }

    private Dialog prepareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        builder.setView(inflate(inflater, null));

        // Cancel always dismisses, and first tells the listener when there is one.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onStringPickerDialogNegativeClick(request);
                }
                StringPickerDialog.this.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Inflated with a null parent and attachToRoot false because the view is handed to the
     * AlertDialog builder rather than added to a container. The adapter receives the list and tap
     * handler set up in onCreate, which runs before onCreateDialog.
     */
    private View inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.string_pick_dialog, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        StringPickerDialogAdapter adapter = new StringPickerDialogAdapter(getActivity(), onClickIntString);
        adapter.setData(stringPickerDialogList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Rows map one to one onto list entries: position n shows list.get(n).
     */
    public static class StringPickerDialogAdapter extends RecyclerView.Adapter<VH> {

        private StringPickerDialogList stringPickerDialogList;
        private LayoutInflater inflater;
        private OnClickIntString onClickIntString;

        public StringPickerDialogAdapter(Activity a, OnClickIntString onClickIntString) {
            this.inflater = LayoutInflater.from(a);
            this.onClickIntString = onClickIntString;
        }

        public void setData(StringPickerDialogList stringPickerDialogList) {
            this.stringPickerDialogList = stringPickerDialogList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(inflater.inflate(R.layout.item_string, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            final StringPickerDialogItem item = stringPickerDialogList.list.get(position);
            holder.str.setText(item.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item again at click time through the captured position and passes
                    // its id and text to the dialog's tap handler.
                    onClickIntString.onClick(stringPickerDialogList.list.get(position).id, stringPickerDialogList.list.get(position).text);
                }
            });
            // INVISIBLE rather than GONE keeps the check mark's space in the row whether or not it
            // is shown.
            holder.check.setVisibility(item.checked == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return stringPickerDialogList.list.size();
        }

        /**
         * Returns the position as the id; stable ids are not turned on in this adapter.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Holder that looks up the text view and check-mark view once per inflated row.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public TextView str;
        public View check;

        public VH(View itemView) {
            super(itemView);
            str = (TextView) itemView.findViewById(R.id.string);
            check = itemView.findViewById(R.id.check);
        }
    }
}
