/*
 * Keeps the field table and every product's JSON attribute map in step, because field labels are
 * the keys of that map. Each transaction method loads all products, rebuilds each product's
 * key-value map for the given fields, writes the products back, and only then inserts, renames or
 * deletes the field rows. All of this runs inside one Room transaction, so an exception rolls back
 * both tables together.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.utils.Json

@Dao
abstract class FieldDao {

    @Query("SELECT * FROM product")
    abstract fun getAllProducts(): List<Product>

    @Update
    abstract fun updateProducts(vararg products: Product)

    @Query("SELECT * FROM field")
    abstract fun getAllFields(): List<Field>

    @Query("SELECT * FROM field")
    abstract fun getAllFieldsLive(): LiveData<List<Field>>

    @Query("SELECT * FROM field WHERE id IN (:ids)")
    abstract fun getFields(ids:List<Long>): List<Field>

    @Query("SELECT COUNT(*) FROM field")
    abstract fun getFieldCount(): Int


    @Query("SELECT COUNT(*) FROM field")
    abstract fun getTotalFieldCountLive(): LiveData<Int>

    @Insert
    abstract fun insertFields(vararg fields: Field)

    @Update
    abstract fun updateFields(vararg fields: Field)

    @Delete
    abstract fun deleteFields(vararg fields: Field)

    /**
     * Each new label is added to every product with an empty value. A product that already has
     * that key loses its old value.
     */
    @Transaction
    open fun insertFieldsTransaction(vararg fields: Field) {
        val products:MutableList<Product> = mutableListOf()
        for (old in getAllProducts()) {
            val fieldMap = old.toMutableMap()
            for (field in fields) {
                fieldMap[field.label] = ""
            }
            val json = Json.toJson(fieldMap)
            products.add(Product(old.id, old.barcode, json))
        }
        updateProducts(*products.toTypedArray())
        insertFields(*fields)
    }

    @Transaction
    open fun updateFieldsTransaction(vararg fields: Field) {
        val products:MutableList<Product> = mutableListOf()
        // This read must come before updateFields, since it returns the labels still stored, which
        // are the keys the products currently use.
        val oldFields = getFields(fields.map{f->f.id})
        for (old in getAllProducts()) {
            val fieldMap = old.toMutableMap()
            // Every field passed must already exist by id, because otherwise the lookup below
            // throws and the whole transaction rolls back.
            for (field in fields) {
                // rename the product's key from the stored label to the new one
                val oldLabel = oldFields.find { oldField -> oldField.id == field.id }!!.label
                // A product lacking the old key (imported without that column) gets the new key empty.
                val value = fieldMap.remove(oldLabel) ?: ""
                // For example, renaming label size to spec turns a product map {size: L} into
                // {spec: L}.
                fieldMap[field.label] = value
            }
            val json = Json.toJson(fieldMap)
            products.add(Product(old.id, old.barcode, json))
        }
        updateProducts(*products.toTypedArray())
        updateFields(*fields)
    }

    @Transaction
    open fun deleteFieldsTransaction(vararg fields: Field) {
        val products: MutableList<Product> = mutableListOf()
        for (old in getAllProducts()) {
            val fieldMap = old.toMutableMap()
            for (field in fields) {
                // Removing a key that a product lacks leaves that product's map unchanged.
                fieldMap.remove(field.label)
            }
            val json = Json.toJson(fieldMap)
            products.add(Product(old.id, old.barcode, json))
        }
        updateProducts(*products.toTypedArray())
        deleteFields(*fields)
    }
}
