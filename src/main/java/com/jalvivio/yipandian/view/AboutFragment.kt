/*
 * Shows the installed version name and opens the service agreement or the privacy policy in the
 * markdown screen when its text is tapped.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentAboutBinding

/**
 * The app's version and the two documents that the user agreement names.
 */
class AboutFragment : Fragment() {
    private lateinit var binding: FragmentAboutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val context = requireContext()
        // Read from the package manager, so it is the version of the package that is actually
        // installed.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.tvVersion.text = getString(R.string.version_name, versionName)
        binding.textViewServiceAgreement.setOnClickListener { showDocument("慧创软件许可及服务协议") }
        binding.textViewPrivacyPolicy.setOnClickListener { showDocument("隐私政策") }
    }

    private fun showDocument(fileName: String) {
        // The document name goes to the markdown screen as the fileName argument, packed by the
        // generated args class together with false.
        findNavController().navigate(R.id.markDownFragment, MarkDownFragmentArgs(fileName, false).toBundle())
    }
}
