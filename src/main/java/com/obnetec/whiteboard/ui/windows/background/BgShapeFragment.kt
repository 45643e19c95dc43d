/*
 * Shows background choices in a RecyclerView and passes each clicked item and its selection id to
 * a listener set from outside. After the view is created, the adapter is bound first. Then
 * ShapesViewModel loads data for the saved selection id, and every list it publishes replaces the
 * adapter contents. clearSelStatus resets the adapter's selection.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.FragmentBackgroundSelectListBinding
import com.obnetec.whiteboard.ui.windows.background.viewModel.ShapesViewModel

class BgShapeFragment : BaseBackgroundFragment() {

    private var binding: FragmentBackgroundSelectListBinding? = null
    /**
     * Starts empty, so the list shows nothing until the view model publishes.
     */
    private val data = ArrayList<BackgroundResBean>()
    private val viewModel: ShapesViewModel by viewModels()
    private lateinit var adapter: BackgroundItemAdapter

    /**
     * While null, item clicks are silently dropped.
     */
    private var onBackgroundClickListener: IBackgroundSelectBackCall? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBackgroundSelectListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must follow initView, because the observers in loadData use adapter, which is only
        // assigned there.
        loadData()
    }

    private fun initView() {
        adapter = BackgroundItemAdapter()
        binding?.recyclerView?.adapter = adapter
        adapter.submitList(data)
        adapter.onClickRes = { backgroundResBean: BackgroundResBean, selectResId: Int ->
            this.onBackgroundClickListener?.onChangeBackground(
                backgroundResBean,
                selectResId
            )
        }
    }

    fun setOnBackgroundClickListener(listener: IBackgroundSelectBackCall) {
        this.onBackgroundClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so later binding access yields null instead of a destroyed
        // view.
        this.binding = null
    }


    private fun loadData() {
        // Saved selection id, or -1 if none was stored.
        val selectResId = SharedPreferencesUtil.get(context, "select_bg_res", -1) as Int
        viewModel.loadData(selectResId)
        viewModel.data.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
        viewModel.status.observe(viewLifecycleOwner) { status ->

        }
    }


    override fun clearSelStatus() {
        adapter.clearSel()
    }
}
