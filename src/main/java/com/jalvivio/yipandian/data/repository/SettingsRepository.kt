/*
 * Reads and writes raw settings strings by key through the settings DAO, with no JSON handling,
 * using the database that the Context reaches.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Settings

class SettingsRepository(val context: Context) {

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao

    fun getSettings(key: String) : String? {
        return settingsDao.getSettings(key)
    }

    fun updateSettings(settings: Settings) {
        // Upserts after a check: a null lookup inserts, and any other result, even an empty
        // string, updates the existing row.
        val setting = settingsDao.getSettings(settings.key)
        if (setting == null) {
            settingsDao.insertSettings(settings)
        } else {
            settingsDao.updateSettings(settings)
        }
    }
}
