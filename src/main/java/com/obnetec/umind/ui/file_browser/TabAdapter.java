/*
 * Supplies one row per StorageDevice in a held list to a list view, reusing inflated rows through
 * a ViewHolder stored in each row's tag. Each row's title and icon are chosen only from the device
 * type, so two devices of the same type look the same.
 */
package com.obnetec.umind.ui.file_browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;

import java.util.List;

public class TabAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied, so changes made by the caller or through getDatas appear
     * once the adapter is told its data changed.
     */
    private List<StorageDevice> tabs;

    public TabAdapter(List<StorageDevice> tabs){
        this.tabs = tabs;
    }

    public List<StorageDevice> getDatas(){
        return this.tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public StorageDevice getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once and cached in the tag. A recycled row reuses the cached
        // holder.
        if(null==convertView){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(App.getContext()).inflate(R.layout.listview_item_fb_tab, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.adp_fb_tab_title);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.adp_fb_tab_icon);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // anything other than TYPE_INTERNAL is shown as USB
        if(StorageDevice.TYPE_INTERNAL == (tabs.get(position).getType())){
            holder.titleTv.setText(R.string.tab_local_storage);
            holder.iconIv.setImageResource(R.drawable.selector_tab_icon_internal);
        }else{
            holder.titleTv.setText(R.string.tab_usb);
            holder.iconIv.setImageResource(R.drawable.selector_tab_icon_usb);
        }
        return convertView;
    }


    class ViewHolder{
        TextView titleTv;
        ImageView iconIv;
    }

}
