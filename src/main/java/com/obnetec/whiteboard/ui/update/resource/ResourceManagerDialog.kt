/*
 * Shows the resource browser as a small corner dialog: first a list of cards, then the file
 * listing of a tapped card, with a ".." entry at the top that leads back. Cards and files sit in
 * two LiveData lists, and each observer switches the RecyclerView to its own adapter when its list
 * changes, so the list posted last is the one on screen. GetCardList and GetFileList query the
 * API, turn the response into JSON text with Gson, parse it with the convert functions and post
 * the result. Tapping a directory loads its listing, and tapping a file posts an EventBus event so
 * that another component can open it.
 */
package com.obnetec.whiteboard.ui.update.resource

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemProperties
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.DialogResourceManagerBinding
import com.obnetec.whiteboard.ktx.getDp
import com.google.gson.GsonBuilder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ResourceManagerDialog : DialogFragment() {
    companion object {
        const val TAG: String ="ResourceManagerDialog"
    }
    private lateinit var binding: DialogResourceManagerBinding
    private val cardAdapter =  ResourceManagerOssCardAdapter()
    private val fileAdapter =  ResourceManagerOssFileAdapter()
    /**
     * Both lists start out empty, so each observer also fires once with an empty list when the
     * view starts.
     */
    private val OssCardList: MutableLiveData<List<OssCard>> = MutableLiveData(emptyList())
    private val OssFileList: MutableLiveData<List<OssFile>> = MutableLiveData(emptyList())
    fun getOssCardList() = OssCardList
    fun getOssFileList() = OssFileList
    /**
     * Reads a per-user system property keyed by the Android user id, which is the app uid divided
     * by 100000; uid 1010123 reads the key ending in _10. An empty result means no account is
     * stored.
     */
    fun getResourceIsLogin(): String {
        return SystemProperties.get("persist.sys.curLoginAccount_"+ Process.myUid()/100000)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogResourceManagerBinding.inflate(inflater, container, false)

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to the view lifecycle, so values posted after the view is
        // destroyed are not delivered to the old binding.
        OssCardList.observe(viewLifecycleOwner) {
            binding.recyclerView.adapter = cardAdapter
            cardAdapter.setData(it.filter { it.umind_visible })// isUmindVisible true
        }
        OssFileList.observe(viewLifecycleOwner) {
            binding.recyclerView.adapter = fileAdapter
            fileAdapter.setData(it)
        }
        // Starts the card load; its result arrives later through OssCardList and replaces the
        // empty initial list.
        GetCardList()
        cardAdapter.onItemClickListener = { card ->
           GetFileList(card)
        }
        // Directories reload a listing, and any other entry is handed off through EventBus
        // according to its open_type.
        fileAdapter.onItemClickListener = { file ->
            if (file.type == "directory") {
                // card_id 0 together with level root matches the synthetic ".." entry built in
                // GetFileList, so tapping it reloads the cards instead of a file listing.
                if (file.card_id ==0&&file.level=="root"){//返回根目录
                    GetCardList()
                } else{
                    GetFileList(file)
                }

            } else {
                // web_view PDFs go to the resource opener with down_url, and other web_view
                // entries go to the web opener as a parsed URI. Every other open_type sends url to
                // the resource opener.
                if (file.open_type == "web_view"){
                    if (file.extension.contains("pdf")){
                        EventBus.getDefault().post(MessageEvent.OpenResourceEvent(file.down_url, file.name))
                    } else{
                        EventBus.getDefault().post(MessageEvent.OpenResourceWebEvent(Uri.parse(file.url), file.name))
                    }
                } else{
                    EventBus.getDefault().post(MessageEvent.OpenResourceEvent(file.url, file.name))
                }

            }

        }
    }
    /**
     * An empty login property is sent as null rather than as an empty string.
     */
    fun GetCardList() {
        val isLogin: String?
        isLogin = if (getResourceIsLogin() !=""){
            getResourceIsLogin()
        }else {
            null
        }
        // The request is enqueued from an IO coroutine in the fragment's lifecycle scope, and
        // results come back through the AbsCall callbacks. A failure is logged and shown as a
        // short toast, and the card list keeps its previous value.
        lifecycleScope.launch(Dispatchers.IO){ ApiRetrofit.appApi.queryCardList(null, isLogin, "whiteboard").enqueue(object : AbsCall<Any>() {
            override fun onSuccess(data: Any) {
                val gson = GsonBuilder().setPrettyPrinting().create()
                // The response object is serialized again with Gson so that org.json can read it
                // below; pretty printing affects only whitespace.
                val json = gson.toJson(data)
                val list = convertJsonListToOssCardList(json)

                OssCardList.postValue(list)
            }
            override fun onFail(code: Int, msg: String) {
                LogUtils.w(TAG, code, msg)
                ToastUtils.showShort(msg)
            }
        }) }
    }

    /**
     * Accepts an OssCard or an OssFile and queries the listing with that item's card_id and
     * file_type; any other type throws IllegalArgumentException. Both branches do the same
     * processing and differ only in what onFail logs. The item's path becomes the parent path of
     * every returned entry, so paths grow by one name per level.
     */
    fun <T> GetFileList(obj:T) {
        if (obj is OssCard) {
            lifecycleScope.launch(Dispatchers.IO){ ApiRetrofit.appApi.queryFileList(null, obj.card_id.toString(), obj.file_type, "1", "50").enqueue(object : AbsCall<Any>() {

                override fun onSuccess(data: Any) {
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val json = gson.toJson(data)
                    // Declared var because it may be replaced by a copy with the back entry
                    // prepended.
                    var list = convertJsonListToOssFileList(json, obj.path)
                    val rootFile = list.firstOrNull { it.name == ".." }
                    // When the server returns no ".." entry, one is added with card_id 0, level
                    // root and type directory, which is the combination the click handler treats
                    // as back to cards.
                    if (rootFile == null) {
                        val newList = ArrayList<OssFile>()
                        newList.add(OssFile(0, "..", "top", "root", "directory", "--", "--", "--", "--", "", 0, "", "--", "--",FileStatus.None,""))
                        newList.addAll(list)
                        list = newList
                    }
                    // SPUtils maps an entry's path to a saved local file path. When that file
                    // still exists, the entry is marked Downloaded and keeps the location.
                    list.forEach {
                        val filePath = SPUtils.getInstance().getString(it.path)
                        if (FileUtils.isFileExists(filePath)) {
                            it.file_status = FileStatus.Downloaded
                            it.localpath = filePath
                        }
                    }
                    // Booleans sort false first, so root-level entries come first, then
                    // directories, then files. The sort is stable, so server order is kept within
                    // each group; [file a, dir b, ..] becomes [.., b, a].
                    val sortedList = list.sortedWith(compareBy({ it.level != "root" }, { it.type != "directory" }))
                    OssFileList.postValue(sortedList)

                }

                override fun onFail(code: Int, msg: String) {
                    LogUtils.w(TAG, code, msg)
                    ToastUtils.showShort(msg)
                }
            }) }
        }else if (obj is OssFile) {
            // Same flow as the OssCard branch, with the file's path used as the parent.
            lifecycleScope.launch(Dispatchers.IO) { ApiRetrofit.appApi.queryFileList(null, obj.card_id.toString(), obj.file_type, "1", "50").enqueue(object : AbsCall<Any>() {
                override fun onSuccess(data: Any) {
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    val json = gson.toJson(data)
                    var list = convertJsonListToOssFileList(json, obj.path)
                    val rootFile = list.firstOrNull { it.name == ".." }
                    if (rootFile == null) {
                        val newList = ArrayList<OssFile>()
                        newList.add(OssFile(0, "..", "top", "root", "directory", "--", "--", "--", "--", "", 0, "", "--", "--", FileStatus.None, ""))
                        newList.addAll(list)
                        list = newList
                    }
                    list.forEach {
                        val filePath = SPUtils.getInstance().getString(it.path)
                        if (FileUtils.isFileExists(filePath)) {
                            it.file_status = FileStatus.Downloaded
                            it.localpath = filePath
                        }
                    }
                    val sortedList = list.sortedWith(compareBy({ it.level != "root" }, { it.type != "directory" }))
                    OssFileList.postValue(sortedList)
                }

                override fun onFail(code: Int, msg: String) {
                    LogUtils.w("查询成功-资源管理", code)
                    ToastUtils.showShort(msg)
                }
            })}
        }else{
            throw IllegalArgumentException("只支持OssCard和OssFile类型")
        }

    }
    /**
     * Expects a top-level "list" array, and org.json throws JSONException if it or an item object
     * is missing, while absent fields fall back to -1, "" or false. Each card's path is the
     * client/mac/ prefix, then the device MAC address without colons, then the card url. That path
     * is the root under which GetFileList builds file paths.
     */
    fun convertJsonListToOssCardList(jsonString: String): List<OssCard> {
        val jsonObject = JSONObject(jsonString)
        val jsonArray = jsonObject.getJSONArray("list")
        val ossCards = mutableListOf<OssCard>()
        // Computed once per response and shared by all cards.
        val sn = "client/mac/"+NetUtil.getMacAddress().replace(":", "")+ "/"
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            val card = OssCard(
                card_id = item.optInt("card_id", -1),
                title = item.optString("title", ""),
                url = item.optString("url", ""),
                icon_url = item.optString("icon_url", ""),
                preview_url = item.optString("preview_url", ""),
                uid = item.optInt("uid", -1),
                umind_visible = item.optBoolean("umind_visible", false),
                download_able = item.optBoolean("download_able", false),
                account_type = item.optString("account_type", ""),
                action_type = item.optString("action_type", ""),
                file_type = item.optString("file_type", ""),
                path = sn + item.optString("url", "")
            )
            ossCards.add(card)
        }
        return ossCards
    }
    /**
     * Reads the "data" array the same way and builds each entry's path from filePath, which is the
     * path of the item that was opened.
     */
    fun convertJsonListToOssFileList(jsonString: String,filePath: String): List<OssFile> {
        val jsonObject = JSONObject(jsonString)
        val jsonArray = jsonObject.getJSONArray("data")
        val ossFileList = mutableListOf<OssFile>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            // Missing update_time and file_size come through as "", so localTime shows - and size
            // shows 0 B for them.
            val file = OssFile(
                card_id = item.optInt("card_id", -1),
                name = item.optString("name", ""),
                file_type = item.optString("file_type", ""),
                level = item.optString("level", ""),
                type = item.optString("type", ""),
                url = item.optString("url", ""),
                down_url = item.optString("down_url", ""),
                open_type = item.optString("open_type", ""),
                thumb = item.optString("thumb", ""),
                extension = item.optString("extension", ""),
                process_status = item.optInt("process_status", -1),
                path = if (filePath.contains("..")) {
                    // For a parent path containing "..", the last two segments are dropped and the
                    // name is appended: "a/b/c/.." splits into [a, b, c, ..], keeps "a/b" and
                    // gives "a/b/" plus the name. A ".." path with no slash gives "".
                    val parentPath = if (filePath.contains("/")) {
                        filePath
                    } else {
                        null
                    }
                    if (parentPath != null) {
                        val segments = parentPath.split('/')
                        if (segments.size >= 2) {
                            // 去掉最后两段后拼接 item.name
                            segments.take(segments.size - 2).joinToString("/") + "/" + item.optString("name", "")
                        } else {
                            ""  // 路径元素不足2个（无效路径）
                        }
                    } else {
                        ""
                    }
                } else{
                    // Otherwise the name is appended to the parent: "p/docs" and "x.pdf" give
                    // "p/docs/x.pdf".
                    filePath+"/"+item.optString("name","")
                },
                update_time = item.optString("update_time", ""),
                file_size = item.optString("file_size", "")
            )
            ossFileList.add(file)
        }
        return ossFileList
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置dialog可取消
        dialog.setCancelable(true)
        //设置dialog外面可取消
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it;
            // passing the flag as its own mask changes only that bit.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            // WATCH_OUTSIDE_TOUCH still delivers an ACTION_OUTSIDE event for those outside
            // touches.
            setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
        return dialog
    }
    override fun onStart() {
        super.onStart()
        // Window settings go here because super.onStart has just shown the dialog, so its window
        // exists; the size is fixed at 118 by 180 dp.
        dialog?.window?.setLayout(118.getDp(), 180.getDp())
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        ) // 设置背景透明
        dialog?.window?.setWindowAnimations(0) // 无动画
        // The x and y offsets count from the gravity edges. With START or END gravity, x moves
        // inward from the leading or trailing side, and with BOTTOM, y moves up from the bottom.
        // Relative gravity mirrors the placement in RTL locales.
        dialog?.window?.attributes?.apply {
            val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(
                Locale.getDefault()
            ) == ViewCompat.LAYOUT_DIRECTION_RTL

            gravity = when {
                isRtl -> Gravity.END or Gravity.BOTTOM // RTL语言：右下对齐
                else -> Gravity.START or Gravity.BOTTOM // LTR语言：左下对齐
            }
            x = 90.getDp() // X方向偏移90dp
            y = 80.getDp() // Y方向上移80dp
            // Assigning the attributes back is what applies the edited gravity and offsets to the
            // window.
            dialog?.window?.attributes = this
        }
    }
}


/**
 * Sets an initial value and returns the same LiveData for chaining; setValue must be called on the
 * main thread.
 */
fun <T: Any> MutableLiveData<T>.default(initialValue: T) = apply { setValue(initialValue) }
