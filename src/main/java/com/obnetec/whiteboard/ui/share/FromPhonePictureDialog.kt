/*
 * Asks MqttKit for a quick code and, once a url and code arrive, shows them as a QR image, a
 * scheme-and-host address and a text code. onViewCreated installs the MqttKit callbacks before
 * sending the request. The status view then moves from loading to finished or error, and each file
 * reported through onGetFile is posted on EventBus as a PhoneShareAction. onDestroyView swaps the
 * connect callbacks for no-ops and drops the binding.
 */
package com.obnetec.whiteboard.ui.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.util.QRCode
import com.obnetec.umind.widget.CommonPopup
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.DialogFromPhoneShareBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.obnetec.whiteboard.ui.share.vm.ScanShareFileUiState

import okhttp3.HttpUrl.Companion.toHttpUrl

import org.greenrobot.eventbus.EventBus

class FromPhonePictureDialog : DialogFragment() {
    companion object{
        private val TAG = FromPhonePictureDialog::class.simpleName
        fun showDialog(fm: FragmentManager){
            FromPhonePictureDialog().show(fm, TAG)
        }
    }

    /**
     * Set only between onCreateView and onDestroyView; every use goes through a null check, so a
     * callback arriving after the view is gone does nothing.
     */
    private var binding:DialogFromPhoneShareBinding?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFromPhoneShareBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.statusView?.setStatus(LoadStatus.STATUS_LOAD)
        // Set before sendRequestQuickCode so that a fast reply still finds a handler; post moves
        // the UI update onto the main thread.
        MqttKit.onCodeConnect = { url:String,code:String ->

            binding?.root?.post {
                binding?.statusView?.setStatus(LoadStatus.STATUS_FINISH)
                binding?.viewBg?.visibility = View.GONE
                setScanViewAndCode(url,code)
            }
        }
        MqttKit.sendRequestQuickCode()
        // The retry button re-requests a code, and the reply lands in the same onCodeConnect
        // handler.
        binding?.statusView?.onResetClick = {
            MqttKit.sendRequestQuickCode()
        }
        MqttKit.onGetFile={
            EventBus.getDefault().post(
                MessageEvent.PhoneShareAction(it)
            )
        }
        MqttKit.onCodeConnectError={
            binding?.statusView?.setStatus(LoadStatus.STATUS_ERROR)
        }

        // The request above is still sent, but when MqttKit reports no connection the error state
        // shows at once.
        if (!MqttKit.IsConnect){
            binding?.statusView?.setStatus(LoadStatus.STATUS_ERROR)
        }

    }

    fun setScanView(uiState: ScanShareFileUiState) {
        val binding=this@FromPhonePictureDialog.binding?:return
        val bitmap = QRCode.createQRCode(
            content = uiState.url,
            size = 200.dp
        )
        Glide.with(binding.scanMax).load(bitmap).into(binding.scanMax)
        val httpUrl = uiState.url.toHttpUrl()
        val address=httpUrl.scheme+"://"+httpUrl.host
        binding.scanAddress.text = address
        binding.scanCode.text = uiState.code
        binding.scanMax.setOnClickListener {
            CommonPopup(bitmap!!)
        }
    }

    fun setScanViewAndCode(url:String,code:String) {
        val binding=this@FromPhonePictureDialog.binding?:return
        val bitmap = QRCode.createQRCode(
            content = url,
            size = 200.dp
        )
        Glide.with(binding.scanMax).load(bitmap).into(binding.scanMax)
        val httpUrl = url.toHttpUrl()
        val address1=httpUrl.scheme+"://"+httpUrl.host
        binding.scanAddress.text = address1
        binding.scanCode.text = code
        binding.scanMax.setOnClickListener {
            CommonPopup(bitmap!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MqttKit.onCodeConnect = { _, _ -> }
        MqttKit.onCodeConnectError = { }
        binding=null
    }
}
