/*
 * Lets the user pick a table typeface from a list in an anchored popup. strs holds four string
 * resource ids, which the adapter shows as row labels. A tap at position p reports both p and
 * strs[p] to OnTextTypeClickListener. Because the list is built from strs in order, the row order
 * and the array order always match.
 */
package com.obnetec.umind.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.adapter.CommonAdapter;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.util.PopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 表格文字类型
 */

public class FormTextTypeView {
    private String TAG = getClass().getName();
    // 文字类型
    private int[] strs = {
            R.string.song_typeface,
            R.string.boldface,
            R.string.imitation_song_dynasty_style_typeface,
            R.string.regular_script
    };

    // 适配器
    class TextTypeAdapter extends CommonAdapter<Integer>{

        /**
         * The list passed here holds string resource ids copied from strs in order.
         */
        public TextTypeAdapter(Context context, List<Integer> selectors) {
            super(context, selectors);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the list has none to recycle, and its ViewHolder is kept
            // in the tag so that recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_form_text_type, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // intValue() makes the call resolve to setText(int), which looks the number up as a
            // string resource rather than showing its digits.
            holder.text.setText(getData().get(position).intValue());

            return convertView;
        }
    }

    // 字体类型点击回调
    public interface OnTextTypeClickListener{
        void onTextTypeClick(int position, int str);
    }

    // 显示View视图
    public void show(View anchor, Context context, OnTextTypeClickListener onTextTypeClickListener){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_form_text_type, null);
        final PopupWindow ftw = PopUtil.createPopupWindow(App.getContext(), anchor, view, 100, -2, 0, -15);
        ftw.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));

        // 点击事件
        ListView lv = (ListView) view.findViewById(R.id.pop_form_text_type_list);
        List<Integer> ls = new ArrayList<>();
        for (int i = 0; i < strs.length; i++){
            ls.add(strs[i]);
        }
        lv.setAdapter(new TextTypeAdapter(context, ls));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ftw.dismiss();
                // Example: tapping the second row gives position 1 and R.string.boldface. The
                // popup is dismissed first, which calls cutNew(null) through the dismiss listener.
                onTextTypeClickListener.onTextTypeClick(position, strs[position]);
            }
        });
    }

    class ViewHolder {
        TextView text;
        ViewHolder(View view){
            text = (TextView) view.findViewById(R.id.form_item_type);
        }
    }
}
