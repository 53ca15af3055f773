/*
 * Room database over the videohistory table of DataVideoBean rows; the companion builds it once
 * under the file name iaacread.db and keeps that instance for later calls.
 */
package com.sellaro.iaashow.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sellaro.iaashow.app.data.dao.GetDataVideoDao
import com.sellaro.iaashow.app.data.entities.DataVideoBean

@Database(entities = [DataVideoBean::class], version = 1, exportSchema = true)
abstract class MyDatabase : RoomDatabase() {
    abstract val getVideoDao: GetDataVideoDao

    companion object {
        private var INSTANCE: MyDatabase? = null

        private const val DATABASE_NAME = "iaacread.db"

        fun getInstance(context: Context): MyDatabase {
            // Built from the application context, so the kept instance holds no reference to the
            // caller's activity or service.
            return INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                MyDatabase::class.java, DATABASE_NAME
            ).build().also { INSTANCE = it }
        }
    }
}
