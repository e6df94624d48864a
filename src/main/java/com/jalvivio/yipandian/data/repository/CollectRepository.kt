/*
 * Forwards calls to the settings and collect DAOs of the shared CoreDatabase, spreading vararg
 * arguments straight through. Settings live as one JSON row under a fixed key: getSettings reads
 * it and creates a default on first use, and updateSettings overwrites it. getCollectsLive chooses
 * one of four DAO queries from a QueryCondition.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.CollectDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.CollectSettings
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.Json

/**
 * 数据仓库：盘点
 */
class CollectRepository(val context: Context) {

    companion object {
        /**
         * Key of this feature's row in the settings table; both settings methods use it.
         */
        private const val Collect = "Collect"

    }

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    private val collectDao: CollectDao = CoreDatabase.getInstance(context).collectDao

    /**
     * 获取盘点的设置数据
     */
    fun getSettings(): CollectSettings {
        // A missing value and an empty one both take the default branch: a CollectSettings named
        // from R.string.collect is serialized, inserted and returned, so the next call reads the
        // stored copy back.
        val value = settingsDao.getSettings(Collect)
        return if (value == null || value.isEmpty()) {
            val settings = CollectSettings(context.getString(R.string.collect))
            val json = Json.toJson(settings)
            val settingsEntity = Settings(Collect, json)
            settingsDao.insertSettings(settingsEntity)
            settings
        } else {
            Json.fromJson(value, CollectSettings::class.java)
        }
    }

    /**
     * 保存盘点的设置数据
     */
    fun updateSettings(collectSettings: CollectSettings) {
        // Only getSettings calls insertSettings, so the row under this key is created there; this
        // method writes through settingsDao.updateSettings alone.
        val json = Json.toJson(collectSettings)
        val settings = Settings(Collect, json)
        settingsDao.updateSettings(settings)
    }

    /**
     * 查询总条码数目
     *
     * @return 所有库房中的条码数据的数目
     */
    fun getTotalRecordCount(): Int {
        return collectDao.getTotalRecordCount()
    }

    /**
     * 查询库房中条码的数目
     *
     * @param stores 需要查询的库房
     * @return 某个库房中条码的数目
     */
    fun getRecordCount(vararg stores: String): Int {
        return collectDao.getRecordCount(*stores)
    }

    /**
     * 查询库房中条码的数目
     *
     * @param stores 需要查询的库房
     * @return 某个库房中条码的数目
     */
    fun getRecordCountLive(vararg stores: String): LiveData<Int> {
        return collectDao.getRecordCountLive(*stores)
    }

    fun getCollect(barcode: String): Collect? {
        return collectDao.getCollect(barcode)
    }

    /**
     * Narrows the lookup to one store; the overload above matches on barcode alone.
     */
    fun getCollect(store: String, barcode: String): Collect? {
        return collectDao.getCollect(store, barcode)
    }

    /**
     * 查询已经用过的Store的数目
     */
    fun getUsedStoreCount(): Int {
        return collectDao.getStoreCount()
    }

    /**
     * 查询已经用过的Store的数目
     */
    fun getUsedStoreCountLive(): LiveData<Int> {
        return collectDao.getStoreCountLive()
    }

    /**
     * 查询某个库房中的类别数目
     */
    fun getCategoryCountLive(store: String): LiveData<Int> {
        return collectDao.getCategoryCountLive(store)
    }

    /**
     * 获取使用过的Store列表
     */
    fun getUsedStores(): List<Store> {
        return collectDao.getUsedStores()
    }

    fun getCollectsLive(condition: QueryCondition): LiveData<List<Collect>> {
        // The query is chosen only by whether start and stores are empty, and end is never
        // checked. For example, an empty start with one store uses the store-only query, and a
        // non-empty start with no stores sends start and end as a range. The test looks at stores,
        // but the query receives storeNames.
        return if (condition.start.isEmpty() && condition.stores.isEmpty()) {
            collectDao.getAllCollectsLive()
        } else if (condition.start.isEmpty() && condition.stores.isNotEmpty()) {
            collectDao.getCollectsLive(*condition.storeNames.toTypedArray())
        } else if (condition.start.isNotEmpty() && condition.stores.isEmpty()) {
            collectDao.getCollectsLive(condition.start, condition.end)
        } else {
            collectDao.getCollectsLive(
                start = condition.start,
                condition.end,
                *condition.storeNames.toTypedArray()
            )
        }
    }

    fun insertCollects(vararg collects: Collect): List<Long> {
        return collectDao.insertCollects(*collects)
    }

    fun deleteCollects(vararg collects: Collect) {
        return collectDao.deleteCollects(*collects)
    }

    /**
     * 从库房中删除某个条码
     */
    fun deleteCollects(store: String, barcode: String) {
        collectDao.deleteCollects(store, barcode)
    }

    /**
     * 删除所有的数据
     */
    fun deleteAllCollects() {
        collectDao.deleteAllCollects()
    }

    /**
     * 删除数据库中特定仓库的数据
     */
    fun deleteCollects(vararg stores: String) {
        // Kotlin prefers a non-vararg overload, so deleteCollects("A", "B") resolves to the
        // (store, barcode) method and removes barcode B from store A. To remove stores A and B,
        // spread an array: deleteCollects(*arrayOf("A", "B")).
        collectDao.deleteCollects(*stores)
    }

}
