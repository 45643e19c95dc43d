/*
 * Binds the buttons of the action menu for a selected text shape to their handlers. Each tap goes
 * either to a handler inherited from BaseShapeActionMenuView or straight to the shared
 * SelectorShapeManager. The search, translate and speech buttons switch to a highlighted icon
 * first, then pass the base handler a callback that restores the plain icon. setListener must be
 * called with the menu's PopupWindow, which only the delete handler receives.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.speech.SpeechRecognizer
import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.R
import com.obnetec.umind.databinding.LayoutBaseTextShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel

/**
 * Keeps the binding so setListener can reach the buttons; the root view, width and height are
 * handed to the base class.
 */
data class TextShapeMenu(override val selectorShapeManager: SelectorShapeManager, val binding: LayoutBaseTextShapeActionMenuBinding, override val width: Int, override val height: Int) :
 BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {

    override fun setListener(popupWindow: PopupWindow) {
          binding.apply {
              // Checked each time setListener runs: the microphone button is hidden when the
              // device reports no speech recognition service, so the btnAudio handler below can
              // only be reached where recognition exists.
              btnAudio.visibility = if (SpeechRecognizer.isRecognitionAvailable(view.context)) View.VISIBLE else View.GONE
              btnColor.setOnClickListener {
                  onShowColorPalette(btnColor)
              }
              btnDel.setOnClickListener { onClickDelete(popupWindow) }
              btnCopy.setThrottleClickListener { onClickCopy() }
              btnTop.setOnClickListener { onTop() }
              btnSearch.setOnClickListener {
                  // The highlighted icon is set before the panel opens, and the lambda given to
                  // onShowSearch resets it. The icon only returns to normal if the base handler
                  // calls that callback.
                  btnSearch.setImageResource(R.drawable.ic_shape_action_menu_search_sel)
                  onShowSearch(btnSearch){
                      btnSearch.setImageResource(R.drawable.ic_shape_action_menu_search)
                  }
              }
              btnTextTransform.setOnClickListener {
                  selectorShapeManager.onTextTransform()
              }
              btnFontSize.setOnClickListener { selectorShapeManager.onShowEditText() }
              btnTranslate.setOnClickListener {
                  btnTranslate.setImageResource(R.drawable.ic_shape_action_menu_translate_sel)
                  // Unlike search and speech, the translate panel is anchored on the whole menu
                  // root, not on the tapped button.
                  onShowTranslate(binding.root) {
                       btnTranslate.setImageResource(R.drawable.ic_shape_action_menu_translate)
                  }
              }
              btnAi.setOnClickListener {
                  onAiOption(it)
              }
              btnAudio.setOnClickListener {
                  selectorShapeManager.onSpeechToText(it.context)
              }
              btnSpeech.setOnClickListener {
                  // Without an installed TTS engine, the tap only starts the download and returns,
                  // leaving the icon and panel untouched. The next tap repeats these checks.
                  if (!TTSManagerPanel.isInstallTTS()) {
                      TTSManagerPanel.onDownloadTTS()
                      return@setOnClickListener
                  }
                  // When TTS is installed but not yet enabled, initialisation is requested before
                  // the panel opens and the icon changes.
                  if (!TTSManagerPanel.isTtsEnabled) {
                      TTSManagerPanel.initTTS()
                  }
                  btnSpeech.setImageResource(R.drawable.ic_shape_action_menu_speech_sel)
                  onShowSpeech(btnSpeech) {
                      btnSpeech.setImageResource(R.drawable.ic_shape_action_menu_speech)
                  }
              }
              btnLayoutLeft.setOnClickListener { selectorShapeManager.onShapeLayoutLeft() }
              btnLayoutCenter.setOnClickListener { selectorShapeManager.onShapeLayoutCenter() }
              btnLayoutRight.setOnClickListener { selectorShapeManager.onShapeLayoutRight() }
              btnCopyFormat.setOnClickListener { selectorShapeManager.onCopyTextFormat() }
              btnPasteFormat.setOnClickListener { selectorShapeManager.onPasteTextFormat() }
          }
    }
}
