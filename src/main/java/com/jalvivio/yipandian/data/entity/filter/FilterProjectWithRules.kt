/*
 * Combines a filter project with its equal-rules and contains-rules, which Room loads through each
 * rule's pid matching the project id. check accepts a barcode if any rule matches it, and
 * updatePid points every rule at a given project id.
 */
package com.jalvivio.yipandian.data.entity.filter

import androidx.room.Embedded
import androidx.room.Relation

import com.jalvivio.yipandian.data.entity.IRecord

import java.util.ArrayList

data class FilterProjectWithRules (
    @Embedded val filterProject: FilterProject,
    @Relation(entityColumn = "pid", parentColumn = "id")
    val filterRuleEquals: MutableList<FilterRuleEqual>,
    @Relation(entityColumn = "pid", parentColumn = "id")
    val filterRuleContains: MutableList<FilterRuleContains>
): IRecord {
    override fun requireUuid(): Long = filterProject.id
    override fun requireTimeSec(): String = ""
    override fun requirePairs(): List<Pair<String, String>> = listOf("" to filterProject.name)

    override fun toString(): String = filterProject.toString()

    /**
     * Builds a new list on each call, with equal-rules first and contains-rules after them.
     */
    private fun getRules(): List<IRule> {
        val allRules = mutableListOf<IRule>()
        allRules.addAll(filterRuleEquals)
        allRules.addAll(filterRuleContains)

        return allRules
    }

    /**
     * Stops at the first matching rule, and a project with no rules matches no barcode.
     */
    fun check(barcode: String): Boolean {
        for (rule in getRules()) {
            if (rule.check(barcode)) {
                return true
            }
        }

        return false
    }

    /**
     * Changes pid only on the rule objects in memory, and nothing is written to the database here.
     */
    fun updatePid(pid: Long) {
        for (rule in getRules()) {
            rule.updatePid(pid)
        }
    }

    companion object {
        /**
         * Creates a blank project with id 0, which autoGenerate treats as unset on insert, plus
         * empty mutable rule lists to fill in.
         */
        fun newInstance() = FilterProjectWithRules(
            FilterProject(0, "", 0, 0),
            ArrayList(),
            ArrayList()
        )
    }
}
