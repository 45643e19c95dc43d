/*
 * Turns a list of SimpleSceneInfo into grid cells that each show a title and an icon. Glide loads
 * the icon from a parsed URI when the entry is a network one and from a file when it is local.
 */
package com.obnetec.umind.scene;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.util.LogUtil;

import java.io.File;
import java.util.List;

public class SceneAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, so later changes to it change what the grid shows.
     */
    private List<SimpleSceneInfo> scenseInfos;

    public SceneAdapter(List<SimpleSceneInfo> scenseInfos) {
        this.scenseInfos = scenseInfos;
    }

    @Override
    public int getCount() {
        return scenseInfos.size();
    }

    @Override
    public SimpleSceneInfo getItem(int position) {
        return scenseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // Cells are recycled: a new cell stores its ViewHolder in the tag, and a reused one reads
        // it back.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(App.getContext()).inflate(R.layout.gridview_item_scene, null);
            vh.title = (TextView) view.findViewById(R.id.title_scene);
            vh.image = (ImageView) view.findViewById(R.id.item_scene);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        SimpleSceneInfo info = scenseInfos.get(position);

        LogUtil.e(info.toString());
        String icon = info.getIcon();

        if (!TextUtils.isEmpty(icon)) {
            if (info.isNetWork()) {
                Glide.with(App.getContext()).load(Uri.parse(icon)).into(vh.image);
            } else if (info.isLocal()) {
                Glide.with(App.getContext()).load(new File(icon)).into(vh.image);
            }
        } else {
            // Clears any pending Glide load first, so a recycled cell cannot later receive a
            // previous entry's image over the color.
            Glide.with(App.getContext()).clear(vh.image);
            vh.image.setImageResource(R.color.bg_9);
        }
        vh.title.setText((info.getTitle()));
        return view;
    }

    class ViewHolder {
        TextView title;
        ImageView image;
    }
}
