package com.obnetec.whiteboard.ui.windows.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obnetec.umind.R
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.FragmentBackgroundSelectListBinding
import com.obnetec.whiteboard.ui.windows.background.viewModel.ColorViewModel

/**
 * 更换背景界面，颜色选择
 */
class BgColorFragment : BaseBackgroundFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view after it is
     * gone; calls use ?. for that reason.
     */
    private var binding: FragmentBackgroundSelectListBinding? = null
    /**
     * Empty list handed to the adapter until the view model delivers its own list.
     */
    private val data = ArrayList<BackgroundResBean>()

    private lateinit var adapter: BackgroundItemAdapter
    private val viewModel: ColorViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBackgroundSelectListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun initView(){
        adapter = BackgroundItemAdapter()
        binding?.recyclerView?.adapter = adapter
        adapter.submitList(data)
        // Item clicks are passed to the listener with the item and its position; if no listener
        // has been set, the click is dropped.
        adapter.onClickRes = { resData, position ->
            onBackgroundClickListener?.onChangeBackground(resData, position)
        }
    }

    /**
     * 更换背景回调
     */
    private var onBackgroundClickListener: IBackgroundSelectBackCall? = null
    fun setOnBackgroundClickListener(listener: IBackgroundSelectBackCall) {
        onBackgroundClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadData() {
        // Reads the saved background resource id under "select_bg_res", falling back to
        // R.drawable.ic_bg_color_7, and hands it to the view model as the selected value.
        var select = SharedPreferencesUtil.get(context, "select_bg_res", R.drawable.ic_bg_color_7) as Int

        viewModel.loadData(select)
        // Observers follow viewLifecycleOwner, so they stop when the view is destroyed; each new
        // list replaces the adapter's contents.
        viewModel.data.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.status.observe(viewLifecycleOwner) {
        }
    }

    /**
     * adapter is lateinit, so calling this before initView has run in onViewCreated throws.
     */
    override fun clearSelStatus() {
        adapter.clearSel()
    }

}
