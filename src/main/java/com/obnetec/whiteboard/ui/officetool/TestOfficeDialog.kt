/*
 * Shows the test files from TestOfficeToolViewModel in a dialog list sized 300 by 400 dp. onCreate
 * inflates the binding and then runs initView, which requests the data and pushes each update of
 * the view model's data into the adapter.
 */
package com.obnetec.whiteboard.ui.officetool

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.databinding.DialogTestOfficeBinding

class TestOfficeDialog(
    context: Context,
    private val testOfficeToolViewModel: TestOfficeToolViewModel
) : Dialog(context) {

    private val adapter: TestOfficeDialogAdapter =
        TestOfficeDialogAdapter()
    private lateinit var binding: DialogTestOfficeBinding

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate on each show, so the size is applied again every time the
        // dialog appears.
        val layoutParams = window!!.attributes
        layoutParams.width = 300.dp
        layoutParams.height = 400.dp
        window!!.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //关键一步，绑定根布局
        binding = DialogTestOfficeBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        testOfficeToolViewModel.getTestData()
        binding.list.adapter = adapter
        // observeForever is not tied to a lifecycle; LiveData passes its current value on
        // registration, so data set by getTestData before this line still reaches the adapter.
        testOfficeToolViewModel.data.observeForever { adapter.submitList(it) }
    }
}
