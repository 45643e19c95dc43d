/*
 * Adapts a list of PenInfo entries to views that each show the entry's icon, and marks one chosen
 * position with smaller padding so its icon draws larger. The selected index starts at -1, so
 * nothing is marked until notifyDataSetChanged(int) stores a position and refreshes the views.
 */
package com.obnetec.umind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.entity.PenInfo;
import com.obnetec.umind.util.Util;

import java.util.ArrayList;

public class GraphicsAdapter extends BaseAdapter {

    private ArrayList<PenInfo> datas;
    private int selected;

    public GraphicsAdapter(ArrayList<PenInfo> datas) {
        this.datas = datas;
        selected = -1;
    }

    public ArrayList<PenInfo> getDatas() {
        return datas;
    }

    public void notifyDataSetChanged(int selected) {
        this.selected = selected;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout's params are not applied; the holder
            // is cached in the tag for recycled views.
            convertView = LayoutInflater.from(App.getContext()).inflate(R.layout.adapter_item_graphics_color, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_graphics_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PenInfo info = datas.get(position);
        holder.image.setImageResource(info.getIcon());
        // Both branches set padding because a recycled view may still carry the other state: 2 dp
        // for the selected item, 7 dp for the rest.
        if (selected == position) {
            int padding = Util.dp2px(2);
            holder.image.setPadding(padding, padding, padding, padding);
        } else {
            int padding = Util.dp2px(7);
            holder.image.setPadding(padding, padding, padding, padding);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
