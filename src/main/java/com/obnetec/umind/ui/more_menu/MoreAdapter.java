/*
 * Feeds a grid with one cell per MoreData entry, showing the entry's image resource as the cell
 * background and its text as the label. Cells are recycled through a ViewHolder cached in the view
 * tag, and the item ID is simply the position.
 */
package com.obnetec.umind.ui.more_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.entity.MoreData;

import java.util.ArrayList;

public class MoreAdapter extends BaseAdapter {
    private ArrayList<MoreData> mMoreData;


    public MoreAdapter(ArrayList<MoreData> moreData) {
        mMoreData = moreData;
    }

    @Override
    public int getCount() {
        return mMoreData.size();
    }

    @Override
    public Object getItem(int position) {
        return mMoreData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated only when no recycled view is passed in. The child lookups happen
        // once and are cached in the holder.
        if(null==convertView){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(App.getContext()).inflate(R.layout.gridview_item_save,null);
            viewHolder.image=(ImageView)convertView.findViewById(R.id.image);
            viewHolder.text=(TextView)convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Both fields are reapplied on every call because a recycled cell still shows the previous
        // entry's image and text.
        final MoreData moreData = mMoreData.get(position);
        viewHolder.image.setBackgroundResource(moreData.imgRes);
        viewHolder.text.setText(moreData.text);

        return convertView;
    }

    class ViewHolder{
        ImageView image;
        TextView text;
    }
}
