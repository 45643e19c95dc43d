/*
 * Hosts a question-and-answer generator screen. Input from generateQaView goes to
 * GenerateQAViewModel, and the topic list it publishes switches the screen from the input view to
 * the answer preview.
 */
package com.obnetec.whiteboard.ui

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.obnetec.whiteboard.databinding.ActivityAiTestBinding
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa.GenerateQAViewModel

class AiTextActivity : AppCompatActivity() {

    private val binding by lazy {
        ActivityAiTestBinding.inflate(layoutInflater)
    }

    private val vm: GenerateQAViewModel = GenerateQAViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.generateQaView.setOnGenerate {
            vm.onGenerateQA(it, null)
        }
        // A null or empty list shows the input view again. Any entries hide the input view and
        // appear in the preview on a white background.
        vm.topicDataList.observe(this) {
            binding.generateQaView.isVisible = it.isNullOrEmpty()
            binding.answerPreview.isVisible = !it.isNullOrEmpty()
            binding.answerPreview.setData(it.orEmpty())
            binding.answerPreview.setBackgroundColor(Color.WHITE)
        }
    }
}
