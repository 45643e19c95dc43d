/*
 * Shows a dialog fragment whose content is the inflated main-background layout; the binding is
 * only non-null between onCreateView and onDestroyView.
 */
package com.obnetec.whiteboard.ui.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.obnetec.whiteboard.databinding.DialogFragmentMainBackgroundBinding

class BackgroundMainDialog : DialogFragment() {

    private var binding: DialogFragmentMainBackgroundBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentMainBackgroundBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from keeping the destroyed view hierarchy alive.
        binding = null
    }

}
