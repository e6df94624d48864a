/*
 * Holds the state behind barcode filtering and runs its database work through FilterRepository
 * inside coroutines started by launch. getSettings has to finish first: it loads the settings and
 * the active project with its rules, which switchToFilterProjectWithRules,
 * resetFilterProjectWithRules and check then read and change. The add and edit flows set
 * newFilterProjectWithRules or editFilterProjectWithRules before calling their methods, and a
 * duplicate name goes to errorAction. Callbacks report each outcome to the caller.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.data.repository.FilterRepository
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.FilterSettings
import com.jalvivio.yipandian.utils.ExtensionClass.launch

class FilterViewModel(private val context: Application) : AndroidViewModel(context) {

    private val filterRepository = FilterRepository(context)
    val allFilterProjectWithRulesLive = filterRepository.allFilterProjectWithRulesLive
    private val _barcodeLive = MutableLiveData<Barcode>()
    val barcodeLive: LiveData<Barcode> get() = _barcodeLive
    /**
     * Exposes the same MutableLiveData as barcodeLive, so a holder of it can set values that
     * barcodeLive observers receive.
     */
    val mutableBarcodeLive get() = _barcodeLive
    lateinit var newFilterProjectWithRules: FilterProjectWithRules
    lateinit var editFilterProjectWithRules: FilterProjectWithRules
    /**
     * Stays null until getSettings finds a project for settings.pid. While it is null, check
     * reports a warning and resetFilterProjectWithRules does nothing.
     */
    var filterProjectWithRules: FilterProjectWithRules? = null
    lateinit var settings: FilterSettings

    fun addFilterProjectWithRules(errorAction: (msg: String) -> Unit, action: () -> Unit) {
        launch {
            // An existing project with this name sends the name_repeat text to errorAction and
            // nothing is inserted.
            if (filterRepository.getFilterProjectWithRules(newFilterProjectWithRules.filterProject.name) != null) {
                val msg = context.getString(R.string.name_repeat)
                errorAction(msg)
            } else {
                filterRepository.insertFilterProjectWithRules(newFilterProjectWithRules)
                action()
            }
        }
    }

    fun deleteFilterProjectWithRules(vararg filterProjectWithRules: FilterProjectWithRules) {
        launch {
            filterRepository.deleteFilterProjectWithRules(*filterProjectWithRules)
        }
    }

    fun updateSettings(settings: FilterSettings, action: () -> Unit) {
        launch {
            filterRepository.updateSettings(settings)
            action()
        }
    }

    fun getSettings(action: (filterSettings: FilterSettings) -> Unit) {
        launch {
            settings = filterRepository.getSettings()
            // Kept here so check can count barcodes without a lookup per scan. It may be null when
            // no project matches pid.
            filterProjectWithRules = filterRepository.getFilterProjectWithRules(settings.pid)
            action(settings)
        }
    }

    fun updateFilterProjectWithRules(
        errorAction: (msg: String) -> Unit,
        action: () -> Unit
    ) {
        launch {
            val filterProjectId = editFilterProjectWithRules.filterProject.id
            val name = editFilterProjectWithRules.filterProject.name
            // The lookup takes both the id and the name, and any non-null result is treated as a
            // name clash that blocks the update.
            if (filterRepository.getFilterProjectWithRules(filterProjectId, name) != null) {
                val info = context.getString(R.string.name_repeat)
                errorAction(info)
            } else {
                filterRepository.updateFilterProjectWithRules(editFilterProjectWithRules)
                action()
            }
        }
    }

    fun switchToFilterProjectWithRules(
        filterProjectWithRules: FilterProjectWithRules,
        action: () -> Unit
    ) {
        // This needs getSettings to have run, because settings is lateinit. The pid change is made
        // on the in-memory settings before it is saved.
        settings.pid = filterProjectWithRules.filterProject.id
        updateSettings(settings, action)
    }

    fun resetFilterProjectWithRules(action: () -> Unit) {
        this.filterProjectWithRules?.let {
            val filterProject = it.filterProject
            // Both counters are zeroed on the cached object at once, before the save in the
            // coroutine finishes.
            filterProject.yesCount = 0
            filterProject.noCount = 0
            launch {
                filterRepository.updateFilterProjects(filterProject)
                action()
            }
        }
    }

    fun check(
        barcode: String,
        errorAction: (msg: String) -> Unit,
        action: (isYes: Boolean, yes: Long, no: Long) -> Unit
    ) {
        val rules = filterProjectWithRules
        if(rules==null){
            val msg = context.getString(R.string.not_set_filter_project_warning)
            errorAction(msg)
        }else{
            val isYes = rules.check(barcode)
            val filterProject = rules.filterProject
            // The counter changes before launch. For example, a match with yesCount 4 makes it 5,
            // and action later gets true, 5 and the unchanged noCount.
            when (isYes) {
                true -> filterProject.yesCount++
                false -> filterProject.noCount++
            }
            launch {
                filterRepository.updateFilterProjects(rules.filterProject)
                val yes = rules.filterProject.yesCount
                val no = rules.filterProject.noCount
                action(isYes, yes, no)
            }
        }


    }
}
