/*
 * Wraps the courseware fragment container; its tag is set to the class's simple name, and JSON
 * data is handed to the CoursewareFragment found in the container.
 */
package com.obnetec.whiteboard.ui.courseware

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.ViewCoursewareBinding

class CoursewareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: ViewCoursewareBinding

    init {
        binding = ViewCoursewareBinding.inflate(LayoutInflater.from(context), this, true)
        tag = CoursewareView::class.simpleName
    }

    fun setJsonData(jsonData: String) {
        // The context must be an AppCompatActivity or the cast throws ClassCastException; if the
        // container holds no CoursewareFragment, the data is silently dropped.
        val fragment = (context as AppCompatActivity).supportFragmentManager.findFragmentById(
            R.id.fragment_container_view
        )
        if (fragment is CoursewareFragment) {
            fragment.onLoadData(jsonData)
        }
    }

    fun onExit() {
        // Removes the container's children first, then this view's own children, which include the
        // container itself.
        binding.fragmentContainerView.removeAllViews()
        removeAllViews()
    }
}
