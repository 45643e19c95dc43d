/*
 * Shows a small dialog with two spinners for choosing the source and target translation languages
 * from the view model's list. When it opens, each spinner is set to the code stored under
 * SOURCE_LANG or TARGET_LANG, or to a value from the default locale if none is stored. Each
 * selection is written into the activity-scoped view model's live data and its code is saved
 * through TranslatePanel. A switch button swaps the two languages. When the view is destroyed,
 * TranslatePanel is triggered and the binding is released.
 */
package com.obnetec.umind.translate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.R
import com.obnetec.umind.databinding.DialogFragmentTranslateLanguageSettingBinding
import com.obnetec.umind.ktx.getDeviceLanguage
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.getLangEn
import com.obnetec.umind.manager.select.actionmenu.TranslatePanel
import com.obnetec.umind.util.SharedPreferencesUtil
import java.util.Locale

class TranslateLanguageSettingsFragmentDialog : DialogFragment() {

    companion object {
        const val TAG = "TranslateLanguageSettingsFragmentDialog"

        fun show(manager: FragmentManager) {
            // showNow adds the dialog synchronously, so it is in the manager once this returns.
            TranslateLanguageSettingsFragmentDialog().showNow(manager, TAG)
        }
    }

    // The activity's own view model, so the dialog that the fragment manager makes again when the
    // activity is recreated finds it too.
    val vm: TranslateViewModel by activityViewModels()

    /**
     * Holds a value only between onCreateView and onDestroyView; every use goes through safe
     * calls.
     */
    private var binding: DialogFragmentTranslateLanguageSettingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentTranslateLanguageSettingBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Both spinners share one adapter, so a position means the same language in either
        // spinner, and the swap below can exchange positions directly.
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.translate_spinner_dropdown_item,
            vm.getAvailableLanguages()
        )
        binding?.sourceLangSelector?.adapter = adapter
        binding?.targetLangSelector?.adapter = adapter

        val initialSource = SharedPreferencesUtil.get(
            Utils.getApp(),
            "SOURCE_LANG",
            Locale.getDefault().getLangEn()
        ).toString()
        // getPosition finds the item by equality with a freshly built Language, so the stored code
        // must match one item in the available list.
        binding?.sourceLangSelector?.setSelection(
            adapter.getPosition(
                TranslateViewModel.Language(
                    initialSource
                )
            )
        )
        // The target falls back to the device language, while the source falls back to the
        // locale's getLangEn value, so the two defaults can differ.
        val initial = SharedPreferencesUtil.get(
            Utils.getApp(),
            "TARGET_LANG",
            Locale.getDefault().getDeviceLanguage()
        ).toString()
        binding?.targetLangSelector?.setSelection(
            adapter.getPosition(
                TranslateViewModel.Language(
                    initial
                )
            )
        )

        binding?.sourceLangSelector?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The adapter item at the chosen position becomes the live value, and its code
                    // is saved so the next opening starts from it.
                    vm.sourceLang.value = adapter.getItem(position)
                    vm.sourceLang.value?.code?.let { TranslatePanel.saveTranslateSourceLang(it) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        binding?.targetLangSelector?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    vm.targetLang.value = adapter.getItem(position)
                    vm.targetLang.value?.code?.let { TranslatePanel.saveTranslateTargetLang(it) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // Swap source and target languages, persist both and update the spinners
        binding?.ivSwitch?.setOnClickListener {
            // Both positions are read before the live values change, because getPosition would
            // otherwise look up the already swapped languages.
            val fromLang = vm.sourceLang.value
            val toLang = vm.targetLang.value
            // Example: source at position 0 and target at position 3 swap, so the source spinner
            // moves to 3 and the target spinner moves to 0.
            val fromPosition = adapter.getPosition(fromLang)
            val toPosition = adapter.getPosition(toLang)
            vm.targetLang.value = fromLang
            vm.targetLang.value?.code?.let { TranslatePanel.saveTranslateTargetLang(it) }
            vm.sourceLang.value = toLang
            vm.sourceLang.value?.code?.let { TranslatePanel.saveTranslateSourceLang(it) }

            // These selections also reach the listeners above, which write and save the same
            // swapped values a second time.
            binding?.sourceLangSelector?.setSelection(toPosition)
            binding?.targetLangSelector?.setSelection(fromPosition)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart because the dialog's window attributes are applied here, after
        // the dialog has been created.
        val lp = dialog?.window?.attributes
        lp?.width = 400.getDp()
        lp?.height = 150.getDp()
        dialog?.window?.attributes = lp
        // A transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // TranslatePanel is notified whenever the dialog's view goes away, including dismissal.
        TranslatePanel.trigger()
        // Drops the binding so the fragment does not keep the destroyed views alive.
        binding = null
    }
}
