/*
 * RecyclerView view holder for a file row that looks up its name, date and size text views and its
 * parent layout once, in the constructor, so binding needs no repeated findViewById calls.
 */
package com.obnetec.umind.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetec.umind.R;

public class FileListHolder extends RecyclerView.ViewHolder {

    public TextView filename;
    public TextView date;
    public TextView filesize;
    public RelativeLayout itemParent;

    public FileListHolder(View view) {
        super(view);
        filename = (TextView) view.findViewById(R.id.adp_fb_filename_list);
        date = (TextView) view.findViewById(R.id.adp_fb_date_list);
        filesize = (TextView) view.findViewById(R.id.adp_fb_size_list);
        itemParent = (RelativeLayout) view.findViewById(R.id.list_item_parent);
    }
}
