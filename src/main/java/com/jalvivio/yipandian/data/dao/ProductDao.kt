/*
 * Room data-access interface for the product table: lookup by barcode, full reads, one sample row,
 * a row count, and bulk insert, update and delete.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.jalvivio.yipandian.data.entity.Product

@Dao
interface ProductDao {
    /**
     * Returns the first row with this barcode, or null.
     */
    @Query("SELECT * FROM product WHERE barcode=:barcode LIMIT 1")
    fun getProduct(barcode: String): Product?

    @Query("SELECT * FROM Product")
    fun getAllProducts(): List<Product>

    /**
     * Product and product name the same table, because SQLite table names ignore case.
     */
    @Query("SELECT * FROM Product")
    fun getAllProductsLive(): LiveData<List<Product>>

    /**
     * Picks any one product whose json is not null, or returns null if none has one.
     */
    @Query("SELECT * FROM product WHERE json IS NOT NULL LIMIT 1")
    fun getProductSchema(): Product?

    @Query("SELECT COUNT(*) FROM product")
    fun getTotalRecordCount(): Int

    @Insert
    fun insertProducts(vararg products: Product)

    @Update
    fun updateProducts(vararg products: Product)

    @Delete
    fun deleteProducts(vararg products: Product)

    @Query("DELETE FROM product")
    fun deleteAllProducts()
}
