/*
 * Checks that LangKit serves the texts of the output.json asset once the app has started, and
 * gives an empty text for a key that the table lacks.
 */
package com.dorrivan.lang.kit

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LangKitTest {
    @Test
    fun appStartLoadsTheTextsOfOutputJson() {
        val app = RuntimeEnvironment.getApplication()
        val json = JSONObject(app.assets.open("output.json").bufferedReader().use { it.readText() })
        // This takes the first key the object yields, so the asset needs at least one entry.
        val key = json.keys().next()
        assertEquals(json.getString(key), LangKit.getString(key))
    }

    @Test
    fun keyTheTableLacksGivesEmptyText() {
        assertEquals("", LangKit.getString("no_such_key"))
    }
}
