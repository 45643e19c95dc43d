/*
 * Binds each MainMenuItemBean to one item_main_menu_layout row, setting the name as text and
 * loading the icon into the image view with Glide. Binding needs the context passed to the
 * two-argument constructor.
 */
package com.obnetec.umind.ui.mainmenu.adatper

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.obnetec.umind.R
import com.obnetec.umind.ui.mainmenu.entity.MainMenuItemBean

class MainMenuItemAdatper : BaseQuickAdapter<MainMenuItemBean, QuickViewHolder> {

    private var dates: List<MainMenuItemBean>? = null
    private var requestOptions: RequestOptions? = null
    private var mContext: Context? = null

    /**
     * This constructor leaves mContext null, so onBindViewHolder would throw at
     * Glide.with(mContext!!); MainMenu uses the two-argument one.
     */
    constructor(items: List<MainMenuItemBean>) : super(items) {
        this.dates = items
    }

    constructor(items: List<MainMenuItemBean>, mContext: Context?) : super(
        items
    ) {
        this.mContext = mContext
        this.dates = items

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_main_menu_layout, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MainMenuItemBean?
    ) {
        holder.setText(R.id.text, item?.menuName)
        val appCompatImageView: AppCompatImageView = holder.getView(R.id.icon)
        // menuResid holds a Drawable object, which Glide loads directly; a null item passes null
        // to load.
        Glide.with(mContext!!).load(item?.menuResid).into(appCompatImageView)
    }
}
