/*
 * Implements AutoDrawResItemDatabase for Room. It creates and validates the AutoDrawResData table,
 * sets up the invalidation tracker that lets the DAO's Flow queries emit again after writes, and
 * hands out one lazily built DAO. Room calls createOpenDelegate when it opens the file. The
 * delegate creates the tables on first open, checks the stored schema against the expected one,
 * and starts change tracking on every open. The schema declares no foreign keys, indices, views,
 * type converters or auto-migrations.
 */
package com.obnetec.whiteboard.common.data.autodraw

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AutoDrawResItemDatabase_Impl : AutoDrawResItemDatabase() {
  /**
   * Built on the first read of dao and reused after that, so every caller shares one
   * AutoDrawResItemDao_Impl.
   */
  private val _autoDrawResItemDao: Lazy<AutoDrawResItemDao> = lazy {
    AutoDrawResItemDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Takes version 1 and the hashes Room compares with room_master_table to detect a changed
    // schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "cbdad35c31f88e023d4fdeeb7d8c80bf", "4232356aa712d93c392e9b0249543263") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The columns mirror AutoDrawResItem: id is an autoincrementing key, and name and path
        // cannot be null.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `AutoDrawResData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash so that later opens can check it against this delegate's hash.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbdad35c31f88e023d4fdeeb7d8c80bf')")
      }

      // Drops only the entity table and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `AutoDrawResData`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so that Flow queries learn of writes to
        // AutoDrawResData.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before a migration; this schema declares no FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each expected column lists its type, not-null flag and primary-key position. id is key
      // column 1, name and path are at position 0, and no column has a default.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAutoDrawResData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAutoDrawResData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAutoDrawResData.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAutoDrawResData.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAutoDrawResData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAutoDrawResData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAutoDrawResData: TableInfo = TableInfo("AutoDrawResData", _columnsAutoDrawResData,
            _foreignKeysAutoDrawResData, _indicesAutoDrawResData)
        val _existingAutoDrawResData: TableInfo = read(connection, "AutoDrawResData")
        // A mismatch fails validation with a message that holds both the expected and the found
        // table descriptions.
        if (!_infoAutoDrawResData.equals(_existingAutoDrawResData)) {
          return ValidationResult(false, """
              |AutoDrawResData(com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem).
              | Expected:
              |""".trimMargin() + _infoAutoDrawResData + """
              |
              | Found:
              |""".trimMargin() + _existingAutoDrawResData)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks only AutoDrawResData, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AutoDrawResData")
  }

  public override fun clearAllTables() {
    // Deletes the rows from AutoDrawResData but keeps the table.
    super.performClear(false, "AutoDrawResData")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The converters the DAO requires come from AutoDrawResItemDao_Impl.
    _typeConvertersMap.put(AutoDrawResItemDao::class, AutoDrawResItemDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val dao: AutoDrawResItemDao
    get() = _autoDrawResItemDao.value
}
