/*
 * Room database holding one AutoDrawResItem table at schema version 1. Callers reach it through
 * getDatabase, which keeps one shared instance in a volatile companion field.
 */
package com.obnetec.whiteboard.common.data.autodraw

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AutoDrawResItem::class], version = 1)
abstract class AutoDrawResItemDatabase : RoomDatabase() {
    abstract val dao: AutoDrawResItemDao

    @SuppressLint("StaticFieldLeak")
    companion object {
        @Volatile
        private var Instance: AutoDrawResItemDatabase? = null

        /**
         * Returns the cached instance when one is set. Otherwise it builds the database file
         * autoDraw_database under a lock and caches the result.
         */
        fun getDatabase(context: Context): AutoDrawResItemDatabase {
            return Instance ?: synchronized(this) {
                Room.databaseBuilder(
                    context,
                    AutoDrawResItemDatabase::class.java,
                    "autoDraw_database"
                ).build().also { Instance = it }
            }
        }
    }
}
