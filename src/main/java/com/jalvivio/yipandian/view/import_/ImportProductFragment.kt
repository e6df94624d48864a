/*
 * Shows the progress of importing a file carried in the host activity's intent. After the view
 * exists, the toolbar is wired first. Then the intent is handed to the activity-scoped view
 * model's parseFile with two callbacks: one reports each progress message, and the other shows the
 * result dialog and hides the progress card.
 */
package com.jalvivio.yipandian.view.import_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentImportProductBinding
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.utils.ExtensionClass.copyToClipboard
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.ImportProductViewModel

class ImportProductFragment : Fragment() {
    /**
     * Scoped to the host activity, so it is shared with that activity's fragments.
     */
    private val importProductViewModel: ImportProductViewModel by activityViewModels()
    lateinit var binding: FragmentImportProductBinding

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        if (it.itemId == R.id.menuItemCopy) {
            requireContext().copyToClipboard(
                getString(R.string.log),
                binding.textViewLog.text.toString()
            )
            true
        } else {
            // Any other item goes to Fragment's default handling, which returns false unless
            // overridden.
            super.onOptionsItemSelected(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportProductBinding.inflate(inflater, container, false);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener {
                requireActivity().finish()
            }
            setOnMenuItemClickListener(menuItemClickListener)

        }
        val intent = requireActivity().intent
        binding.apply {
            importProductViewModel.parseFile(intent, {
                post {
                    textViewProgress.text = it
                    // The log keeps every message on its own line while the label shows only the
                    // latest one; scrolling down keeps the newest line in view.
                    binding.textViewLog.append(it + "\n")
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }

            }, {
                TipsDialog(getString(R.string.import_product_result), it)
                    .show(parentFragmentManager, tag)
                post {
                    // INVISIBLE keeps the card's space in the layout, so the rest of the screen
                    // does not shift.
                    cardViewProgress.visibility = View.INVISIBLE
                }
            })
        }
    }


}
