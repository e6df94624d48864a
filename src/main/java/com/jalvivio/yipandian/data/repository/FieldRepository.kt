/*
 * Gives access to product field rows and to their JSON settings row through the shared
 * CoreDatabase DAOs. The settings property reads the row on every access, creating a default first
 * when none is stored, and updateSettings overwrites it. The field methods pass their varargs
 * straight to the DAO's transaction methods.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.FieldDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.models.FieldSettings
import com.jalvivio.yipandian.utils.Json

/**
 * 数据仓库：产品列
 */
class FieldRepository(val context: Context) {

    companion object {
        private const val Field = "Field"
    }

    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    private val fieldDao: FieldDao = CoreDatabase.getInstance(context).fieldDao

    /**
     * 获取列的设置数据
     */
    val settings: FieldSettings get() {
        // Because this is a getter, each read queries the database; a null or empty value inserts
        // a default named from R.string.product_field and returns it.
        val value = settingsDao.getSettings(Field)
        return if (value == null || value.isEmpty()) {
            val settings = FieldSettings(context.getString(R.string.product_field))
            val json = Json.toJson(settings)
            val settingsEntity = Settings(Field, json)
            settingsDao.insertSettings(settingsEntity)
            settings
        } else {
            Json.fromJson(value, FieldSettings::class.java)
        }
    }

    /**
     * 保存列的设置数据
     */
    fun updateSettings(settings: FieldSettings) {
        val json = Json.toJson(settings)
        val settingsEntity = Settings(Field, json)
        settingsDao.updateSettings(settingsEntity)
    }

    fun getAllFields(): List<Field> {
        return fieldDao.getAllFields()
    }

    /**
     * Each access calls fieldDao.getAllFieldsLive again, so keep the returned LiveData instead of
     * re-reading this property.
     */
    val allFieldsLive: LiveData<List<Field>>
        get() = fieldDao.getAllFieldsLive()

    /**
     * 获取产品列的总数
     */
    fun getFieldCount(): Int {
        return fieldDao.getFieldCount()
    }

    /**
     * All given fields go to the DAO in one call, spread from the vararg array.
     */
    fun insertFieldsTransaction(vararg fields: Field) {
        fieldDao.insertFieldsTransaction(*fields)
    }

    fun updateFieldsTransaction(vararg fields: Field) {
        fieldDao.updateFieldsTransaction(*fields)
    }

    fun deleteFieldsTransaction(vararg fields: Field) {
        fieldDao.deleteFieldsTransaction(*fields)
    }

}
