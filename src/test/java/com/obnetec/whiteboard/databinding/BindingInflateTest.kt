/*
 * Finds every compiled view-binding class under target/classes, calls each one's static inflate
 * with a themed inflater and a throwaway FrameLayout parent, and records each class whose
 * inflation throws, with its cause. All failures are gathered before the single assertion, so one
 * run lists every broken layout instead of stopping at the first.
 */
package com.obnetec.whiteboard.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.obnetec.whiteboard.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every binding class in the build inflates its layout: a missing id or a wrong view type fails. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    @Test
    fun everyBindingInflates() {
        // The app theme is applied so that layouts resolving theme attributes can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val classes = File("target/classes")
        val bindings = classes.walk()
            .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.') }
            .toList()
        // Guards against an empty walk, for example a missing classes folder or a path separator
        // other than '/', which would otherwise let the test pass with nothing checked.
        assertTrue(bindings.size > 100)
        val failures = bindings.mapNotNull { name ->
            val type = Class.forName(name)
            try {
                // Prefers the three-argument inflate with attachToParent false; bindings for
                // merge-rooted layouts have only the two-argument form, which needs a parent, so
                // that one is the fallback.
                val binding = type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, FrameLayout(context), false)
                    ?: type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                (binding as ViewBinding).root
                null
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
