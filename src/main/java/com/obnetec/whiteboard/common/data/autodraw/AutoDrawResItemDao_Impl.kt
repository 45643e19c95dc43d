/*
 * Stores and looks up AutoDrawResItem rows (id, name, path) in the AutoDrawResData table through
 * Room. insert writes one row on the calling thread, replacing any row that has the same id. The
 * three queries each return a Flow built by createFlow, which runs the query again whenever
 * AutoDrawResData changes. Each query prepares a statement, reads every row, and closes the
 * statement in finally even when reading fails. All members share the one database and the insert
 * adapter built in init.
 */
package com.obnetec.whiteboard.common.`data`.autodraw

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.Int
import kotlin.String
import kotlin.Suppress
import kotlin.Unit
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.collections.mutableListOf
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AutoDrawResItemDao_Impl(
  __db: RoomDatabase,
) : AutoDrawResItemDao {
  /**
   * Database handed in at construction; every insert and query runs against it.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfAutoDrawResItem: EntityInsertAdapter<AutoDrawResItem>
  init {
    this.__db = __db
    // INSERT OR REPLACE means a row whose id already exists is overwritten rather than rejected.
    this.__insertAdapterOfAutoDrawResItem = object : EntityInsertAdapter<AutoDrawResItem>() {
      // nullif(?, 0) lets an id of 0 take the next autoincrement key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `AutoDrawResData` (`id`,`name`,`path`) VALUES (nullif(?, 0),?,?)"

      // Positions 1 to 3 must follow the column order id, name, path in the query above.
      protected override fun bind(statement: SQLiteStatement, entity: AutoDrawResItem) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.path)
      }
    }
  }

  /**
   * The arguments mean a write (not read-only) inside a transaction; the call blocks the calling
   * thread until the row is stored.
   */
  public override fun insert(item: AutoDrawResItem): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfAutoDrawResItem.insert(_connection, item)
  }

  /**
   * COUNT(*) always gives one row, so the zero branch is a fallback only; with 3 rows stored the
   * Flow emits 3, then 4 after another insert.
   */
  public override fun getItemsCounts(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM AutoDrawResData"
    return createFlow(__db, false, arrayOf("AutoDrawResData")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches name as a substring: search "cat" finds "bobcat" and "category". An empty search
   * matches every row, giving the first 100 by name; % or _ inside search act as LIKE wildcards.
   */
  public override fun getSearchItems(search: String): Flow<List<AutoDrawResItem>> {
    val _sql: String =
        "SELECT * FROM AutoDrawResData WHERE name LIKE '%' || ? || '%' ORDER BY name ASC LIMIT 100"
    return createFlow(__db, false, arrayOf("AutoDrawResData")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, search)
        // SELECT * returns all three columns, so a missing one throws here instead of giving a bad
        // row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _result: MutableList<AutoDrawResItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: AutoDrawResItem
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          _item = AutoDrawResItem(_tmpId,_tmpName,_tmpPath)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The caller's SQL and bindings are copied, but only AutoDrawResData is watched, so changes to
   * other tables the query reads don't trigger a new emission.
   */
  public override fun rawSearch(query: SupportSQLiteQuery): Flow<List<AutoDrawResItem>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf("AutoDrawResData")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      _rawQuery.getBindingFunction().invoke(_stmt)
      try {
        val _result: MutableList<AutoDrawResItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: AutoDrawResItem
          _item = __entityStatementConverter_comObnetecWhiteboardCommonDataAutodrawAutoDrawResItem(_stmt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are looked up without throwing because a raw query may select any subset. A missing id
   * becomes 0, while a missing name or path raises IllegalStateException.
   */
  private fun __entityStatementConverter_comObnetecWhiteboardCommonDataAutodrawAutoDrawResItem(statement: SQLiteStatement): AutoDrawResItem {
    val _entity: AutoDrawResItem
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfName: Int = getColumnIndex(statement, "name")
    val _columnIndexOfPath: Int = getColumnIndex(statement, "path")
    val _tmpId: Int
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId).toInt()
    }
    val _tmpName: String
    if (_columnIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = statement.getText(_columnIndexOfName)
    }
    val _tmpPath: String
    if (_columnIndexOfPath == -1) {
      error("Missing value for a NON-NULL column 'path', found NULL value instead.")
    } else {
      _tmpPath = statement.getText(_columnIndexOfPath)
    }
    _entity = AutoDrawResItem(_tmpId,_tmpName,_tmpPath)
    return _entity
  }

  public companion object {
    /**
     * The entity needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
