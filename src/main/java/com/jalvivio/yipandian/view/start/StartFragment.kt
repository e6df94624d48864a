/*
 * Decides where the app goes from its start screen once the view exists. It hides the status bar,
 * then takes one of two paths. Devices whose model begins with "NLS" and run below Lollipop log in
 * at once with the telephony device id. All others collect the agreement flag from the
 * activity-scoped LoginViewModel. An accepted agreement leads to a login check that opens either
 * the login screen or the core graph. An unaccepted one shows the privacy policy dialog, and
 * accepting it stores the flag and opens the login screen.
 */
package com.jalvivio.yipandian.view.start

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentStartBinding
import com.jalvivio.yipandian.dialog.PrivacyPolicyDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.utils.ExtensionClass.setStatusBarVisibility
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.viewmodels.LoginViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StartFragment : Fragment() {

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentStartBinding
    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance
     * and state.
     */
    internal val loginViewModel: LoginViewModel by activityViewModels()

    @SuppressLint("HardwareIds")
    private fun getIMEI(): String {
        val tm = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null id becomes an empty string, which handleChannel treats as failure.
        return tm.deviceId ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStartBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarVisibility(false)
        handleChannel(view)
    }

    private fun handleChannel(view: View) {
        // NLS devices below Lollipop log in directly with their device id
        if (Build.MODEL.startsWith("NLS") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val deviceId = getIMEI()
            Log.e("NLS", "handleChannel: $deviceId")
            // With no id there is no login attempt: the user gets a tip and stays on the start
            // screen.
            if (deviceId.isEmpty()) {
                showTips(R.string.tips, R.string.get_device_id_fail)
                return
            }
            // On success the app goes to the core graph. On failure the tip shows the message with
            // ".DEVICE:" and the id appended.
            loginViewModel.login(deviceId, "NLS", {
                findNavController().navigate(LoginFragmentDirections.actionGlobalNavigationCore())
            }, {
                Log.e("TAG", "handleChannel: 18")
                showTips(getString(R.string.tips), it + ".DEVICE:$deviceId")
            })
        } else {
            checkAcceptUserAgreementState(view)
        }

    }

    private fun checkAcceptUserAgreementState(view: View) {
        // The collector lives as long as this view; a new view starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every value the flow emits re-runs this choice between the login check and the
            // agreement dialog.
            loginViewModel.acceptUserAgreementFlow.collect {
                if (it) {
                    loginViewModel.validLogin({ needLogin ->
                        var action =
                            StartFragmentDirections.actionGlobalNavigationCore()
                        // needLogin true opens the login screen; false keeps the default jump into
                        // the core graph.
                        if (needLogin) {
                            action =
                                StartFragmentDirections.actionStartFragmentToLoginFragment()
                        }
                        // Navigation is posted to the view's message queue instead of being run
                        // inside the validation callback, and only leaves the start screen: an
                        // accepted agreement has already gone on to the login screen.
                        view.post {
                            if (findNavController().currentDestination?.id == R.id.startFragment)
                                findNavController().navigate(action)
                        }
                    }, {
                        // A validation error shows a tip dialog whose callback finishes the
                        // activity.
                        TipsDialog(getString(R.string.tips), it, {
                            requireActivity().finish()
                        }).show(parentFragmentManager, tag)
                    })
                } else {
                    showUserAgreement()
                }
            }
        }
    }

    /**
     * Internal, so other code in the module can show the agreement dialog again.
     */
    internal fun showUserAgreement() {
        PrivacyPolicyDialog({
            // The first callback receives a file name and opens it in the markdown screen with
            // status-bar handling set to false.
            val action = StartFragmentDirections.actionStartFragmentToMarkDownFragment(it, false)
            findNavController().navigate(action)
        }, {
            // The second callback receives the user's choice: accepting stores the flag before
            // leaving for login, and declining finishes the activity.
            if (it) {
                loginViewModel.setAcceptUserAgreement(true)
                findNavController().navigate(R.id.action_startFragment_to_loginFragment)
            } else {
                requireActivity().finish()
            }
        }).show(parentFragmentManager, tag)
    }

}
