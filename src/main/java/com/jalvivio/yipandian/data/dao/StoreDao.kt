/*
 * Manages store rows and keeps the record tables collect, inventory, restock and destock in step
 * with them, since those tables refer to a store by its name text. The abstract class lets Room
 * generate the single queries while the two transactional methods combine them, so a rename or
 * removal changes the store and all its records together or, on an exception, rolls back.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.jalvivio.yipandian.data.entity.Store

@Dao
abstract class StoreDao {
    @Insert
    abstract fun insertStores(vararg stores: Store)

    @Query("SELECT * FROM store")
    abstract fun getAllStores(): List<Store>

    @Query("SELECT * FROM store")
    abstract fun getAllStoresLive(): LiveData<List<Store>>

    @Query("SELECT * FROM store WHERE name=:name LIMIT 1")
    abstract fun getStore(name: String): Store?

    @Query("SELECT * FROM store WHERE id=:id LIMIT 1")
    abstract fun getStore(id: Long): Store?

    @Query("SELECT COUNT(*) FROM store")
    abstract fun getTotalStoresCountLive(): LiveData<Int>

    @Query("SELECT COUNT(*) FROM store")
    abstract fun getTotalStoreCount(): Int

    @Update
    abstract fun updateStores(vararg stores: Store)

    @Query("UPDATE inventory SET store=:newStore WHERE store=:oldStore")
    abstract fun updateInventoryByStore(oldStore: String, newStore: String)

    @Query("UPDATE restock SET store=:newStore WHERE store=:oldStore")
    abstract fun updateRestockByStore(oldStore: String, newStore: String)

    @Query("UPDATE destock SET store=:newStore WHERE store=:oldStore")
    abstract fun updateDestockByStore(oldStore: String, newStore: String)

    @Query("UPDATE collect SET store=:newStore WHERE store=:oldStore")
    abstract fun updateCollectByStore(oldStore: String, newStore: String)

    // Renames the store in every record table before updating the stores themselves
    @Transaction
    open fun updateStoresTransaction(vararg stores: Store) {
        for (s in stores) {
            // The old name must be read by id before updateStores below overwrites it; a null id
            // or an id with no row makes the !! throw, rolling back the transaction.
            val oldStore = getStore(s.id!!)

            // For example, renaming store id 3 from A to B moves every collect, inventory, restock
            // and destock row of A to B.
            updateCollectByStore(oldStore!!.name, s.name)
            updateInventoryByStore(oldStore.name, s.name)
            updateRestockByStore(oldStore.name, s.name)
            updateDestockByStore(oldStore.name, s.name)
        }
        updateStores(*stores)
    }

    @Delete
    abstract fun deleteStores(vararg stores: Store)

    @Query("DELETE FROM inventory WHERE store=:store")
    abstract fun deleteInventoryByStore(store: String)

    @Query("DELETE FROM restock WHERE store=:store")
    abstract fun deleteRestockByStore(store: String)

    @Query("DELETE FROM destock WHERE store=:store")
    abstract fun deleteDestockByStore(store: String)

    @Query("DELETE FROM collect WHERE store=:store")
    abstract fun deleteCollectByStore(store: String)

    // Removes all records of the stores before deleting the stores themselves
    @Transaction
    open fun deleteStoresTransaction(vararg stores: Store) {
        // Records are matched by the name carried in each given Store, not the stored one, and are
        // removed before the store rows.
        for (s in stores) {
            deleteCollectByStore(s.name)
            deleteInventoryByStore(s.name)
            deleteRestockByStore(s.name)
            deleteDestockByStore(s.name)
        }
        // Deletes the store rows by primary key.
        deleteStores(*stores)
    }
}
