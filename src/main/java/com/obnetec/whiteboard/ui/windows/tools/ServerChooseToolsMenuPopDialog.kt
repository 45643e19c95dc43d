/*
 * Shows a small cancelable dialog listing upload servers and lets the user pick one. When the view
 * is created, initView asks the app API for a server list. handleMessage parses the reply and
 * posts the entries into urlList. urlListObserver, registered in onViewCreated and removed in
 * onDestroy, hands the non-empty entries to a ServerManagerAdapter, which stores the choice.
 * onStart sizes and places the window near a bottom corner that depends on layout direction.
 */
package com.obnetec.whiteboard.ui.windows.tools

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.databinding.LayoutUmindServerViewBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.update.resource.ApiRetrofit
import com.obnetec.whiteboard.ui.update.resource.default
import com.google.gson.JsonObject
import com.dorrivan.lang.kit.net.AbsCall
import org.json.JSONObject
import java.util.Locale

/**
 *介绍:上传服务器选择
 */
class ServerChooseToolsMenuPopDialog : DialogFragment() {
    private lateinit var binding: LayoutUmindServerViewBinding
    private val listAdapter = ServerManagerAdapter()

    /**
     * Public so other code can also push a list; every value reaches the adapter through
     * urlListObserver.
     */
    val urlList = MutableLiveData<List<String>>().default(emptyList())

    /**
     * Reattaches the adapter on each emission before filling it, so the RecyclerView has an
     * adapter even on the first delivery.
     */
    private val urlListObserver = Observer<List<String>> { list ->
        binding.recyclerView.adapter = listAdapter
        // Blank entries are dropped here, so consecutive separators in the server string do not
        // produce empty rows.
        listAdapter.setData(list.filter { it.isNotEmpty() })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutUmindServerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeForever ignores the fragment lifecycle, which is why the observer is removed by
        // hand in onDestroy.
        urlList.observeForever(urlListObserver)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.apply {
                // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog reach the windows behind
                // it; FLAG_WATCH_OUTSIDE_TOUCH still reports them to the dialog as outside events.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(getDp(112), getDp(36))
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(0)
            val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    View.LAYOUT_DIRECTION_RTL
            val layoutParams = attributes?.apply {
                // Anchors to the bottom-end corner for right-to-left locales and to the
                // bottom-start corner otherwise, so x and y below are offsets from that corner.
                gravity = if (isRtl) Gravity.END or Gravity.BOTTOM else Gravity.BOTTOM or Gravity.START
                x = getDp(80)
                y = getDp(200)
            }
            // Assigning attributes back is what makes the window manager apply the changed gravity
            // and offsets.
            attributes = layoutParams
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        urlList.removeObserver(urlListObserver)
    }

    private fun initView() {
        ApiRetrofit.appApi.queryLangUpdate(3)
            .enqueue(object : AbsCall<JsonObject>() {
                override fun onSuccess(data: JsonObject) {
                    // The Gson object is serialized back to text so it can be reparsed with
                    // org.json in handleMessage.
                    handleMessage(GsonUtils.toJson(data))
                    LogUtils.w("url测试", data.toString(), data)
                }

                override fun onFail(code: Int, msg: String) {
                    LogUtils.w("url测试", code, msg)
                }
            })
    }

    /**
     * Expects lang_list[0].string.ServerList to hold a "|"-separated string; for example, "a|b||c"
     * splits into ["a","b","","c"], and the observer later shows a, b and c. Any missing key or
     * type mismatch throws, is caught and printed, and urlList is left unchanged.
     */
    private fun handleMessage(json: String): Unit {
        try {
            val jsonArray = JSONObject(json).getJSONArray("lang_list")
            if (jsonArray == null || jsonArray.length() <= 0) {
                return
            }
            val listInner =
                jsonArray.getJSONObject(0).getJSONObject("string").getString("ServerList")
            val list = listInner.split("|")
            // postValue can be called from a network callback thread; the value is delivered to
            // observers on the main thread.
            urlList.postValue(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
