/*
 * Holds the field list and field settings for the UI and runs every repository call in a
 * GlobalScope coroutine, reporting results through callbacks. Inserts and updates are first
 * checked for duplicate labels against the current fieldsLive list and within the batch. Updates
 * and deletes are refused outright when any field has id 1. Settings must be loaded through
 * getSettings before the settings property is read.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.repository.FieldRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.models.FieldSettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 视图文件
 */
class FieldViewModel(private val context: Application) : AndroidViewModel(context) {

    private val fieldRepository = FieldRepository(context)
    private val productRepository = ProductRepository(context)

    /**
     * Assigned only inside getSettings' coroutine, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: FieldSettings
        private set

    val fieldsLive: LiveData<List<Field>> = fieldRepository.allFieldsLive

    fun updateSettings(settings: FieldSettings, action : () -> Unit) {
        GlobalScope.launch {
            fieldRepository.updateSettings(settings)
            // Runs on the coroutine's background thread after the write, so callers must switch
            // threads before touching views.
            action.invoke()
        }
    }

    fun getSettings(action: (settings: FieldSettings) -> Unit) {
        GlobalScope.launch {
            this@FieldViewModel.settings = fieldRepository.settings
            action(settings)
        }
    }

    /**
     * Returns whether a duplicate was found, a prompt listing the repeated labels, and the first
     * field of each unique label. With stored "A" (id 2) and a batch of A (id 3), B, B, both A and
     * the second B count as repeats, giving (true, "…:A, B", [B]).
     */
    private fun containsRepeatFields(vararg fields: Field): Triple<Boolean, String, List<Field>> {
        var contains = false
        val prompt = StringBuilder(context.getString(R.string.name_repeat) + ":")
        val fieldNewList = ArrayList<Field>()
        val repeatLabels = ArrayList<String>()
        for (field in fields) {
            // fieldsLive.value must already be loaded, or the !! throws. Skipping the same id lets
            // an updated field keep its own label.
            val sameStoredField = fieldsLive.value!!.firstOrNull { it.label == field.label && it.id != field.id }
            if (sameStoredField != null) {
                repeatLabels.add(sameStoredField.label)
                contains = true
            } else {
                val sameNewField = fieldNewList.firstOrNull { it.label == field.label }
                if (sameNewField != null) {
                    repeatLabels.add(sameNewField.label)
                    contains = true
                } else {
                    fieldNewList.add(field)
                }
            }
        }
        prompt.append(repeatLabels.joinToString())
        return Triple(contains, prompt.toString(), fieldNewList)
    }


    private fun tryUpdateDefaultField(vararg fields: Field): Boolean {
        // Any field with id 1 blocks both update and delete.
        return fields.any { it.id == 1.toLong() }
    }


    /**
     * 更新字段表
     *
     * @param fields
     */
    fun updateFieldsTransaction(fields: Array<Field>, show: (msg: String) -> Unit) {
        if (tryUpdateDefaultField(*fields)) {
            show.invoke(context.getString(R.string.update_and_delete_default_field_forbidden))
            return
        }
        val triple = containsRepeatFields(*fields)
        if (triple.first) {
            show.invoke(triple.second)
        } else {
            GlobalScope.launch {
                // Passes the original array, which is only reached when it has no duplicates.
                fieldRepository.updateFieldsTransaction(*fields)
            }
        }
    }


    /**
     *
     *  初始化新增字段表
     * @param fields
     * @param errorAction 报错回调
     */
    fun insertFields(vararg fields: Field, errorAction: (msg: String) -> Unit) {
        val triple = containsRepeatFields(*fields)
        if (triple.first) {
            errorAction.invoke(triple.second)
        } else {
            GlobalScope.launch {
                // Passes the deduplicated list, which equals the input whenever this branch runs.
                fieldRepository.insertFieldsTransaction(*triple.third.toTypedArray())
            }
        }
    }

    /**
     * 删除字段表
     *
     * @param fields
     */
    fun deleteFieldsTransaction(fields: Array<Field>, show: (msg: String) -> Unit) {
        if (tryUpdateDefaultField(*fields)) {
            show.invoke(context.getString(R.string.update_and_delete_default_field_forbidden))
            return
        }
        GlobalScope.launch {
            fieldRepository.deleteFieldsTransaction(*fields)
            // The success message is sent from the background coroutine.
            show.invoke(context.getString(R.string.delete_success))
        }

    }

    init {
        // Replaces the shared Field.toPairsAction each time this ViewModel is created, rendering
        // the label and the require flag as yes/no strings from this context.
        Field.toPairsAction = { field ->
            listOf(
                Pair(context.getString(R.string.name), field.label),
                Pair(context.getString(R.string.require), if (field.require) context.getString(R.string.yes) else context.getString(R.string.no))
            )
        }
    }

    /**
     * 统计商品记录总数
     * @param action
     */
    fun getProductCount(action: (count: Int) -> Unit) {
        GlobalScope.launch {
            // The count is read and delivered on the coroutine's thread.
            action.invoke(this@FieldViewModel.productRepository.totalRecordCount)
        }
    }


}
