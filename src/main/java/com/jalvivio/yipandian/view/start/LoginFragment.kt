/*
 * Runs the login screen: the user enters an account, requests a verification code, and then
 * submits the account and the code. Both steps go through the activity-scoped LoginViewModel. Its
 * failure callbacks write a message into textViewError, and a successful login navigates into the
 * core navigation graph. secondsLive drives the label and enabled state of the request button.
 * Pressing back finishes the activity instead of leaving this screen.
 */
package com.jalvivio.yipandian.view.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentLoginBinding
import com.jalvivio.yipandian.utils.ExtensionClass.hideKeyboard
import com.jalvivio.yipandian.utils.ExtensionClass.showKeyboard
import com.jalvivio.yipandian.viewmodels.LoginViewModel

class LoginFragment : Fragment() {
    private lateinit var binding: FragmentLoginBinding
    private val loginViewModel: LoginViewModel by activityViewModels()
    private val clickRequestVerifyCodeListener = View.OnClickListener {
        // Any earlier error is cleared before validation, so only the result of this click is
        // shown.
        binding.textViewError.text = ""
        // Trimming makes an account made only of whitespace count as empty.
        val userAccount = binding.editTextUserAccount.text.toString().trim()
        if (userAccount.isEmpty()) {
            binding.textViewError.text = getString(R.string.account_empty_warning)
        } else {
            // The callback receives a message string, which is shown as the error text.
            loginViewModel.requestVerifyCode(userAccount) {
                binding.textViewError.text = it
            }

        }

    }

    private val clickCommitListener = View.OnClickListener {
        binding.textViewError.text = ""
        val userAccount = binding.editTextUserAccount.text.toString().trim()
        val verifyCode = binding.editTextVerifyCode.text.toString().trim()
        // Both fields must be non-empty after trimming before the view model is called.
        if (verifyCode.isEmpty() || userAccount.isEmpty()) {
            binding.textViewError.text = getString(R.string.account_or_verify_code_empty_warning)
        } else {
            // The button is disabled while login runs, which blocks duplicate submissions. Only
            // the failure callback enables it again, because success navigates away.
            binding.buttonCommit.isEnabled = false
            loginViewModel.login(userAccount, verifyCode, {
                binding.editTextVerifyCode.hideKeyboard()
                val action = LoginFragmentDirections.actionGlobalNavigationCore()
                findNavController().navigate(action)
            }, {
                binding.textViewError.text = it
                binding.buttonCommit.isEnabled = true
            })


        }
    }

    private val secondsObserver = Observer<String> {
        binding.buttonRequestVerifyCode.text = it
        // Numeric text counts as a running countdown. For example, "42" parses to 42, so the
        // button is disabled; text that does not parse as an Int gives null and enables it.
        binding.buttonRequestVerifyCode.isEnabled = it.toIntOrNull() == null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This callback is tied to the fragment's lifecycle and enabled from the start. Back
        // presses while the fragment is active close the activity instead of popping the back
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            requireActivity().finish()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonRequestVerifyCode.setOnClickListener(clickRequestVerifyCodeListener)
        binding.buttonCommit.setOnClickListener(clickCommitListener)
        binding.editTextUserAccount.showKeyboard()
        // Because the observer uses viewLifecycleOwner, a re-created view re-registers it and
        // immediately receives the current countdown text.
        loginViewModel.secondsLive.observe(viewLifecycleOwner, secondsObserver)
    }

}
