/*
 * Wraps the filter-project DAO and the settings DAO behind one object built from a Context.
 * Filter-project calls pass straight to the DAO, with vararg arguments spread into it. Settings
 * are kept as one JSON string under the key Filter. getSettings writes a default on the first read
 * that finds nothing, and updateSettings then writes a fresh serialization of the whole object
 * under that key.
 */
package com.jalvivio.yipandian.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.dao.FilterDao
import com.jalvivio.yipandian.data.dao.SettingsDao
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.entity.filter.FilterProject
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.models.FilterSettings
import com.jalvivio.yipandian.utils.Json

class FilterRepository(val context: Context) {

    /**
     * Both DAOs are looked up once, when the repository is constructed, and reused by every call.
     */
    private val settingsDao: SettingsDao = CoreDatabase.getInstance(context).settingsDao
    private val filterDao: FilterDao = CoreDatabase.getInstance(context).filterDao

    // region [FILTER]
    fun deleteFilterProjectWithRules(vararg filterProjectWithRules: FilterProjectWithRules) {
        filterDao.deleteFilterProjectWithRules(*filterProjectWithRules)
    }

    /**
     * Each access to this property makes a new DAO call, so keep the returned LiveData rather than
     * re-reading the property for each observer.
     */
    val allFilterProjectWithRulesLive: LiveData<List<FilterProjectWithRules>>
        get() = filterDao.getAllFilterProjectWithRulesLive()

    fun getFilterProjectWithRules(id: Long): FilterProjectWithRules? {
        return filterDao.getFilterProjectWithRules(id)
    }

    /**
     * The three lookups select by id alone, by id and name, or by name alone; each returns null
     * where the DAO gives no match.
     */
    fun getFilterProjectWithRules(id: Long, name: String): FilterProjectWithRules? {
        return filterDao.getFilterProjectWithRules(id, name)
    }

    fun getFilterProjectWithRules(name: String): FilterProjectWithRules? {
        return filterDao.getFilterProjectWithRules(name)
    }

    fun insertFilterProjectWithRules(filterProjectWithRules: FilterProjectWithRules) {
        filterDao.insertFilterProjectWithRules(filterProjectWithRules)
    }

    fun updateFilterProjectWithRules(filterProjectWithRules: FilterProjectWithRules) {
        filterDao.updateFilterProjectWithRules(filterProjectWithRules)
    }

    fun updateFilterProjects(vararg filterProjects: FilterProject) {
       filterDao.updateFilterProjects(*filterProjects)
    }
    // endregion

    // region [SETTING]
    fun getSettings(): FilterSettings {
        val settingsString = settingsDao.getSettings(Filter)
        val settings: FilterSettings
        // A null result and an empty string are both treated as nothing stored.
        if (settingsString == null || settingsString.isEmpty()) {
            // The default is written back before it is returned, so later reads take the else
            // branch and deserialize it.
            settings = FilterSettings()
            val json = Json.toJson(settings)
            val settingsEntity = Settings(Filter, json)
            settingsDao.insertSettings(settingsEntity)
        } else {
            settings = Json.fromJson(settingsString, FilterSettings::class.java)
        }
        return settings
    }

    fun updateSettings(filterSettings: FilterSettings) {
        // The full object is serialized each time, so the stored JSON is replaced as a whole
        // rather than patched field by field.
        val json = Json.toJson(filterSettings)
        val settingsEntity = Settings(Filter, json)
        settingsDao.updateSettings(settingsEntity)
    }
    // endregion

    companion object {
        /**
         * The same key is used for reading and writing, so changing it leaves settings stored
         * under the old key unread.
         */
        private const val Filter = "Filter"
    }
}
