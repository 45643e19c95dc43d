/*
 * A bottom menu bar for paging: it inflates its own layout, wires the new-page, previous, next and
 * list buttons to EventBus posts or a popup, and shows the current page and scene scale. Page
 * actions leave as MessageEvent posts, and page counts come back in through setPageInfoStatus. The
 * scale label follows InfoManager.sceneScale only while the view is attached. The owner calls
 * onThemeChanged to reapply drawables and colours. The activity-scoped view model is fetched after
 * the first global layout, so the view's context must be an AppCompatActivity.
 */
package com.obnetec.whiteboard.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnetec.umind.InfoManager
import com.obnetec.umind.R
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.ktx.setOnPlusDoubleClickListener
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindPageMenuViewBinding
import com.obnetec.whiteboard.ui.models3d.vm.Models3DViewModel
import com.obnetec.whiteboard.ui.windows.page.PageMainPopupDialog
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Paging tool menu bar controller
 */
class UMindSwitchPageMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,

    ) : ConstraintLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener{


    private val binding: LayoutUmindPageMenuViewBinding

    private lateinit var models3dViewModel: Models3DViewModel

    init {
        // Inflated with attachToParent set to true, so the layout's views are added under this
        // ConstraintLayout instead of being returned detached.
        binding = LayoutUmindPageMenuViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        setListener()
        // This one-shot layout listener defers the view model lookup until the first layout pass
        // has run; see onGlobalLayout.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }



    private fun initView() {
        binding.pageInfo.text = getPageInfo()

        // In right-to-left locales both arrow icons are turned 180 degrees so that previous and
        // next still point the way the text reads.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.imgPrevPage.rotation = 180f
            binding.imgNextPage.rotation = 180f
        }

        binding.tvPrevPage.setLangString("previous")
        binding.tvNextPage.setLangString("next")
        binding.tvListPage.setLangString("list_page")
    }

    /**
     * Gives the label its first text, which stays until setPageInfoStatus supplies real values.
     */
    private fun getPageInfo(): String {
        return "1/1"
    }

    private fun setListener() {
        // The 800 ms argument is passed to the throttle helper so that rapid repeated taps do not
        // each post a PageNewEvent.
        binding.llNewPage.setThrottleClickListener(800L) {
            EventBus.getDefault().post(MessageEvent.PageNewEvent())
        }

        // A single tap posts PageNextOrPrevEvent with the clicked view's id, and the second lambda
        // posts the same event with the flag set to true; receivers tell previous from next by
        // that id.
        binding.llPrevPage.setOnPlusDoubleClickListener({
                EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id))
        },{
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id, true))
        })

        binding.llNextPage.setOnPlusDoubleClickListener({
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id))
        },{
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id, true))
        })

        binding.llListPage.setOnClickListener {
            PageMainPopupDialog(context).showPop(binding.imgListPage)
        }
    }


    fun setPageInfoStatus(index: Int, total: Int) {
        // The update is run on the main executor so callers on any thread can use this method; for
        // example, (3, 10) shows "3/10".
        ContextCompat.getMainExecutor(context).execute {
            binding.pageInfo.text = "$index/$total"
        }
    }
    fun onThemeChanged() {
        binding.menuRight.background = AppCompatResources.getDrawable(context, R.drawable.shape_main_bottom_tools_menu_bg)
        binding.imgNewPage.setImageResource(R.drawable.selector_new)
        binding.imgPrevPage.setImageResource(R.drawable.selector_firset_page)
        binding.prevPageDouble.setTextColor(ContextCompat.getColorStateList(context, com.obnetec.whiteboard.R.drawable.selector_page_double_item_color))
        binding.imgNextPage.setImageResource(R.drawable.selector_page_end)
        binding.nextPageDouble.setTextColor(ContextCompat.getColorStateList(context, com.obnetec.whiteboard.R.drawable.selector_page_double_next_item_color))
        binding.imgListPage.setImageResource(R.drawable.selector_list_page)
        // Walks the direct children. Each LinearLayout gets the menu background, and each of its
        // AppCompatTextView children gets either a fixed colour, for the page and scale labels, or
        // the state-list item colour.
        val llChildren = binding.root.children
        llChildren.forEach { view ->
            if (view is LinearLayout) {
                view.background = AppCompatResources.getDrawable(context, com.obnetec.whiteboard.R.drawable.selector_menu_bg)
                val children = view.children
                children.forEach { child ->
                    if (child is AppCompatTextView) {
                        if (child.id == com.obnetec.whiteboard.R.id.page_info || child.id == com.obnetec.whiteboard.R.id.page_info_scale) {
                            child.setTextColor(context.getColor(R.color.bottom_tools_menu_font_color))
                        } else {
                            child.setTextColor(ContextCompat.getColorStateList(context, com.obnetec.whiteboard.R.drawable.selector_menu_item_color))
                        }
                    }
                }
            }
        }
    }

    /**
     * The scale is shown as a whole number by truncation; for example, 125.7 shows "125".
     */
    private val sceneScaleObserver = Observer<Float> { binding.pageInfoScale.text = "${it.toInt()}" }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so the observer must be removed in
        // onDetachedFromWindow, or it would keep updating a detached view.
        InfoManager.sceneScale.observeForever(sceneScaleObserver)
    }

    override fun onDetachedFromWindow() {
        InfoManager.sceneScale.removeObserver(sceneScaleObserver)
        super.onDetachedFromWindow()
    }

    override fun onGlobalLayout() {
        // The listener is removed first so that the lookup runs only once and not on every later
        // layout.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initOther()
    }

    private fun initOther() {
        initViewModel()
    }

    private fun initViewModel() {
        // The cast throws ClassCastException if the view's context is not an AppCompatActivity.
        // The view model is scoped to that activity, so it is shared with other users in the same
        // activity.
        models3dViewModel = ViewModelProvider(context as AppCompatActivity)[Models3DViewModel::class.java]
    }
}
