/*
 * Lets the user pick a table text colour from a grid in an anchored popup. Three parallel arrays
 * share one index: selectors supplies each grid cell's image, and a tap at position p reports
 * colors[p] and bottoms[p] to OnTextColorClickListener. All three hold nine entries in the same
 * colour order. Any entry added, removed or reordered must change in all three, or a tap reports a
 * colour that does not match its cell or indexes past the end.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.adapter.CommonAdapter;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 表格文字颜色
 */

public class FormTextColorView {
    private String TAG = getClass().getName();
    // 文字颜色
    private int[] colors = {
            R.color.form_text_red,
            R.color.form_text_orange,
            R.color.form_text_yellow,
            R.color.form_text_green,
            R.color.form_text_light_blue,
            R.color.form_text_blue,
            R.color.form_text_purple,
            R.color.form_text_white,
            R.color.form_text_black
    };

    // 列表Item按钮变色
    private int[] selectors = {
            R.drawable.selector_form_text_red,
            R.drawable.selector_form_text_orange,
            R.drawable.selector_form_text_yellow,
            R.drawable.selector_form_text_green,
            R.drawable.selector_form_text_light_blue,
            R.drawable.selector_form_text_blue,
            R.drawable.selector_form_text_purple,
            R.drawable.selector_form_text_white,
            R.drawable.selector_form_text_black
    };

    // 字体底部
    private int[] bottoms = {
            R.drawable.form_text_color_red,
            R.drawable.form_text_color_orangle,
            R.drawable.form_text_color_yellow,
            R.drawable.form_text_color_green,
            R.drawable.form_text_color_light_blue,
            R.drawable.form_text_color_drak_blue,
            R.drawable.form_text_color_purple,
            R.drawable.form_text_color_white,
            R.drawable.form_text_color_black
    };

    // 适配器
    class TextColorAdapter extends CommonAdapter<Integer>{

        /**
         * The list holds drawable resource ids, one per cell, in the same order as selectors.
         */
        public TextColorAdapter(Context context, List<Integer> selectors) {
            super(context, selectors);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means the grid has no recycled cell, so one is inflated and its
            // ViewHolder stored as the tag. A recycled cell reuses that holder instead of looking
            // up the ImageView again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_form_text_color, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each cell shows the selector drawable for its position; the adapter keeps no
            // selected state of its own.
            holder.color.setImageResource(getData().get(position));

            return convertView;
        }
    }

    // 字体颜色点击回调
    public interface OnTextColorClickListener{
        void onTextColorClick(int color, int bottom);
    }

    // 显示View视图
    public void show(View anchor, Context context, OnTextColorClickListener onTextColorClickListener){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_form_text_color, null);
        final PopupWindow ftw = PopUtil.createPopupWindow(App.getContext(), anchor, view, 70, -2, -5, -5);
        ftw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));

        // 点击事件
        GridView lv = (GridView) view.findViewById(R.id.pop_form_text_color_list);
        // selectors is copied element by element because the adapter takes a List<Integer>, and an
        // int[] cannot be boxed as a whole.
        List<Integer> ls = new ArrayList<>();
        for (int i = 0; i < selectors.length; i++){
            ls.add(selectors[i]);
        }
        lv.setAdapter(new TextColorAdapter(context, ls));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ftw.dismiss();
                view.setActivated(true);
                // Example: tapping the fourth cell gives position 3, so the listener gets
                // R.color.form_text_green and R.drawable.form_text_color_green.
                onTextColorClickListener.onTextColorClick(colors[position], bottoms[position]);
            }
        });
    }

    class ViewHolder {
        ImageView color;
        ViewHolder(View view){
            color = (ImageView) view.findViewById(R.id.form_item_color);
        }
    }
}
