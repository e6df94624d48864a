/*
 * Room data-access interface for the destock table that mirrors the collect queries and adds
 * quantity sums and in-place row updates. Lookups and deletes go by store name, by store and
 * barcode, or by a text time range with an inclusive start and an exclusive end. Unlike the
 * collect lists, none of the row queries here sorts, so callers get rows in no guaranteed order.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.Store

@Dao
interface DestockDao {
    /**
     * Pairs each distinct store name in destock with the id of the store row of the same name, or
     * with a null id when no such row exists.
     */
    @Query("SELECT DISTINCT b.id, a.store AS name FROM destock a LEFT JOIN store b ON a.store=b.name")
    fun getUsedStores(): List<Store>

    @Query("SELECT * FROM destock")
    fun getAllDestocks(): List<Destock>

    @Query("SELECT * FROM destock")
    fun getAllDestocksLive(): LiveData<List<Destock>>

    /**
     * Time bounds are compared as text, so they select the right span only when written in the
     * same format as the stored times.
     */
    @Query("SELECT * FROM destock WHERE time>=:start AND time<:end")
    fun getDestocksLive(start: String, end: String): LiveData<List<Destock>>

    @Query("SELECT * FROM destock WHERE time>=:start AND time<:end AND store IN (:stores)")
    fun getDestocksLive(start: String, end: String, vararg stores: String): LiveData<List<Destock>>

    @Query("SELECT * FROM destock WHERE store IN (:stores)")
    fun getDestocksLive(vararg stores: String): LiveData<List<Destock>>

    @Query("SELECT * FROM destock WHERE store IN (:stores)")
    fun getDestocks(vararg stores: String): List<Destock>

    @Query("SELECT COUNT(DISTINCT store) FROM destock")
    fun getStoreCount(): Int

    @Query("SELECT COUNT(DISTINCT store) FROM destock")
    fun getStoreCountLive(): LiveData<Int>

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT COUNT(DISTINCT barcode) FROM destock WHERE store IN (:stores)")
    fun getCategoryCountLive(vararg stores: String): LiveData<Int>

    @Query("SELECT COUNT(*) FROM destock")
    fun getTotalRecordCount(): Int

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT COUNT(*) FROM destock WHERE store IN (:stores)")
    fun getRecordCount(vararg stores: String): Int

    /**
     * Gives one matching row or null. If several rows share the store and barcode, which one is
     * returned is not specified.
     */
    @Query("SELECT * FROM destock WHERE store=:store AND barcode=:barcode LIMIT 1")
    fun getDestock(store: String, barcode: String): Destock?

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("SELECT SUM(`count`) FROM destock WHERE store IN (:stores)")
    fun getCountLive(vararg stores: String): LiveData<Int>

    /**
     * Adds up the count column over all rows with this store and barcode, so duplicate rows are
     * totalled rather than one being picked.
     */
    @Query("SELECT SUM(`count`) FROM destock WHERE store=:store AND barcode=:barcode")
    fun getCount(store: String, barcode: String): Int

    @Insert
    fun insertDestocks(vararg destocks: Destock): List<Long>

    /**
     * Rows are matched by primary key, and an object with no matching row changes nothing.
     */
    @Update
    fun updateDestocks(vararg destocks: Destock)

    @Delete
    fun deleteDestocks(vararg destocks: Destock)

    @Query("DELETE FROM destock WHERE store=:store AND barcode=:barcode")
    fun deleteDestocks(store: String, barcode: String)

    /**
     * 按盘点项目的店铺仓筛选
     */
    @Query("DELETE FROM destock WHERE store in (:stores)")
    fun deleteDestocks(vararg stores: String)

    @Query("DELETE FROM destock")
    fun deleteAllDestocks()
}
