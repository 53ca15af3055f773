/*
 * Room queries and writes for the watch-history table, where both list reads sort the newest
 * watchTime first.
 */
package com.sellaro.iaashow.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.sellaro.iaashow.app.data.entities.DataVideoBean

@Dao
interface GetDataVideoDao {
    @Query("SELECT * FROM videohistory order by watchTime desc")
    fun getAll(): List<DataVideoBean>

    @Query("SELECT * FROM videohistory order by watchTime desc limit 2")
    fun getTwo(): List<DataVideoBean>

    /**
     * Uses Room's default abort conflict strategy, so inserting an id already stored throws; check
     * has() first and use updateVideoHistory for such rows.
     */
    @Insert
    fun insertHistory(vararg users: DataVideoBean)

    @Update
    fun updateVideoHistory(vararg users: DataVideoBean)

    /**
     * Selecting the constant 1 maps to true when the id exists; with no matching row the result is
     * null.
     */
    @Query("select 1 from videohistory where id = :id")
    fun has(id: Long): Boolean?
}
