/*
 * Reads stock records and the stock settings from the shared database, mostly by passing calls on
 * to the stock and settings DAOs. Settings are kept as one JSON row under the companion key: the
 * settings getter inserts defaults on first read, and updateSettings rewrites that row. getStocks
 * picks a DAO query according to which filters a QueryCondition fills.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.dao.StockDao
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Stock
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.StockSettings
import com.jalvivio.yipandian.utils.Json

class StockRepository(private val context: Context) {
    private val stockDao: StockDao = CoreDatabase.getInstance(context).stockDao
    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao

    // Falls back to default settings and stores them when nothing is saved yet
    val settings: StockSettings
        get() {
            val json = settingsDao.getSettings(Stock)
            // A null string and an empty string both count as nothing saved, so either leads to
            // fresh defaults.
            if (json.isNullOrEmpty()) {
                val settings = StockSettings(context.getString(R.string.stock))
                val setting = Settings(Stock, Json.toJson(settings))
                settingsDao.insertSettings(setting)
                return settings
            } else {
                return Json.fromJson(json, StockSettings::class.java)
            }
        }

    fun getStocks(condition: QueryCondition): List<Stock> {
        // The query is chosen by whether start and stores are empty. For example, start empty with
        // two stores selects the store-name query, while start set with no stores selects the
        // start/end query with end passed unchecked.
        when {
            condition.start.isEmpty() && condition.stores.isEmpty() -> return stockDao.getAllStocks()
            condition.start.isEmpty() && condition.stores.isNotEmpty() -> return stockDao.getStocks(
                *condition.storeNames.toTypedArray()
            )
            condition.start.isNotEmpty() && condition.stores.isEmpty() -> return stockDao.getStocks(
                condition.start,
                condition.end
            )
            else -> return stockDao.getStocks(
                start = condition.start,
                condition.end,
                *condition.storeNames.toTypedArray()
            )
        }
    }

    fun getStocks(barcode: String): List<Stock> = stockDao.getStocks(barcode)

    val usedStores: List<Store>
        get() = stockDao.getUsedStores()

    val usedStoreCount: Int
        get() = stockDao.getStoreCount()

    fun getUsedStoreCountLive(): LiveData<Int> = stockDao.getStoreCountLive()

    fun updateSettings(stockSettings: StockSettings) {
        // The settings are written under the same key that the settings getter reads and inserts.
        settingsDao.updateSettings(Settings(Stock, Json.toJson(stockSettings)))
    }

    companion object {
        /**
         * This is the settings key. Inside this class, Stock in an expression means this string,
         * while Stock in a type position still means the entity.
         */
        private const val Stock = "Stock"
    }

}
