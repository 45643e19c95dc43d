/*
 * Fills the auto-draw resource repository with five names and checks its three queries: the item
 * count, the ranked search and the plain substring search, each read as the first value its flow
 * emits.
 */
package com.obnetec.whiteboard.common.api

import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoDrawResDataRepositoryTest {

    @Test
    fun searchRanksExactThenPrefixThenShorterNames() = runBlocking {
        val names = listOf("bobcat", "catalog", "dog", "cat", "wildcat_100%")
        // Room refuses blocking writes on the main thread.
        withContext(Dispatchers.IO) {
            AutoDrawResDataRepository.inserts(names.map { AutoDrawResItem(0, it, "/res/$it.png") })
        }
        // Five only if the repository held nothing before this test's inserts.
        assertEquals(5, AutoDrawResDataRepository.getItemsCount().first())

        // Any name holding c, a or t matches.
        val ranked = AutoDrawResDataRepository.searchAll("Cat").first().map { it.name }
        // "cat" is first as the exact match and "catalog" second as a prefix, then bobcat before
        // wildcat_100% as the shorter name; "dog" drops out, holding none of the letters, and the
        // capital in the query still matches lowercase names.
        assertEquals(listOf("cat", "catalog", "bobcat", "wildcat_100%"), ranked)

        val substring = AutoDrawResDataRepository.searchItems("cat").first().map { it.name }
        // The substring search does not rank: its four hits come back in alphabetical order here,
        // and "dog" is again left out.
        assertEquals(listOf("bobcat", "cat", "catalog", "wildcat_100%"), substring)
        // Input of only wildcard characters searches nothing.
        assertEquals(emptyList<AutoDrawResItem>(), AutoDrawResDataRepository.searchAll(" %_ ").first())
    }
}
