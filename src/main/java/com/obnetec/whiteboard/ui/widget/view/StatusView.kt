/*
 * Shows a status overlay whose content the caller drives through setStatus, which dispatches a
 * LoadStatus to one of four private handlers. Load, error and empty states make the view visible
 * and set the icon, localized text, reset button and progress bar; finish hides it. A tap on the
 * reset button is forwarded to onResetClick, which the owner sets.
 */
package com.obnetec.whiteboard.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutStatusViewBinding
import com.obnetec.whiteboard.ui.base.LoadStatus
import com.dorrivan.lang.kit.LangKit

class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding: LayoutStatusViewBinding
    var onResetClick: (() -> Unit)? = null

    init {
        binding = LayoutStatusViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts hidden, so nothing shows until setStatus is first called with a visible state.
        this.visibility = View.GONE
        binding.reset.setOnClickListener {
            onResetClick?.invoke()
        }
    }

    fun setStatus(status: LoadStatus) {
        when (status) {
            LoadStatus.STATUS_LOAD -> onLoadStatus()
            LoadStatus.STATUS_ERROR -> onErrorStatus()
            LoadStatus.STATUS_FINISH -> onComplete()
            LoadStatus.STATUS_EMPTY -> onEmpty()
        }
    }

    /**
     * Overrides only the text. A later load, error or empty status replaces it with that state's
     * localized string, while finish leaves it alone.
     */
    fun setTipsText(value: String) {
        binding.statusText.text = value
    }


    private fun onEmpty() {
        this.visibility = View.VISIBLE
        binding.statusImg.setImageResource(R.drawable.ic_status_error)
        binding.statusText.text = LangKit.getString("status_empty")
        // The reset button is shown only for the error state.
        binding.reset.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun onLoadStatus() {
        this.visibility = View.VISIBLE
        binding.statusImg.setImageResource(R.drawable.ic_status_load)
        binding.statusText.text = LangKit.getString("status_load")
        binding.reset.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun onErrorStatus() {
        this.visibility = View.VISIBLE
        binding.statusImg.setImageResource(R.drawable.ic_status_error)
        binding.statusText.text = LangKit.getString("status_error")
        binding.reset.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Icon, text and reset button keep their last values because they are hidden with the view,
     * and the next visible state sets them again.
     */
    private fun onComplete() {
        this.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }
}
