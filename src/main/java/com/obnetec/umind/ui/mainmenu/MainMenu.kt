/*
 * Shows a popup menu of eight entries, each with a name and an icon, anchored to a view. The
 * IMainView constructor takes the context from that view and fills the shared item list once.
 * show() then inflates a fresh popup layout, sizes it from dimen resources and creates the window
 * through PopUtil. It then calls initDate, which attaches a vertical RecyclerView with a
 * MainMenuItemAdatper over that list. Only the first entry acts on a click, opening the file
 * browser through IMainView and closing the popup, and every dismissal calls MediaProjectionUtil's
 * cutNew(null).
 */
package com.obnetec.umind.ui.mainmenu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.cut.MediaProjectionUtil
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.ui.mainmenu.adatper.MainMenuItemAdatper
import com.obnetec.umind.ui.mainmenu.entity.MainMenuItemBean
import com.obnetec.umind.util.PopUtil

class MainMenu : View.OnClickListener {

    private var adapter: MainMenuItemAdatper? = null
    private var items: MutableList<MainMenuItemBean>? = null
    private var recyclerView: RecyclerView? = null
    private var mainView: IMainView? = null
    /**
     * Popup created by the latest show(); the item click handler dismisses it, so it must be set
     * before any click arrives.
     */
    private var mMorePop: PopupWindow? = null
    /**
     * Anchor view from show(), passed on to showFileBrowser when the first entry is clicked.
     */
    private var contextView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var context: Context? = null

    /**
     * This constructor leaves context, layoutInflater and items null, so show() would throw on its
     * !! accesses; only the IMainView constructor prepares them.
     */
    constructor() {
    }

    constructor(mainView: IMainView) {
        this.mainView = mainView
        layoutInflater = LayoutInflater.from(mainView.context)
        context = mainView.context
        items = ArrayList()
        // buildData reads context and items, so it has to run after both are assigned above.
        buildData()
    }

    /**
     * The order of the adds fixes the adapter positions: the click handler in initDate treats
     * position 0 as the open action, so reordering entries changes which one opens the file
     * browser.
     */
    private fun buildData() {
        var menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.open_file)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.icon_save_normal)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.save)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.selector_open_file)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.export)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.ic_export)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.insertion)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.ic_insertion)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.emails)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.ic_emails)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.send_mail_setting)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.ic_setting)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.about)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.about)
        items!!.add(menuItemBean)

        menuItemBean = MainMenuItemBean()
        menuItemBean.menuName = context!!.getString(R.string.exit_text)
        menuItemBean.menuResid = context!!.getDrawable(R.drawable.exit)
        items!!.add(menuItemBean)

    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun show(view: View) {

        // Stored so the click handler can hand the same anchor to showFileBrowser later.
        contextView = view
        // Inflated with a null root, so each call builds a new content view and RecyclerView.
        val contentView: View =
            layoutInflater!!.inflate(R.layout.pop_window_main_menu_layout, null, false)

        recyclerView = contentView.findViewById(R.id.recyclerView)

        // getDimension returns pixels as a Float; both values are truncated by toInt before
        // reaching PopUtil.
        val width = context!!.resources.getDimension(com.obnetec.screenadaptation.R.dimen.dp_55)
        val height = context!!.resources.getDimension(com.obnetec.screenadaptation.R.dimen.dp_520)
        mMorePop = PopUtil.createPopupWindow(
            context,
            view,
            contentView,
            width.toInt(),
            height.toInt(),
            10
        )
        // Runs on every dismissal, including the one triggered after the open entry is clicked.
        mMorePop!!.setOnDismissListener { MediaProjectionUtil.getInstance().cutNew(null) }

        // Must come after recyclerView is looked up above, since initDate dereferences it with !!.
        initDate()
    }

    private fun initDate() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        // Each show() builds a new adapter over the same items list that the constructor filled.
        adapter = MainMenuItemAdatper(items!!, context)
        recyclerView!!.adapter = adapter
        // Positions other than 0 are only logged and leave the popup open.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            LogUtils.d("查看点击位置：$position")
            //0为打开
            if (position == 0) {
                mainView!!.showFileBrowser(contextView, Constant.FILEBROWSER_OPEN, false)
                // Dismissing here also fires the dismiss listener, so cutNew(null) runs after the
                // browser is opened.
                mMorePop!!.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {

    }
}
