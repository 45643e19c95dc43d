package com.obnetec.whiteboard.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.base.UFilePicker
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.umind.manager.select.actionmenu.FormulaManager
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.util.LogUtils
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.ProgressDialog
import com.obnetec.whiteboard.constant.Constant
import com.obnetec.whiteboard.ktx.AppUtilsTtx
import com.obnetec.whiteboard.ktx.scale
import com.obnetec.whiteboard.ui.base.BaseActivity
import com.obnetec.whiteboard.ui.documentcamera.DocumentCameraView
import com.obnetec.whiteboard.ui.officetool.OfficeBaseWebView
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.officetool.toFilterIntentType
import com.obnetec.whiteboard.ui.phet.PhetBaseView
import com.obnetec.whiteboard.ui.update.plugin.PluginManageDialog
import com.obnetec.whiteboard.ui.update.resource.ResourceManagerDialog
import com.obnetec.whiteboard.ui.widget.ZoomView
import com.obnetec.whiteboard.ui.widget.view.ImageReaderView
import com.obnetec.whiteboard.ui.windows.CreateFormPopDialog
import com.obnetec.whiteboard.ui.windows.SettingDeviceSizeDialog
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingType
import com.obnetec.whiteboard.ui.windows.shape.BaseShapeData
import com.obnetec.whiteboard.ui.windows.shape.ShapePopDialog
import com.obnetec.whiteboard.ui.windows.tools.ServerChooseToolsMenuPopDialog
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.urecord.ViewPosition
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException

class UMindMainActivity : BaseActivity(), IMainView {
       private fun addPeriodicTableView() {
        addOfficeWebView("https://tv.45all.com/periodic/")
    }

           private fun addZoomView() {
               // Only one zoom view may exist at a time. A second request is ignored.
               if (hasAddView(ZoomView::class.java.simpleName)) {
                   return
               }
               val zoomView = ZoomView(this)
               // The snapshot is taken once, so drawing done after the view opens is not reflected
               // in it.
               val whiteboardBitmap = whiteboard.toBitmap()
               zoomView.setBitmap(whiteboardBitmap)
               zoomView.setOnClickExit {
                   binding.containerView.removeView(it)
               }
               val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
               binding.containerView.addView(zoomView, layoutParams)
           }

           private fun insertFormShape(frType: Int) {
               val dialog = CreateFormPopDialog(this)
               when (frType) {
                   3 -> dialog.showPop(binding.mainToolsMenu.findViewById(R.id.ll_insert))
                   4 -> dialog.showLeft(binding.mainToolsLeftMenu.findViewById(R.id.ll_insert))
                   5 -> dialog.showRight(binding.mainToolsRightMenu.findViewById(R.id.ll_insert))
               }
               dialog.setOnSelect { k, v ->
                   binding.whiteboard.mShapeManager.makeHistory()
                   val shape = FormShape(k, v)
                   shape.initShape()
                   binding.whiteboard.mShapeManager.push(shape)
                   // The redraw comes after the push, otherwise the new form would not show until
                   // the next draw.
                   binding.whiteboard.drawToSurface(binding.whiteboard.holder)
               }

           }

       private fun addMemoView(event: MessageEvent.Memo) {
           // The memo is always placed at the fixed point 200, 200, and the selection tool is then
           // made active.
           binding.whiteboard.drawImageToCanvas(event.bitmap, 200f, 200f)
           selectSelStatus()
       }

       private fun addImageReaderViewView(imagePath: String) {
           // Only one image reader at a time. A new path is ignored while one is open.
           if (hasAddView(ImageReaderView::class.java.simpleName)) {
               return
           }
           val readerView = ImageReaderView(this)
           readerView.setOnClickExit {
               binding.containerView.removeView(it)
           }
           readerView.setImageUrl(imagePath)
           val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
           binding.containerView.addView(readerView, layoutParams)
       }

      /**
       * Types 3, 4 and 5 open the form picker anchored on the top, left or right toolbar. Type 2
       * inserts an image shape directly. Any other type switches to drawing mode with the chosen
       * shape.
       */
      private fun insertShape(event:BaseShapeData){
          when (event.type) {
              2 ->  insertSpecShape(event)
              3 -> insertFormShape(3)
              4 -> insertFormShape(4)
              5 -> insertFormShape(5)
              else -> {
                  binding.whiteboard.setStatus(drawWriteStatus())
                  UserAction.shape = event.shapeType_2
                  clearSelectStatus()
              }
          }
      }

      /**
       * Types other than 2 to 5 do nothing here.
       */
      private fun insertShapeDialog(event:BaseShapeData){
          when (event.type) {
              2 -> insertSpecShape(event)
              3 -> insertShapeDialog(3)
              4 -> insertShapeDialog(4)
              5 ->  insertShapeDialog(5)
          }
      }


       private fun insertShapeDialog(frType: Int) {
           val dialog = ShapePopDialog(this)
           // The number picks which toolbar's insert button anchors the popup. Any other value
           // creates the dialog without showing it.
           when (frType) {
               3 -> dialog.showPop(binding.mainToolsMenu.findViewById(R.id.ll_insert))
               4 -> dialog.showLeft(binding.mainToolsLeftMenu.findViewById(R.id.ll_insert))
               5 -> dialog.showRight(binding.mainToolsRightMenu.findViewById(R.id.ll_insert))
           }

       }

       private fun insertSpecShape(shape: BaseShapeData) {
           // Decoding and scaling run off the main thread. Layout sizes and drawing are read only
           // inside runOnUiThread.
           ThreadManager.threadPoolProxy.exeute {
               val baseShapeRes = BitmapFactory.decodeResource(resources, shape.baseShapeRes)
               // The icon is scaled to a fifth of its size, so a 500x400 resource becomes 100x80.
               val bitmap = baseShapeRes.scale(0.2f, 0.2f)
               runOnUiThread {
                   // This centers the bitmap on the root view. With a 1920x1080 root and a 100x80
                   // bitmap it draws at 910, 500.
                   val centerX1 = binding.root.width / 2f - bitmap.width / 2f
                   val centerY1 = binding.root.height / 2f - bitmap.height / 2f
                   binding.whiteboard.drawImageToCanvas(bitmap, centerX1, centerY1)
                   selectSelStatus()
               }
           }

       }

          private fun onToolsMenuItem(event: MessageEvent.ToolsItemEvent) {
                    // Codes not listed here are ignored.
                    when (event.type) {

                        0 -> addRulerView()
                        1 -> addCompassesView()
                        2 -> addTriangularView()
                        3 -> addProtractorView()
                        4 -> smartOpen(Uri.parse("https://bing.com/"),FloatingType.BROWSER)
                        5 -> AppUtils.launchApp(Constant.isCalendar())
                        6 -> smartOpen(Uri.EMPTY, FloatingType.DOC_CAM)
                        7-> AppUtilsTtx.launchApp("com.dorrivan.plug.curtain")
                        8 -> AppUtils.launchApp(Constant.isCalculator())
                        9-> AppUtils.launchApp(Constant.isTimePiece())
                        10 ->AppUtils.launchApp("com.dazzleviewtech.spotlight")
                        11 -> addZoomView()
                        12 ->  AppUtils.launchApp(Constant.isVote())
                        13 -> {
                            AppUtils.launchApp("com.dazzleviewtech.multiscreen")
                        }
                        14 -> addSignalSourceView(event.extend)
                        15 -> runOcrPage()
                        16->  AppUtils.launchApp(Constant.isCut())
                        17->  addRecord()
                        18-> {
                            background2Dialog = Background2Dialog()
                            // showNow attaches the dialog at once. The field holds only the most
                            // recently opened one.
                            background2Dialog!!.showNow(supportFragmentManager, Background2Dialog.TAG)
                        }
                        19->  addCommentView()

                        20->{
                            val dialog = ShapePopDialog(this)
                            dialog.showPop(binding.mainToolsMenu.findViewById(R.id.ll_insert))
                        }

                        21 -> SettingDeviceSizeDialog(this).showPop()
                        100->PluginManageDialog().show(supportFragmentManager, "PluginManageDialog")
                        101->ResourceManagerDialog().show(supportFragmentManager, "ResourceManagerDialog")
                        102 ->smartOpen(Uri.EMPTY, FloatingType.AI)
                        103 ->ServerChooseToolsMenuPopDialog().show(supportFragmentManager, "ServerChooseToolsMenuPopDialog")
                    }
          }

    private fun showFilePickerDialog(fileType: OfficeType){
        val ss = fileType.toFilterIntentType()
        // The filter list must not be empty, since first() throws on an empty list. Its first
        // entry is the primary type, and 10 is the request code.
        UFilePicker.startActForPickFile(ss.first(), 10, ss)
    }

    private fun insetFromPhonePicture(filePath:String){
        smartOpen(filePath, null)
    }


    private var background2Dialog: Background2Dialog? = null
      /**
       * All three toolbars are updated together so the top, left and right menus show the same
       * tool.
       */
      internal fun selectSelStatus() {
              binding.mainToolsMenu.selectSel()
              binding.mainToolsLeftMenu.selectSel()
              binding.mainToolsRightMenu.selectSel()
          }

      private fun clearSelectStatus() {
              binding.mainToolsMenu.clearSelectStatus()
              binding.mainToolsLeftMenu.clearSelectStatus()
              binding.mainToolsRightMenu.clearSelectStatus()
          }

          private fun addRecord() {
              // 全路径包名
              val packageName = AppUtils.getAppPackageName()
              var left: Int = binding.mainToolsMenu.x.toInt()
              var right: Int = left + binding.mainToolsMenu.width
              val y = binding.mainToolsMenu.y.toInt()
              // 计算处于工具栏控件上下的中心位置
              val column: Int = (binding.mainToolsMenu.height - binding.mainToolsMenu.mainFlow.height) / 2
              val centerY = y+ column
              // The anchor is the right edge of the top toolbar, so the launched app can place
              // itself next to it.
              val position = ViewPosition(packageName, right, centerY, 1, 1)
              LogUtils.w(javaClass.simpleName,position.toString())
              // Order matters here: the first installed package in this list wins, and later ones
              // are not checked.
              val arrayOf = arrayOf(
                  "com.dorrivan.urecord.v982",
                  "com.dorrivan.urecord.v100",
                  "com.dorrivan.urecord.v311d2",
                  "com.dorrivan.urecord.v3588",
                  "com.dorrivan.urecord.v3576",
              )
              var currentUseApkPackage: String? = null

              // 检查记录app是否存在
              for (element in arrayOf) {
                  if (AppUtils.isAppInstalled(element)) {
                      currentUseApkPackage = element
                      break
                  }
              }

              // 记录app存在，调用到记录app中，否则启动备用录屏应用。
              if (currentUseApkPackage!=null) {
                  val intent = Intent()
                  intent.setClassName(currentUseApkPackage, "com.dorrivan.urecord.MainActivity")
                  val bundle = Bundle()
                  bundle.putParcelable("FROMOUTSIDESTART", position)
                  intent.putExtras(bundle)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  startActivity(intent)
              } else {
                  // This fallback runs only when none of the listed packages is installed.
                  AppUtils.launchApp("com.dazzlewisdom.screenrec")
              }
          }

          private fun addCommentView() {
              val packageName = AppUtils.getAppPackageName()
              val left: Int = binding.mainToolsMenu.x.toInt()
              val right: Int = left + binding.mainToolsMenu.width
              val y = binding.mainToolsMenu.y.toInt()
              // Uses the same anchor calculation as addRecord. Keep the two in step if the toolbar
              // layout changes.
              val column: Int = (binding.mainToolsMenu.height - binding.mainToolsMenu.mainFlow.height) / 2
              val centerY = y+ column
              val position = ViewPosition(packageName, right, centerY, 1, 1)
              LogUtils.w(javaClass.simpleName,position.toString())
              val arrayOf = arrayOf(
                  "com.dorrivan.annotation.v982",
                  "com.dorrivan.annotation.v100",
                  "com.dorrivan.annotation.v311d2",
                  "com.dorrivan.annotation.v3588",
                  "com.dorrivan.annotation.v3576",
              )
              var currentUseApkPackage: String? = null

              for (element in arrayOf) {
                  if (AppUtils.isAppInstalled(element)) {
                      currentUseApkPackage = element
                      break
                  }
              }

              if (currentUseApkPackage!=null) {
                  val intent = Intent()
                  intent.setClassName(currentUseApkPackage, "com.dorrivan.annotation.MainActivity")
                  val bundle = Bundle()
                  bundle.putParcelable("FROMOUTSIDESTART", position)
                  intent.putExtras(bundle)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  startActivity(intent)
              } else {
                  AppUtils.launchApp("com.dazzleviewtech.annotation")
              }
          }
      /**
       * 识别当前页面的文字，保存为 md 文件后打开
       */
      private fun runOcrPage() {
          val dialog = ProgressDialog(this)
          dialog.show()
          dialog.setText(LangKit.getString("status_load"))
          // The progress dialog is dismissed on every path: empty result, failed save, success and
          // failure. Any new early return has to dismiss it too.
          FormulaManager.onPageBitmap2Formula { isSuccess, formula ->
              if (isSuccess) {
                  // An empty recognition result counts as nothing found. A toast is shown and no
                  // file is written or opened.
                  if (formula.length==0) {
                      ToastUtils.showLong("Not things")
                      if (dialog.isShowing) {
                          dialog.dismiss()
                      }
                      return@onPageBitmap2Formula
                  }
                  // A failed write returns null, and the dialog is closed without a toast. The
                  // millisecond timestamp gives each run its own file name.
                  val saveStringToCache = saveStringToCache("${System.currentTimeMillis()}.md", formula) ?: run {
                      if (dialog.isShowing) {
                          dialog.dismiss()
                      }
                      return@onPageBitmap2Formula
                  }

                  LogUtils.w("UMindMainActivity",formula)
                  com.blankj.utilcode.util.LogUtils.w(saveStringToCache.readText())
                  smartOpen(Uri.fromFile(saveStringToCache))
              } else {
                  ToastUtils.showLong(LangKit.getString("ocr_curr_page_error"))
              }
              if (dialog.isShowing) {
                  dialog.dismiss()
              }
          }
      }

          /**
           * This overwrites any existing cache file with the same name and writes the content as
           * UTF-8. It returns null if the write throws IOException.
           */
          private fun saveStringToCache(fileName: String, content: String): File? {
              val cacheDir = Utils.getApp().cacheDir
              val file = File(cacheDir, fileName)
              return try {
                  FileOutputStream(file).use { fos ->
                      fos.write(content.toByteArray(Charsets.UTF_8))
                  }
                  file
              } catch (e: IOException) {
                  e.printStackTrace()
                  null
              }
          }


    private fun doAiAction(event: MessageEvent.SetAiAction){
        // Types other than 0, 1 and 2 are ignored.
        when(event.type){
            0->{
                whiteboard.setAiORC()
            }
            1->{
                whiteboard.setAiShape()
            }
            2->{
                whiteboard.setAiAutoDraw()
            }
        }


    }
    private fun addPhetView(isOpen:Boolean){
        if (isOpen){
            val tag = PhetBaseView::class.java.simpleName
            // Opening is a no-op if the view is already present. Closing removes it only when
            // present.
            if (hasAddView(tag)) return
            val phetBaseView = PhetBaseView(this)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.containerView.addView(phetBaseView,layoutParams)
        }else{
            val tag = PhetBaseView::class.java.simpleName
            if (hasAddView(tag)) {
                val view = binding.containerView.findViewWithTag<PhetBaseView>(tag)
                binding.containerView.removeView(view)
            }
        }
    }

    private fun addOfficeWebView(url:String){
        // There is no duplicate check here, so each call adds another web view.
        val baseWebView = OfficeBaseWebView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        baseWebView.setOnClickExit {
            binding.containerView.removeView(it)
        }
        binding.containerView.addView(baseWebView,layoutParams)
        // The URL is set after the view is attached to the container.
        baseWebView.setUrl(url)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun addDocumentCamera() {
        val tag = DocumentCameraView::class.java.simpleName
        // Only one document camera view may be attached at a time.
        if (hasAddView(tag)) return
        val documentCameraView = DocumentCameraView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        documentCameraView.setOnClickExit {
            binding.containerView.removeView(it)
        }
        binding.containerView.addView(documentCameraView, layoutParams)
    }
}
