/*
 * Builds the popup action menu shown for selected whiteboard shapes and wires its buttons to shape
 * edits on SelectorShapeManager and to a set of anchored dialogs. A subclass supplies the layout
 * view and size, and setContentView must run first: it fills the PopupWindow, asks the subclass to
 * attach listeners, then creates every dialog. The other methods are meant for those listeners;
 * each one works out where the tapped view sits, opens the matching dialog anchored there on the
 * manager's whiteboard, and forwards the user's choice back to the manager or to a caller
 * callback. One secondary colour dialog is shared by the border and fill palettes.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.obnetec.umind.ai.AiModel
import com.obnetec.umind.events.AiEventOption
import com.obnetec.umind.events.AiEventShapeOption
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.ShapeActionColorPaletteDialog
import com.obnetec.umind.manager.select.actionmenu.ShapeActionFillColorPaletteDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionAiMoreDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionMirrorDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionMoreColorPaletteDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionMoreSearchDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionMoreTextListDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionSizeDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionSpeechDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeActionTranslationDialog
import com.obnetec.umind.manager.select.actionmenu.secondarymenu.ShapeLoadingDialog
import com.obnetec.umind.manager.select.isTextOrFormulaShape
import com.obnetec.umind.shape.AiTextShape
import com.obnetec.umind.shape.FormulaShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.shape.TextShape
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses give the inflated menu view plus the popup width and height in pixels, and they
 * implement setListener to bind their own buttons to the methods below.
 */
abstract class BaseShapeActionMenuView(
    open val selectorShapeManager: SelectorShapeManager,
    val view: View,
    open val width: Int,
    open val height: Int
) {

    /**
     * All dialog fields are lateinit and are only assigned in setContentView, so calling any show
     * or dismiss method before it throws UninitializedPropertyAccessException.
     */
    private lateinit var sizeShapeDialog: ShapeActionSizeDialog
    private lateinit var colorPaletteDialog: ShapeActionColorPaletteDialog
    private lateinit var fillColorPaletteDialog: ShapeActionFillColorPaletteDialog
    fun setShapeLayout() {}
    /**
     * Shared by every palette method. Each palette call replaces its onChangeColor, so the colour
     * picked there goes to whichever palette was opened last.
     */
    private lateinit var moreDialog: ShapeActionMoreColorPaletteDialog
    /**
     * Popup size comes from the constructor values, not from measuring the view.
     */
    fun setContentView(popupWindow: PopupWindow) {
        popupWindow.contentView = view
        popupWindow.width = this.width
        popupWindow.height = this.height
        // setListener runs before the dialogs below exist. Listeners may call into the dialogs
        // later on a click, but not during setListener itself.
        this.setListener(popupWindow)

        // Every dialog uses the context of the menu view set a few lines above. The speech,
        // translation, search, mirror, text list and AI dialogs also get the manager.
        colorPaletteDialog = ShapeActionColorPaletteDialog(popupWindow.contentView.context)
        fillColorPaletteDialog = ShapeActionFillColorPaletteDialog(popupWindow.contentView.context)
        moreDialog = ShapeActionMoreColorPaletteDialog(popupWindow.contentView.context)
        sizeShapeDialog = ShapeActionSizeDialog(popupWindow.contentView.context)
        speechDialog = ShapeActionSpeechDialog(popupWindow.contentView.context,selectorShapeManager)
        translateDialog = ShapeActionTranslationDialog(popupWindow.contentView.context,selectorShapeManager)
        searchMoreDialog = ShapeActionMoreSearchDialog(popupWindow.contentView.context,selectorShapeManager)
        mirrorDialog = ShapeActionMirrorDialog(popupWindow.contentView.context,selectorShapeManager)
        textListDialog = ShapeActionMoreTextListDialog(popupWindow.contentView.context,selectorShapeManager)
        loadingDialog = ShapeLoadingDialog(popupWindow.contentView.context)
        aiDialog = ShapeActionAiMoreDialog(popupWindow.contentView.context,selectorShapeManager)
    }

    /**
     * Called once from setContentView with the popup, so subclasses can also dismiss it from their
     * handlers.
     */
    abstract fun setListener(popupWindow: PopupWindow)
    private lateinit var speechDialog: ShapeActionSpeechDialog
    private lateinit var translateDialog: ShapeActionTranslationDialog

    private lateinit var searchMoreDialog: ShapeActionMoreSearchDialog

    private lateinit var mirrorDialog: ShapeActionMirrorDialog

    private lateinit var textListDialog : ShapeActionMoreTextListDialog

    private lateinit var loadingDialog : ShapeLoadingDialog
    private lateinit var aiDialog: ShapeActionAiMoreDialog

    /**
     * Deletes the selection, closes both of the manager's action menus and this popup, then tears
     * down the AI dialog.
     */
    fun onClickDelete(popupWindow: PopupWindow) {
        selectorShapeManager.onDeleteShapes()
        selectorShapeManager.dismissActionMenu()
        selectorShapeManager.dismissTableActionMenu()
        popupWindow.dismiss()
        aiDialog.destory()
    }

    fun onClickCopy() {
        selectorShapeManager.onCopyShapes()
    }

    fun onTop() {
        selectorShapeManager.onShapeTop()
    }

    /**
     * Anchors at the button's raw screen position. The methods further down use getViewRect, which
     * gives a position relative to the visible window frame.
     */
    fun onShowColorPalette(view: ImageView) {
        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        val viewRect = Rect(locationOnScreen[0], locationOnScreen[1],
            locationOnScreen[0] + view.width, locationOnScreen[1] + view.height)

        // Choosing a colour from the main palette tints the button, sets the border colour,
        // refreshes the selection range, then closes the palette.
        this.colorPaletteDialog.showDialog(selectorShapeManager.whiteboard, viewRect,
            onChangeColor = {
                view.setColorFilter(it)
                selectorShapeManager.onChangeBorderColor(it)
                selectorShapeManager.reSelectionRange()
                colorPaletteDialog.dismiss()
            })
        // The "more colours" entry opens the shared secondary dialog at the same anchor.
        this.colorPaletteDialog.onShowMoreColorPalette = {
            this.moreDialog.show(selectorShapeManager.whiteboard, viewRect)
        }
        // A pick in the secondary dialog tints the button and sets the border colour, but does not
        // refresh the selection range or close anything.
        this.moreDialog.onChangeColor = {
            view.setColorFilter(it)
            selectorShapeManager.onChangeBorderColor(it)
        }
    }

    /**
     * Same flow as the border palette, except the fill callback also reports isNone, and that flag
     * is passed through to the manager.
     */
    fun onShowFillColorPalette(view: ImageView) {
        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        val viewRect = Rect(locationOnScreen[0], locationOnScreen[1],
            locationOnScreen[0] + view.width, locationOnScreen[1] + view.height)

        this.fillColorPaletteDialog.showDialog(selectorShapeManager.whiteboard, viewRect,
            onChangeColor = { color, isNone ->
                view.setColorFilter(color)
                selectorShapeManager.onChangeFillColor(color,isNone)
                fillColorPaletteDialog.dismiss()
            })
        this.fillColorPaletteDialog.onShowMoreColorPalette = {
            this.moreDialog.show(selectorShapeManager.whiteboard, viewRect)
        }
        // From the secondary dialog the fill colour goes to the manager without an isNone
        // argument.
        this.moreDialog.onChangeColor = {
            view.setColorFilter(it)
            selectorShapeManager.onChangeFillColor(it)
        }
    }

    /**
     * General palette variant: instead of changing the border colour, the picked colour goes to
     * onColorChange, from both the main and the secondary dialog.
     */
    fun onShowColorPalette(view: ImageView, onColorChange: (Int) -> Unit) {
        val viewRect: Rect = getViewRect(view)
        this.colorPaletteDialog.showDialog(selectorShapeManager.whiteboard, viewRect,
            onChangeColor = {
                view.setColorFilter(it)
                onColorChange.invoke(it)
                colorPaletteDialog.dismiss()

            })
        this.colorPaletteDialog.onShowMoreColorPalette = {
            this.moreDialog.show(selectorShapeManager.whiteboard, viewRect)
        }

        this.moreDialog.onChangeColor = {
            view.setColorFilter(it)
            onColorChange.invoke(it)
        }
    }

    /**
     * Used for the size control. The chosen size is applied to the shapes and the selection range
     * is refreshed.
     */
    fun onShowShapeSize(view: View) {
        val viewRect: Rect = getViewRect(view)
        this.sizeShapeDialog.showDialog(selectorShapeManager.whiteboard, viewRect) {
            (view as? TextView)?.text = it.toString()
            selectorShapeManager.onChangeShapeSize(it)
            selectorShapeManager.reSelectionRange()
            sizeShapeDialog.dismiss()
        }
    }

    /**
     * The dialog's exit callback is set after showDialog and is forwarded to the caller's
     * onExitDialog. The translate and search methods below follow the same pattern.
     */
    fun onShowSpeech(view: View, onExitDialog: () -> Unit){
        this.speechDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))
        this.speechDialog.onExitDialog = {
            onExitDialog.invoke()
        }
    }

    fun onShowTranslate(view: View, onExitDialog: () -> Unit){
        this.translateDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))

        this.translateDialog.onExitDialog = {
            onExitDialog.invoke()
        }
    }

    fun onShowSearch(view: View,onExitDialog: () -> Unit){
        this.searchMoreDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))
        this.searchMoreDialog.onExitDialog = {
            onExitDialog.invoke()
        }
    }

    /**
     * Mirror and text list only show their dialogs here. Any edits are left to those dialog
     * classes, which receive the manager.
     */
    fun onMirror(view: View){
        this.mirrorDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))
    }

    fun onShowTextList(view: View){
        this.textListDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))
    }

    fun onShowLoading(view: View){
        this.loadingDialog.showDialog(selectorShapeManager.whiteboard, getViewRect(view))
    }

    /**
     * Dismisses only if the loading dialog is showing, so it can be called whether or not
     * onShowLoading ran.
     */
    fun onHideLoading(){
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
    }

    /**
     * Runs only when isTextOrFormulaShape accepts the selected list. It then posts an
     * AiEventShapeOption on the default EventBus with the first shape's text, a blank string, a
     * one-element list holding Uri.EMPTY, AiModel.QWEN_DEEPSEEK and INPUT_BOX.
     */
    fun onAiOption(view: View){
        if (selectorShapeManager.pageShapeSelectedList.isTextOrFormulaShape()){
            // Only the first selected shape is read. If it is none of the four types checked
            // below, nothing is posted.
            val shape = selectorShapeManager.pageShapeSelectedList.first()
            if (shape is TextShape){
                EventBus.getDefault().post(AiEventShapeOption(shape.text,"", listOf(Uri.EMPTY),AiModel.QWEN_DEEPSEEK,
                    AiEventOption.INPUT_BOX))
            }

            else if (shape is FormulaShape){
                // For a formula the posted content is the string in shape.formula.formula, not a
                // text property.
                EventBus.getDefault().post(AiEventShapeOption(shape.formula.formula,"", listOf(Uri.EMPTY),AiModel.QWEN_DEEPSEEK,
                    AiEventOption.INPUT_BOX))
            }

            else if (shape is TextEditShape){
                EventBus.getDefault().post(AiEventShapeOption(shape.text,"", listOf(Uri.EMPTY),AiModel.QWEN_DEEPSEEK,
                    AiEventOption.INPUT_BOX))
            }

            else if (shape is AiTextShape){
                EventBus.getDefault().post(AiEventShapeOption(shape.text,"", listOf(Uri.EMPTY),AiModel.QWEN_DEEPSEEK,
                    AiEventOption.INPUT_BOX))
            }

        }
    }

    // Position of the view relative to the visible window frame
    private fun getViewRect(view: View): Rect {
        // The rect is the view's screen location shifted by the top-left of the visible frame,
        // with the view's own width and height.
        val locationOnScreen = IntArray(2)
        view.getLocationOnScreen(locationOnScreen)
        val visibleFrame = Rect()
        view.getWindowVisibleDisplayFrame(visibleFrame)
        // Example: a 40×40 view at screen (300, 500) with the visible frame's left at 0 and top at
        // 60 gives Rect(300, 440, 340, 480).
        val offsetX = locationOnScreen[0] - visibleFrame.left
        val offsetY = locationOnScreen[1] - visibleFrame.top
        return Rect(offsetX, offsetY, offsetX + view.width, offsetY + view.height)
    }

    /**
     * Releases only the AI dialog. The other dialogs are left alone.
     */
    fun dismiss(){
        this.aiDialog.destory()
    }


}
