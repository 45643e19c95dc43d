/*
 * Shows the picture backgrounds in a list and reports the one the user taps to a listener. Users
 * can add pictures from the system image picker or from a file received through a QR-code share.
 * Both routes hand a Uri to PictureViewModel.addBackgroundItem, whose data LiveData then refreshes
 * the adapter. ShareFileViewModel supplies the scan state, a URL and code shown as QR images and
 * text, and later the path of the received file. The binding exists only between onCreateView and
 * onDestroyView, so every view access goes through a null-safe call.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.FragmentBackgroundSelectListAddBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.share.vm.ScanShareFileUiState
import com.obnetec.whiteboard.ui.share.vm.ShareFileViewModel
import com.obnetec.whiteboard.ui.windows.background.viewModel.PictureViewModel
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File
import kotlin.math.abs

class BgPictureFragment : BaseBackgroundFragment() {
    private var binding: FragmentBackgroundSelectListAddBinding? = null
    private lateinit var adapter: BackgroundItemAdapter
    private lateinit var launcher: ActivityResultLauncher<Intent>
    private val viewModel by viewModels<PictureViewModel>()
    private var onBackgroundClickListener: IBackgroundSelectBackCall? = null
    private val vm by viewModels<ShareFileViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering here, in onAttach, is early enough for the Activity Result API, which
        // requires registration before the fragment is started. The callback ignores cancelled
        // picks and results with no Intent, but a null data Uri inside the Intent is still passed
        // on.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val uri = result.data!!.data
                // This uses the Context given to onAttach rather than requireContext(), so the
                // lambda needs no later lookup.
                viewModel.addBackgroundItem(uri, context.contentResolver)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBackgroundSelectListAddBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun initView() {
        adapter = BackgroundItemAdapter()
        binding?.recyclerView?.adapter = adapter
        adapter.onClickRes = { bean, pos ->
            onBackgroundClickListener?.onChangeBackground(bean, pos)
        }
        adapter.onClickAdd = {
            openSystemAlbum()
        }
        // Each tap shows the expanded scan group and calls connect() again.
        binding?.showScan?.setOnClickListener {
            binding?.scanBoxGroup?.visibility = View.VISIBLE
            vm.connect()
        }
        binding?.scanMax?.setOnClickListener {
            binding?.scanBoxGroup?.visibility = View.GONE
        }
    }

    fun setOnBackgroundClickListener(listener: IBackgroundSelectBackCall) {
        onBackgroundClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadData() {
        // A value of -1 is used when no selection has been saved. The cast assumes the stored
        // value is an Int.
        val defaultBg = SharedPreferencesUtil.get(context, "select_bg_res", -1) as Int
        viewModel.loadData(defaultBg)
        viewModel.data.observe(
            viewLifecycleOwner
        ) { beanList ->
            val temp = ArrayList<BackgroundResBean>()
            // Copying means submitList receives a new list object on each emission, not the
            // ViewModel's own list.
            temp.addAll(beanList)
            // Re-apply the selected background once the list has been shown before
            if (adapter.itemCount > 0) {
                val selectItem = temp.firstOrNull { it.sel }
                if (selectItem != null) {
                    // The position reported is the absolute value of imgRes. For example, imgRes
                    // -3 is reported as position 3.
                    onBackgroundClickListener?.onChangeBackground(
                        selectItem, abs(selectItem.imgRes)
                    )
                }
            }
            adapter.submitList(temp)
        }
        viewModel.status.observe(viewLifecycleOwner) { }

        vm.scanFileUiState.observe(viewLifecycleOwner) { uiState->
            setScanView(uiState)
        }
        vm.shareFilePathUiState.observe(viewLifecycleOwner) { uiState->
            val file = Uri.fromFile(File(uiState.filePath))
            viewModel.addBackgroundItem(file, context?.contentResolver)
            binding?.scanBoxGroup?.visibility = View.GONE
            binding?.showScan?.visibility = View.VISIBLE
        }
    }

    private fun setScanView(uiState: ScanShareFileUiState){
        binding?.let { setBinding ->
            val bitmap = QRCode.createQRCode(uiState.url, 200.dp)
            Glide.with(setBinding.showScan)
                .load(bitmap)
                .into(setBinding.showScan)

            Glide.with(setBinding.scanMax).load(bitmap).into(setBinding.scanMax)
            val url = uiState.url.toHttpUrl()
            setBinding.scanAddress.setText(url.scheme + "://" + url.host)
            setBinding.scanCode.setText(uiState.code)
        }
    }

    override fun clearSelStatus() {
        // adapter is lateinit and set in initView, so calling this before onViewCreated throws
        // UninitializedPropertyAccessException.
        adapter.clearSel()
    }

    private fun openSystemAlbum() {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        launcher.launch(intent)
    }
}
