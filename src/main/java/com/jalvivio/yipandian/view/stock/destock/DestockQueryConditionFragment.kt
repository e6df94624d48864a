/*
 * Lets the user edit the destock query condition through the shared QueryConditionFragment form.
 * It reads and writes settings on the activity-scoped DestockViewModel. When the view is created,
 * it loads the saved settings to fill the form and requests the used-store count. Tapping the
 * store field fetches the used stores. Saving writes the condition, persists the settings, then
 * navigates up.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockQueryConditionFragment : QueryConditionFragment() {

    /**
     * Because it is activity-scoped, this screen shares the settings object with other fragments
     * of the same activity.
     */
    private val destockViewModel: DestockViewModel by activityViewModels()

    override val defaultStore: Store
        get() = destockViewModel.settings.store

    override val storeClickListener: View.OnClickListener
        get() {
            // A new listener is created each time the property is read.
            return View.OnClickListener {
                destockViewModel.getUsedStores(actionAfterGetUsedStores)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        destockViewModel.getSettings { settings ->
            showQueryCondition(settings.queryCondition)
        }
        destockViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)
    }

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // Changes the shared settings object in place before it is persisted.
        destockViewModel.settings.queryCondition = queryCondition
        destockViewModel.updateSettings(destockViewModel.settings) {
            // Navigation happens only in the completion callback, so the screen stays open until
            // updateSettings reports back.
            post {findNavController().navigateUp()}
        }
    }
}
