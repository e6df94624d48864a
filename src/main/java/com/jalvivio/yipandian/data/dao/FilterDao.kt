/*
 * Stores filter projects together with their equal and contains rule rows, which point back to
 * their project through pid. Reads return each project bundled with its rules and run in a
 * transaction, so the project and its rules come from one consistent state. Writes go through the
 * open transaction methods. Each writes the project row first, passes its id to updatePid, then
 * clears each rule table for that pid and refills it, so the saved rules replace the earlier ones.
 */
package com.jalvivio.yipandian.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.jalvivio.yipandian.data.entity.filter.FilterProject
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.data.entity.filter.FilterRuleContains
import com.jalvivio.yipandian.data.entity.filter.FilterRuleEqual

@Dao
abstract class FilterDao{
    @Transaction
    @Query("SELECT * FROM filter_project")
    abstract fun getAllFilterProjectWithRulesLive(): LiveData<List<FilterProjectWithRules>>

    @Transaction
    @Query("SELECT * FROM filter_project WHERE id=:id LIMIT 1")
    abstract fun getFilterProjectWithRules(id:Long):FilterProjectWithRules?

    @Transaction
    @Query("SELECT * FROM filter_project WHERE name=:name LIMIT 1")
    abstract fun getFilterProjectWithRules(name:String): FilterProjectWithRules?

    @Transaction
    @Query("SELECT * FROM filter_project WHERE id <> :id AND name=:name LIMIT 1")
    abstract fun getFilterProjectWithRules(id:Long, name:String): FilterProjectWithRules?

    @Insert
    abstract fun insertFilterProjects(vararg filterProjects: FilterProject)

    @Insert
    abstract fun insertFilterRuleEquals(vararg filterRuleEquals: FilterRuleEqual)

    @Insert
    abstract fun insertFilterRuleContains(vararg filterRuleContains: FilterRuleContains)

    @Update
    abstract fun updateFilterProjects(vararg filterProjects: FilterProject)

    @Delete
    abstract fun deleteFilterProjects(vararg filterProjects: FilterProject)

    @Query("DELETE FROM filter_rule_equal WHERE pid=:pid")
    abstract fun deleteFilterRuleEquals(pid: Long)

    @Query("DELETE FROM filter_rule_contains WHERE pid=:pid")
    abstract fun deleteFilterRuleContains(pid: Long)

    /**
     * Reads SQLite's last inserted row id on this connection. It is meaningful only right after
     * insertFilterProjects inside the same transaction.
     */
    @Query("SELECT last_insert_rowid() FROM filter_project")
    abstract fun getLastInsertFilterProjectId(): Long

    @Transaction
    open fun insertFilterProjectWithRules(filterProjectWithRules: FilterProjectWithRules) {
        insertFilterProjects(filterProjectWithRules.filterProject)
        // The id is read back here because insertFilterProjects returns nothing, and this read
        // must follow that insert directly.
        val id = getLastInsertFilterProjectId()
        filterProjectWithRules.updatePid(id)
        // 先删除，后插入
        deleteFilterRuleEquals(id)
        insertFilterRuleEquals(*filterProjectWithRules.filterRuleEquals.toTypedArray())
        deleteFilterRuleContains(id)
        insertFilterRuleContains(*filterProjectWithRules.filterRuleContains.toTypedArray())
    }

    @Transaction
    open fun updateFilterProjectWithRules(filterProjectWithRules: FilterProjectWithRules) {
        updateFilterProjects(filterProjectWithRules.filterProject)
        // The update path reuses the project's own id, so the rules are rewritten under the id the
        // object already carries.
        val id = filterProjectWithRules.filterProject.id
        filterProjectWithRules.updatePid(id)
        // 先删除，后插入
        deleteFilterRuleEquals(id)
        insertFilterRuleEquals(*filterProjectWithRules.filterRuleEquals.toTypedArray())
        deleteFilterRuleContains(id)
        insertFilterRuleContains(*filterProjectWithRules.filterRuleContains.toTypedArray())
    }

    @Transaction
    open fun deleteFilterProjectWithRules(vararg filterProjectWithRules: FilterProjectWithRules) {
        for (fpwr in filterProjectWithRules) {
            // Each project and its rules are deleted in turn within one transaction, so a failure
            // partway through rolls back every deletion.
            deleteFilterProjects(fpwr.filterProject)
            val pid = fpwr.filterProject.id
            fpwr.updatePid(pid)
            deleteFilterRuleEquals(pid)
            deleteFilterRuleContains(pid)
        }
    }
}
