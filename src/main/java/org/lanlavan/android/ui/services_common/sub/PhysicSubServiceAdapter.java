/*
 * Lists the name and value sub-items of one survey group in a RecyclerView. setData turns the
 * group's subitems into PSSEntry rows and refreshes the list. Each bound PSSHolder shows a row's
 * name and value. When the row carries a download link, the holder also shows download and share
 * buttons, which pass that link and a PDF file name built from the row name to the callbacks given
 * to the adapter's constructor. All holders share those two callbacks.
 */
package org.lanlavan.android.ui.services_common.sub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.net.pojo.MMSurveyGroupItem;
import org.lanlavan.android.net.pojo.MMSurveyGroupSubItem;
import org.lanlavan.android.ui.onclicks.OnClickStringString;

public class PhysicSubServiceAdapter extends RecyclerView.Adapter<PhysicSubServiceAdapter.PSSHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Rows being shown; the list is replaced as a whole by setData and read by position in
     * onBindViewHolder.
     */
    private List<PSSEntry> allEntries = new ArrayList<>();
    private OnClickStringString onDownloadClicked;
    private OnClickStringString onDownloadShare;


    public PhysicSubServiceAdapter(Activity activity, OnClickStringString onDownloadClicked, OnClickStringString onDownloadShare) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.onDownloadClicked = onDownloadClicked;
        this.onDownloadShare = onDownloadShare;
    }

    @Override
    public PSSHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PSSHolder(inflater.inflate(R.layout.item_ps_subitem, parent, false), onDownloadClicked, onDownloadShare);
    }

    @Override
    public void onBindViewHolder(PSSHolder holder, int position) {
        holder.setup(allEntries.get(position));
    }


    public void setData(MMSurveyGroupItem data) {
        // A null group keeps the current rows, but the list is still refreshed; a non-null group
        // replaces every row, in the order of its subitems.
        if (data != null) {
            allEntries.clear();
            for (MMSurveyGroupSubItem subItem : data.subitems) {
                PSSEntry tmp = new PSSEntry(subItem.name, subItem.value, subItem.download);
                allEntries.add(tmp);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return allEntries.size();
    }

    public static class PSSHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView value;
        private View download;
        private View share;
        private OnClickStringString clickDownload;
        private OnClickStringString clickShare;

        public PSSHolder(View itemView, OnClickStringString onClickDownload, OnClickStringString onClickShare) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.value);
            download = itemView.findViewById(R.id.download);
            share = itemView.findViewById(R.id.share);

            this.clickDownload = onClickDownload;
            this.clickShare = onClickShare;
        }


        /**
         * Holders are reused for other rows, so visibility is set on every bind; without the GONE
         * branch, a row with no link would keep the buttons of the row bound to this holder
         * before.
         */
        public void setup(final PSSEntry value) {
            this.name.setText(value.name);
            this.value.setText(value.value);

            if (value.download == null) {
                download.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file name is the fixed prefix, the row name and ".pdf", so a row
                        // named Lipids gives a path ending in "_Lipids.pdf"; share below builds
                        // the same name.
                        clickDownload.onClick(value.download, "/Mobilmed_" + value.name + ".pdf");
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickShare.onClick(value.download, "/Mobilmed_" + value.name + ".pdf");
                    }
                });
            }
        }
    }

    /**
     * Plain row model; a null download means the row has no file, and its buttons are hidden.
     */
    public static class PSSEntry {
        public String name;
        public String value;
        public String download;

        public PSSEntry(String name, String value, String download) {
            this.name = name;
            this.value = value;
            this.download = download;
        }
    }

}
