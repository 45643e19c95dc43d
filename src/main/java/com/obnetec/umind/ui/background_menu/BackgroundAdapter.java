/*
 * Grid adapter that shows one icon per BackgroundData and a check mark on the selected position.
 * The selection starts at -1, so nothing is marked until notifyDataSetChanged(int) is called. Any
 * index outside the list, such as the -1 passed for the absorbing pen, clears every mark.
 */
package com.obnetec.umind.ui.background_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.entity.BackgroundData;

import java.util.ArrayList;

//背景adapter
public class BackgroundAdapter extends BaseAdapter {
    private ArrayList<BackgroundData> mData;

    private int selected = -1;

    BackgroundAdapter(ArrayList<BackgroundData> mData) {
        this.mData = mData;
    }
    /**
     * Stores the selection before the base refresh, so the rebound views read the new value.
     */
    void notifyDataSetChanged(int selected) {
        this.selected = selected;
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view is inflated only when none is recycled, and its holder is cached in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(App.getContext()).inflate(R.layout.gridview_item_background, null);
            holder.image = view.findViewById(R.id.item_background);
            holder.complete = view.findViewById(R.id.complete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BackgroundData backgroundData = mData.get(i);
        holder.image.setImageResource(backgroundData.getIcon());
        // Hides the mark on every other item, so recycled views never keep an old check mark.
        if (selected == i) {
            holder.complete.setVisibility(View.VISIBLE);
        } else {
            holder.complete.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView image;
        ImageView complete;
    }
}
