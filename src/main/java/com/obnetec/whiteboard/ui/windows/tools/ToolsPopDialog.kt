/*
 * Builds the basic tools popup, a fixed-size popup window holding a list of tool buttons.
 * Construction inflates the layout, sizes the popup, wires a ToolsItemAdapter and fills it. A
 * tapped tool posts a ToolsItemEvent with its type on EventBus and closes the popup. Six tools
 * always appear. Seven more appear only when a matching companion package is installed, so the
 * list has between 6 and 13 entries. The installed-package checks run once per popup instance.
 */
package com.obnetec.whiteboard.ui.windows.tools

import android.content.Context
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.obnetec.umind.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindToolsViewBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.windows.BasePopupWindow
import com.dorrivan.lang.kit.LangKit
import org.greenrobot.eventbus.EventBus

/**
 *介绍: 基础功能列表
 */
class ToolsPopDialog(context: Context) : BasePopupWindow(context) {
    /**
     * Initialized as a property before the init block runs, because it is declared above it.
     */
    private val binding = LayoutUmindToolsViewBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        val width = getDp(96)
        val height = getDp(266)
        setPopupView(width, height, binding.root)
        // Must come before loadData, which submits to the lateinit adapter; swapping them would
        // throw on uninitialized access.
        initAdapter()
        loadData()
    }

    /**
     * lateinit has no initializer, so declaring it after the init block is fine as long as
     * initAdapter runs first.
     */
    private lateinit var adapter: ToolsItemAdapter
    private fun initAdapter() {
        adapter = ToolsItemAdapter()
        binding.recyclerView.adapter = adapter
        // Dismissing right after posting closes the popup once a tool is chosen; the adapter also
        // records the tool in the recent-use list on the same click.
        adapter.onItemClick = { type ->
            EventBus.getDefault()
                .post(MessageEvent.ToolsItemEvent(type))
            dismiss()
        }
    }

    /**
     * Labels come from LangKit by key, so they reflect the language at construction time. Entries
     * keep this insertion order. The always-present ruler, compasses, triangular and protractor
     * come first, then optional tools in between, with the magnifying glass and comment entries
     * fixed in their positions.
     */
    private fun loadData() {
        val list = mutableListOf<BaseToolsBean>().apply {
            this.add(
                BaseToolsBean(
                    R.drawable.selector_tools_ruler,
                    LangKit.getString("ruler"),
                    ToolsType.TYPE_TOOLS_RULER
                )
            )
            this.add(BaseToolsBean(R.drawable.selector_tools_compasses, LangKit.getString("compasses"), ToolsType.TYPE_TOOLS_COMPASSES))
            this.add(
                BaseToolsBean(
                    R.drawable.selector_tools_triangular,
                    LangKit.getString("triangular"),
                    ToolsType.TYPE_TOOLS_TRIANGULAR
                )
            )
            this.add(BaseToolsBean(R.drawable.selector_tools_protractor, LangKit.getString("protractor"), ToolsType.TYPE_TOOLS_PROTRACTOR))
            // Each guarded entry is added only when the named package is installed; the tool's
            // button would otherwise lead nowhere.
            if (AppUtils.isAppInstalled("com.dazzlewisdom.calendar")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_calendar,
                        LangKit.getString("calendar"),
                        ToolsType.TYPE_TOOLS_CALENDAR
                    )
                )
            }
            if (AppUtils.isAppInstalled("com.dorrivan.plug.curtain")) {
                this.add(BaseToolsBean(R.drawable.selector_tools_screen, LangKit.getString("screen"), ToolsType.TYPE_TOOLS_SCREEN))
            }

            if (AppUtils.isAppInstalled("com.dazzlewisdom.calculator")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_the_reckoner,
                        LangKit.getString("the_reckoner"),
                        ToolsType.TYPE_TOOLS_THE_RECKONER
                    )
                )
            }
            if (AppUtils.isAppInstalled("com.obnetec.timer")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_timepiece,
                        LangKit.getString("timepiece"),
                        ToolsType.TYPE_TOOLS_TIMEPIECE
                    )
                )
            }
            if (AppUtils.isAppInstalled("com.dazzleviewtech.spotlight")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_spot_light,
                        LangKit.getString("spot_light"),
                        ToolsType.TYPE_TOOLS_SPOT_LIGHT
                    )
                )
            }

            // Added without a package check, unlike the neighbouring entries.
            this.add(BaseToolsBean(R.drawable.selector_tools_magnifying_glass, LangKit.getString("magnifying_glass"), ToolsType.TYPE_TOOLS_MAGNIFYING_GLASS))

            if (AppUtils.isAppInstalled("com.dazzleviewtech.vote")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_voting_machine,
                        LangKit.getString("voting_machine"),
                        ToolsType.TYPE_TOOLS_VOTING_MACHINE
                    )
                )
            }

            if (AppUtils.isAppInstalled("com.dazzleviewtech.multiscreen")) {
                this.add(
                    BaseToolsBean(
                        R.drawable.selector_tools_multi_screen,
                        LangKit.getString("multi_screen"),
                        ToolsType.TYPE_TOOLS_MULTI_SCREEN
                    )
                )
            }

            this.add(
                BaseToolsBean(
                    R.drawable.selector_comment,
                    LangKit.getString("main_tools_comment"),
                    ToolsType.TYPE_TOOLS_COMMENT
                )
            )
        }
        // submitList diffs against the adapter's current list, which is empty on this first call,
        // so every entry is inserted.
        adapter.submitList(list)

    }

}
