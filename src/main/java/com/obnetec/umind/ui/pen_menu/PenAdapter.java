/*
 * Backs the pen color grid: each cell shows a PenInfo's icon and a check-mark image that is
 * visible only at the stored selected position. Callers change the selection through
 * notifyDataSetChanged(int), which saves the position and then redraws. Passing -1 leaves every
 * cell unmarked.
 */
package com.obnetec.umind.ui.pen_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.entity.PenInfo;

import java.util.ArrayList;
import java.util.List;

public class PenAdapter extends BaseAdapter {
    private List<PenInfo> mData;

    PenAdapter(List<PenInfo> mData) {
        this.mData = mData;
    }

    /**
     * Starts at -1, so no cell shows the check mark until a position is set.
     */
    private int selected = -1;

    void notifyDataSetChanged(int position) {
        selected = position;
        super.notifyDataSetChanged();
    }

    public ArrayList<PenInfo> getData() {
        return (ArrayList<PenInfo>) mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the ViewHolder stored in their tag, so findViewById runs only once
        // per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater layoutInflater = LayoutInflater.from(App.getContext());
            convertView = layoutInflater.inflate(R.layout.gridview_item_pen, null);
            holder.image = convertView.findViewById(R.id.item_pen_avatar);
            holder.complete = convertView.findViewById(R.id.complete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PenInfo penInfo = mData.get(position);
        holder.image.setImageResource(penInfo.getIcon());


        // Both branches are needed because a recycled cell keeps whatever visibility it had at its
        // last position.
        if (selected == position) {
            holder.complete.setVisibility(View.VISIBLE);
        } else {
            holder.complete.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        public ImageView image;
        public ImageView complete;

    }
}
