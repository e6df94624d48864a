/*
 * Keeps one JSON text per key; getSettings returns the json column of the matching row, or null
 * when no row has that key.
 */
package com.jalvivio.yipandian.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jalvivio.yipandian.data.entity.Settings

@Dao
interface SettingsDao {
    @Insert
    fun insertSettings(vararg settings: Settings)

    @Update
    fun updateSettings(settings: Settings)

    @Query("SELECT json FROM Settings WHERE `key`=:key LIMIT 1")
    fun getSettings(key: String): String?
}
