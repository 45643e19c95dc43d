/*
 * Renders one list row per page, numbered from 1, and shows each page's thumbnail from the file
 * "<cache path>/<n>.jpg" in the cache directory, loaded with Glide. Only the row position is used;
 * the Integer values in the data list are never read. The adapter is also the click listener for
 * each row's delete controls. It reads the Integer position stored as the delete icon's tag and
 * passes it to the OnDeleteClickListener. That listener must be set through
 * setOnDeleteClickListener before any delete icon is tapped.
 */
package com.obnetec.umind.ui.page_menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obnetec.umind.R;
import com.obnetec.umind.adapter.CommonAdapter;
import com.obnetec.umind.util.FileUtil;
import com.obnetec.umind.util.Util;

import java.io.File;
import java.util.List;

public class PageAdapter extends CommonAdapter<Integer> implements View.OnClickListener {
    private final String TAG = this.getClass().getName();
    private OnDeleteClickListener listener;
    int cachePosition= 0;
    private RequestOptions options;
    /**
     * Glide's memory cache and disk cache are both switched off, so each bind reads the jpg from
     * disk. A file rewritten under the same name is then shown as it is now, not as a cached copy.
     */
    public PageAdapter(Context context, List<Integer> Data) {
        super(context, Data);
        options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public void onClick(View view) {
        // Only views that carry a tag are forwarded, and the tag is cast to Integer. In getView
        // the delete icon gets its row position as its tag.
        if (view != null && view.getTag() != null) {
            listener.onDeleteClick(view,(Integer) view.getTag());
        }
    }


    /**
     * 设置监听
     * @param listener
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.listener = listener;
    }
    /**
     * 设置当前位置
     * @param position
     */
    public void setPosition(int position){
        this.cachePosition=position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // This is standard row recycling. A new row is inflated only when there is no view to
        // reuse, and its ViewHolder is stored as the view's tag so later binds skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_page, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (getData() != null) {
            // Rows are 0-based but page files are 1-based. Position 0 maps to "<cache
            // path>/1.jpg", and position 4 maps to ".../5.jpg".
            File file = new File(FileUtil.getCachePath()+"/"+(position+1)+".jpg");
            // When the file is missing the row still gets its number and tag, with no image.
            if (file.exists()){
                viewHolder.tag.setText(""+(position+1));
                Glide.with(Util.getContext()).load(file).apply(options).into(viewHolder.image);
                viewHolder.delete.setOnClickListener(this);
                viewHolder.deleteCon.setOnClickListener(this);
                viewHolder.delete.setTag(position);
                viewHolder.tag.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
                    viewHolder.image.setBackgroundResource(R.drawable.page_normal);
            } else {
                viewHolder.tag.setText(""+(position+1));
                // Clearing the pending Glide request stops a recycled row from later receiving
                // another page's image. The drawable is then emptied because this page has no
                // thumbnail file.
                Glide.with(Util.getContext()).clear(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
                viewHolder.delete.setOnClickListener(this);
                viewHolder.delete.setTag(position);
            }
        }
        return convertView;
    }
    public interface   OnDeleteClickListener
    {
        /**
         * 删除按钮点击回调
         * @param view
         */
        void onDeleteClick(View view,int position);
    }
    /**
     * Holds the views found once per inflated row: the page-number label, the thumbnail, the
     * delete icon and its container.
     */
    class ViewHolder {
        TextView tag;
        ImageView image;
        ImageView delete;
        RelativeLayout deleteCon;

        ViewHolder(View view) {
            tag = view.findViewById(R.id.tv_page_tag);
            image = view.findViewById(R.id.iv_page_image);
            delete = view.findViewById(R.id.iv_page_delete);
            deleteCon = view.findViewById(R.id.iv_page_delete_container);
        }
    }
}
