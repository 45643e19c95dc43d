/*
 * Shows network background images in a pull-to-refresh, load-more list and passes a tapped item to
 * a listener. The view model's data and status LiveData drive the adapter and the refresh
 * indicator. A refresh reloads the list, and load-more requests the id stored under
 * "select_bg_res". A finished, failed or empty load closes both spinners.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.FragmentBackgroundNetImageListBinding
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.obnetec.whiteboard.ui.windows.background.viewModel.NetBackgroundViewModel

class NetBgFragment  : BaseBackgroundFragment() {
    /**
     * Held only while the view exists and cleared in onDestroyView, which is why every use goes
     * through ?.
     */
    private var binding: FragmentBackgroundNetImageListBinding? = null
    private val viewModel: NetBackgroundViewModel by viewModels()
    private val data = ArrayList<BackgroundResBean>()
    private var onBackgroundClickListener: IBackgroundSelectBackCall? = null
    /**
     * Set in initView, so calling clearSelStatus before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter:BackgroundItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBackgroundNetImageListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setObserve()
    }

    private fun initView() {
        adapter = BackgroundItemAdapter()
        binding?.recyclerView?.adapter = adapter
        // data is still empty here, so the list stays blank until the view model emits.
        adapter.submitList(data)
        adapter.onClickRes = { res, type ->
            onBackgroundClickListener?.onChangeBackground(res, type)
        }
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel.reLoadData()
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            // Load more for the currently selected background resource
            val selId = SharedPreferencesUtil.get(context, "select_bg_res", -1) as Int
            viewModel.loadData(selId)
        }
        // Starts a refresh as soon as the view is ready, so the first page loads without a user
        // pull.
        binding?.refreshLayout?.autoRefresh()
    }

    override fun clearSelStatus() {
        adapter.clearSel()
    }

    fun setOnBackgroundClickListener(listener: IBackgroundSelectBackCall) {
        this.onBackgroundClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setObserve() {
        // The first emission fills an empty adapter, and later ones go through updateImage instead
        // of replacing the list.
        viewModel.data.observe(viewLifecycleOwner) { t ->
            if (adapter.itemCount > 0) {
                adapter.updateImage(t)
            } else {
                adapter.submitList(t)
            }
        }
        // Both finish calls run for any end state, whether the load came from a refresh or from
        // load-more.
        viewModel.status.observe(viewLifecycleOwner) { loadStatus ->
            if (loadStatus == LoadStatus.STATUS_FINISH
                || loadStatus == LoadStatus.STATUS_ERROR || loadStatus == LoadStatus.STATUS_EMPTY
            ) {
                binding?.refreshLayout?.finishRefresh()
                binding?.refreshLayout?.finishLoadMore()
            }
        }
    }
}
