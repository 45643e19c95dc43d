/*
 * Room DAO for AutoDrawResData, providing single-row replacing inserts, a live row count, and two
 * searches. The count and both searches return Flows that emit again when the table changes.
 */
package com.obnetec.whiteboard.common.data.autodraw

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import kotlinx.coroutines.flow.Flow

@Dao
interface AutoDrawResItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: AutoDrawResItem)

    @Query("SELECT COUNT(*) FROM AutoDrawResData")
    fun getItemsCounts(): Flow<Int>

    /**
     * The search text is not escaped, so any % or _ in it acts as a wildcard.
     */
    @Query("SELECT * FROM AutoDrawResData WHERE name LIKE '%' || :search || '%' ORDER BY name ASC LIMIT 100")
    fun getSearchItems(search: String): Flow<List<AutoDrawResItem>>

    @RawQuery
    fun rawSearch(query: SupportSQLiteQuery): Flow<List<AutoDrawResItem>>
}
