/*
 * Reads and writes auto-draw resource records through the DAO of the single Room database, and
 * turns free text into a ranked search. searchAll cleans the input and splits it into distinct
 * characters, then buildSmartQuery's SQL returns rows whose name contains any of those characters,
 * with the best matches first.
 */
package com.obnetec.whiteboard.common.api

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.obnetec.umind.App
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItemDatabase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object AutoDrawResDataRepository {
    /**
     * Opened with the application context when this object is first used; every call below shares
     * this DAO.
     */
    private val dao = AutoDrawResItemDatabase.getDatabase(App.getContext()).dao

    fun inserts(items: List<AutoDrawResItem>) {
        for (item in items) {
            dao.insert(item)
        }
    }

    fun getItemsCount() = dao.getItemsCounts()

    fun searchItems(search: String) = dao.getSearchItems(search)

    fun searchAll(search: String): Flow<List<AutoDrawResItem>> {
        // Lowercases the text, drops %, _ and backslash so they cannot act as LIKE wildcards or
        // escapes, then trims it; for example, "Cat_ " becomes "cat".
        val fixedSearch =
            search.lowercase().replace(Regex("[%_\\\\]"), "").trim()

        if (fixedSearch.isEmpty()) {
            return flowOf(emptyList())
        }

        // For "cat" the keywords are c, a and t, so any name containing c, a or t matches, capped
        // at 50 rows.
        return dao.rawSearch(buildSmartQuery(fixedSearch, sanitizeKeywords(fixedSearch)))
    }

    private fun buildSmartQuery(
        searchTerm: String,
        keywords: List<String>
    ): SupportSQLiteQuery {
        val query = """
        SELECT *, 
            (LOWER(name) = ?) AS exact_match,   -- 完全匹配标记
            (name LIKE ?) AS starts_with_match  -- 开头匹配标记
        FROM AutoDrawResData
        WHERE ${keywords.joinToString(" OR ") { "LOWER(name) LIKE '%' || LOWER(?) || '%'" }}
        ORDER BY
            exact_match DESC,          -- 完全匹配排最前
            starts_with_match DESC,    -- 开头匹配其次
            LENGTH(name) ASC           -- 短名称优先
        LIMIT 50
        """.trimIndent()

        // 构建参数列表
        val args = mutableListOf<Any>().apply {
            add(searchTerm.lowercase())          // exact_match 条件
            add("${searchTerm.lowercase()}%")    // starts_with_match 条件
            // The arguments must follow the placeholder order: the exact match, then the prefix,
            // then one per keyword in the WHERE clause. For "cat" this gives cat, cat%, c, a, t.
            addAll(keywords.map { it.lowercase() })
        }.toTypedArray()

        return SimpleSQLiteQuery(query, args)
    }

    /**
     * 将输入拆分为去重后的单个字符
     */
    private fun sanitizeKeywords(input: String): List<String> {
        // 将输入拆分为单个字符
        val chars = input.map { it.toString() }

        // 去重
        return chars.distinct()
    }
}
