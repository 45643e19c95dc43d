/*
 * RecyclerView view holder for a thumbnail file item that resolves its image and file name views
 * once at construction; a field is null if the layout lacks the matching id.
 */
package com.obnetec.umind.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetec.umind.R;

public class FileThumbnailHolder extends RecyclerView.ViewHolder {

    public TextView filename;
    public ImageView thumbnail;

    public FileThumbnailHolder(View view){
        super(view);
        thumbnail = (ImageView) view.findViewById(R.id.adp_fb_image_thumbnail);
        filename = (TextView) view.findViewById(R.id.adp_fb_filename_thumbnail);
    }
}
