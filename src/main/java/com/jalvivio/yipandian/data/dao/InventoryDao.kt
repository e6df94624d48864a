/*
 * Room data-access interface for the inventory table, shaped like the destock queries. It covers
 * which stores are used, row lists by store or by text time range, counts of records, stores and
 * distinct barcodes, quantity sums, and insert, update and delete by object or by store and
 * barcode. Row queries carry no ORDER BY, and the live variants run again whenever Room sees the
 * inventory table change.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Store

@Dao
interface InventoryDao {

    /**
     * Stores named in inventory but absent from the store table come back with a null id.
     */
    @Query("SELECT DISTINCT b.id, a.store AS name FROM inventory a LEFT JOIN store b ON a.store=b.name")
    fun getUsedStores(): List<Store>

    @Query("SELECT * FROM inventory")
    fun getAllInventorys(): List<Inventory>

    @Query("SELECT * FROM inventory")
    fun getAllInventorysLive(): LiveData<List<Inventory>>

    /**
     * Time values are compared as strings, with start inclusive and end exclusive.
     */
    @Query("SELECT * FROM inventory WHERE time>=:start AND time<:end")
    fun getInventorysLive(start: String, end: String): LiveData<List<Inventory>>

    @Query("SELECT * FROM inventory WHERE time>=:start AND time<:end AND store IN (:stores)")
    fun getInventorysLive(start: String, end: String, vararg stores: String): LiveData<List<Inventory>>

    @Query("SELECT * FROM inventory WHERE store IN (:stores)")
    fun getInventorysLive(vararg stores: String): LiveData<List<Inventory>>

    @Query("SELECT * FROM inventory WHERE store IN (:stores)")
    fun getInventorys(vararg stores: String): List<Inventory>

    @Query("SELECT COUNT(DISTINCT store) FROM inventory")
    fun getStoreCount(): Int

    @Query("SELECT COUNT(DISTINCT store) FROM inventory")
    fun getStoreCountLive(): LiveData<Int>

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT COUNT(DISTINCT barcode) FROM inventory WHERE store IN (:stores)")
    fun getCategoryCountLive(vararg stores: String): LiveData<Int>

    @Query("SELECT COUNT(*) FROM inventory")
    fun getTotalRecordCount(): Int

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT COUNT(*) FROM inventory WHERE store IN (:stores)")
    fun getRecordCount(vararg stores: String): Int

    /**
     * Returns null when no row has this store and barcode.
     */
    @Query("SELECT * FROM inventory WHERE store=:store AND barcode=:barcode LIMIT 1")
    fun getInventory(store: String, barcode: String): Inventory?

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT IFNULL(SUM(`count`),0) FROM inventory WHERE store IN (:stores)")
    fun getCountLive(vararg stores: String): LiveData<Int>

    @Query("SELECT SUM(`count`) FROM inventory WHERE store=:store AND barcode=:barcode")
    fun getCount(store: String, barcode: String): Int

    /**
     * Returns the new row ids in argument order.
     */
    @Insert
    fun insertInventorys(vararg inventorys: Inventory): List<Long>

    @Update
    fun updateInventorys(vararg inventorys: Inventory)

    @Delete
    fun deleteInventorys(vararg inventorys: Inventory)

    /**
     * Deletes all rows for this store and barcode.
     */
    @Query("DELETE FROM inventory WHERE store=:store AND barcode=:barcode")
    fun deleteInventorys(store: String, barcode: String)

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("DELETE FROM inventory WHERE store in (:stores)")
    fun deleteInventorys(vararg stores: String)

    /**
     * Empties the table, after which the live row queries emit empty lists and the live counts and
     * sums emit zero.
     */
    @Query("DELETE FROM inventory")
    fun deleteAllInventorys()
}
