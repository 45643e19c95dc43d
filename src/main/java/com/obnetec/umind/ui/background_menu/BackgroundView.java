/*
 * Shows a popup grid of backgrounds anchored to a view. Each item is built from the parallel icon
 * and color tables. The item saved in SharedPreferences is marked; if nothing is saved, the index
 * of the default background is used. A click saves the choice and then either reports the
 * absorbing pen or sends a full-size bitmap filled with the chosen color. Closing the popup calls
 * cutNew(null).
 */
package com.obnetec.umind.ui.background_menu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.obnetec.umind.App;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.entity.BackgroundData;
import com.obnetec.umind.util.PopUtil;
import com.obnetec.umind.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class BackgroundView {

  public void show(View view, OnBackgroundClickListener listener) {
    View bgView =
        LayoutInflater.from(App.getContext()).inflate(R.layout.bg_view_window_background, null);
    // The x offset is half the anchor's width minus 77; for example, a width of 400 gives 123.
    int miniMumWidth = view.getWidth() / 2 - 77;
    PopupWindow popupWindow =
        PopUtil.createPopupWindow(
            App.getContext(),
            view,
            bgView,
            155,
            200,
            miniMumWidth,
            -16);
    popupWindow.setOnDismissListener(() -> MediaProjectionUtil.getInstance().cutNew(null));
    GridView gridView = bgView.findViewById(R.id.background_gv);
    ArrayList<BackgroundData> mData = new ArrayList<>();
    for (int i = 0; i < BackgroundDateUtil.BG_ICON_ARR.length; i++) {
      mData.add(new BackgroundData(BackgroundDateUtil.BG_ICON_ARR[i], BackgroundDateUtil.BG_COLOR_VALUE_ARR[i]));
    }
    BackgroundAdapter mAdapter = new BackgroundAdapter(mData);
    gridView.setAdapter(mAdapter);
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    // The saved value is a grid position or -1 for the pen, and -1 leaves no item marked. The cast
    // needs the stored value to be an Integer.
    int bgViewIndex = (Integer) SharedPreferencesUtil.get(App.getContext(), Constant.BACKGROUND_POSITION,
        BackgroundDateUtil.getBackGroundIndex(Constant.AppConfig.DEFAULT_BACKGROUND));
    mAdapter.notifyDataSetChanged(bgViewIndex);
    gridView.setOnItemClickListener((parent, view1, position, id) -> {
      if (BackgroundDateUtil.isAbsorbingPenfByIndex(position)) {
        // Saves -1 instead of the index, so the pen item is never marked when the popup reopens.
        SharedPreferencesUtil.put(App.getContext(), Constant.BACKGROUND_POSITION, BackgroundDateUtil.ABSORBING_PEN_VALUE);
        mAdapter.notifyDataSetChanged(BackgroundDateUtil.ABSORBING_PEN_VALUE);
        listener.onAbsorbingPenClick();
      } else {
        SharedPreferencesUtil.put(App.getContext(), Constant.BACKGROUND_POSITION, position);
        mAdapter.notifyDataSetChanged(position);
        // The bitmap matches the global canvas size, and eraseColor fills every pixel with the
        // color resolved from the position's resource id.
        Bitmap bitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ContextCompat.getColor(App.getContext(), BackgroundDateUtil.BG_COLOR_VALUE_ARR[position]));
        listener.onBackgroundChange(bitmap, position);
      }
      // Runs after both branches, which also triggers the dismiss listener set above.
      popupWindow.dismiss();
    });
  }


  public interface OnBackgroundClickListener {

    void onAbsorbingPenClick();

    void onBackgroundChange(Bitmap bitmap, int pos);
  }


}
