/*
 * Checks, under Robolectric, that the manifest's application object is the same one the App
 * singleton returns, that it is a DazzleApplication, and that its context resolves the app-name
 * string resource.
 */
package com.obnetec.whiteboard.application

import com.obnetec.umind.App
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DazzleApplicationTest {
    @Test
    fun manifestApplicationStartsWithItsResources() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.getInstance())
        assertEquals(DazzleApplication::class.java, app.javaClass)
        assertEquals("Whiteboard", App.getContext().getString(R.string.app_name))
    }
}
