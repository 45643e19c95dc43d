/*
 * Shows a remote periodic table image, loaded with Glide, under a drawing view that has buttons to
 * draw in red, erase, clear and exit. onCreate inflates the layout, wires the buttons in
 * setListener and then calls DrawFrameBuffer.initFb, and onDestroy calls initFb again after the
 * super call, so it runs at both ends of the activity's life.
 */
package com.obnetec.whiteboard.ui.periodictable

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.whiteboard.databinding.ActivityPerodicTableBinding
import com.obnetec.whiteboard.ui.models3d.view.Mode

class PeriodicTableActivity: AppCompatActivity() {

    private lateinit var binding: ActivityPerodicTableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPerodicTableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        DrawFrameBuffer.initFb()
    }

    /**
     * The Target returned by into() is not kept; Glide.with(this) ties the request to this
     * activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    private fun setListener() {
        Glide.with(this)
            .load("http://files.example/whiteboard/data"
                    + "/periodictable/%E5%85%83%E7%B4%A0%E5%91%A8%E6%9C%9F%E8%A1%A8-%E4%B8%AD%E6%96%87.png")
            .into(binding.imgView)
        binding.btnDraw.setOnClickListener {
            // Only the draw button sets hasTouch and the paint color; eraser and clear leave both
            // as they were.
            binding.drawView.hasTouch = true
            binding.drawView.setPaintColor(Color.RED)
            binding.drawView.setMode(Mode.DRAW)
        }
        binding.btnEraser.setOnClickListener {
            binding.drawView.setMode(Mode.ERASER)
        }
        binding.btnClear.setOnClickListener {
            binding.drawView.clear()
        }
        binding.btnExit.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DrawFrameBuffer.initFb()
    }

}
