/*
 * Shows a PDF file from a given path inside a floating window, with page navigation, a bitmap
 * snapshot and an upload that returns a link. The PDF view reports page changes and the page count
 * through two listeners, which keep the zero-based pageIndex and pageCount in step with what is
 * shown. The previous and next buttons and the typed page field all move the view by changing
 * pageIndex and calling jumpTo. load() opens the file at the current pageIndex, so the listeners
 * must be built in the constructor before load runs.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.R
import com.obnetec.whiteboard.databinding.FloatingPdfBinding
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PdfFloating
    (private val path: String, context: Context) :
    AbsFloatingBase(context) {
    private val binding: FloatingPdfBinding
    private val file: File

    private var pageIndex: Int = 0
    private var pageCount: Int = 0
    private lateinit var onPagersChangeListener: OnPageChangeListener
    private lateinit var onLoadCompleteListener: OnLoadCompleteListener

    // binding must be inflated before initView, because setTitleMenu captures binding.menu.
    init {
        file = File(path)
        binding = FloatingPdfBinding.inflate(LayoutInflater.from(context))
        initView()
        initListener()
    }

    private fun initView() {
        setTitleMenu()
    }

    // The title icon is set again after a theme change so the custom title and its menu action are
    // rebuilt.
    override fun onThemeChanged() {
        super.onThemeChanged()
        setTitleMenu()
    }

    private fun setTitleMenu() {
        setTitleCustom(R.drawable.insert_pdf) {
            showMenu(binding.menu)
        }
    }

    private fun initListener() {
        // The page field shows one-based numbers. A typed value is applied only when the field
        // loses focus and parses as an integer; non-numeric text is ignored.
        binding.pageCurr.onFocusChangeListener =
            OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    val index = binding.pageCurr.text.toString().trim().toIntOrNull()
                    index?.let {
                        // Values below 1 become 1. After subtracting one, typing 0 jumps to index
                        // 0, the first page.
                        pageIndex = if (index < 1) {
                            1
                        } else if (index > pageCount) {
                            pageCount + 1
                        } else index
                        pageIndex -= 1
                        binding.pdfView.jumpTo(pageIndex)
                        view.clearFocus()
                        KeyboardUtils.hideSoftInput(this@PdfFloating)
                    }
                }
            }
        // The view passes a zero-based page, so page 0 is displayed as "1" while pageIndex keeps
        // 0.
        onPagersChangeListener =
            OnPageChangeListener { page: Int, pageCount: Int ->
                binding.pageCurr.setText((page + 1).toString())
                binding.pageCount.text = pageCount.toString()
                this.pageCount = pageCount
                pageIndex = page
            }
        // Setting pageCount on load gives the buttons and the page field a bound before any page
        // change has fired.
        onLoadCompleteListener = OnLoadCompleteListener { nbPages: Int ->
            binding.pageCount.text = nbPages.toString()
            pageCount = nbPages
        }

        // Clearing focus here fires the field's focus listener, which commits any typed page
        // number.
        binding.menu.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            binding.pageCurr.clearFocus()
        }
        binding.pagePre.setOnClickListener {
            // Decrements first, so from index 0 it stays at 0.
            if (--pageIndex < 0) pageIndex = 0
            binding.pdfView.jumpTo(pageIndex)
        }
        binding.pageNext.setOnClickListener {
            // The upper bound comes from the last count reported by the listeners.
            if (++pageIndex > pageCount) pageIndex = pageCount
            binding.pdfView.jumpTo(pageIndex)
        }
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "PDF initLayout")
        container.addView(binding.root)
    }

    override fun load() {
        setTitle("PDF-" + file.name)
        binding.pdfView.maxZoom = 5f
        binding.pdfView.useBestQuality(true)

        binding.pdfView.fromFile(file)
            .defaultPage(pageIndex)
            .onPageChange(onPagersChangeListener)
            .onLoad(onLoadCompleteListener)
            .load()
    }

    override fun min() {
    }

    override fun max() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onStop() {
    }

    override suspend fun cut(): Bitmap? {
        return pdfview2Bitmap()
    }


    override suspend fun onQrcodeLink(): String {
        // 50 * 1024 * 1024 is 52,428,800 bytes, and a file of exactly that size still uploads.
        // Callers get an empty string both here and on upload failure.
        return if(file.length() > 50 * 1024 * 1024){ // 判断是否大于50MB
            showToastInView("File too large!, This file is large than 50MB.")
            ""
        } else {
            try {
                onShowLoading()
                // Suspends until one upload callback resumes it with the URL, or with an empty
                // string on failure. Both callbacks hide the loading indicator.
                suspendCoroutine { continuation ->
                    ossServerUpdateFile(file, onSuccess = { _, url ->
                        continuation.resume(url)
                        onHideLoading()
                    }, onFilure = {
                        LogUtils.e("Failed to upload file: ${it.message}")
                        onHideLoading()
                        continuation.resume("")
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onHideLoading()
                ""
            }
        }
    }

    // The bitmap is sized from the root layout but only the PDF view is drawn into it. It returns
    // null until the layout has a nonzero size.
    private fun pdfview2Bitmap(): Bitmap? {
        try {
            // 获取 View 的宽度和高度
            val width = binding.root.width
            val height = binding.root.height

            // 检查宽度和高度是否有效
            if (width <= 0 || height <= 0) {
                return null
            }
            // 创建一个 Bitmap 对象
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // 创建一个 Canvas 对象，并将其与 Bitmap 关联
            val canvas = Canvas(bitmap)
            // 绘制 View 到 Canvas 上
            binding.pdfView.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
