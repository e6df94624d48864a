/*
 * Runs sign-in against the service. A code request starts a 60-second countdown on the request
 * button, login stores the returned token, and validLogin checks that token. Every request goes
 * through post, which sends a JSON body with Volley and parses the reply into a ReturnModel.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.utils.Json
import com.jalvivio.yipandian.utils.ReturnCode
import com.jalvivio.yipandian.utils.ReturnModel
import com.jalvivio.yipandian.utils.Volley
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A top-level delegate, so the process holds a single DataStore for the settings file, shared by
 * every user of Context.dataStore.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings"
)

/**
 * Sign-in against the service of GlobalViewModel: verification codes, login and the session
 * token, and the user-agreement flag, all kept in the "settings" DataStore.
 */
class LoginViewModel(val context: Application) : AndroidViewModel(context) {
    companion object {
        /**
         * A getter, so each request reads GlobalViewModel.url at call time instead of once.
         */
        private val url get() = GlobalViewModel.url
        private const val countdownSeconds = 60
        private val acceptUserAgreementKey = booleanPreferencesKey("acceptUserAgreement")
        private val tokenKey = stringPreferencesKey("token")
    }

    private val _secondsLive = MutableLiveData(context.getString(R.string.request_verify_code))

    /** The request button's text: the seconds left while a countdown runs, else its label. */
    val secondsLive: LiveData<String> = _secondsLive

    // Emits false until acceptance has been stored, then emits again after each write by
    // setAcceptUserAgreement.
    val acceptUserAgreementFlow: Flow<Boolean> =
        context.dataStore.data.map { it[acceptUserAgreementKey] ?: false }

    fun setAcceptUserAgreement(accept: Boolean) {
        viewModelScope.launch {
            context.dataStore.edit { it[acceptUserAgreementKey] = accept }
        }
    }

    /** Asks the service to send a code to the account; message shows the outcome. */
    fun requestVerifyCode(account: String, message: (String) -> Unit) {
        // On an OK reply the countdown starts. Network failures go to message as the network_error
        // text.
        post("Login/RequestVerifyCode", mapOf("Account" to account), { returnModel ->
            if (returnModel.code == ReturnCode.OK) {
                message(context.getString(R.string.verify_code_sent))
                countdown()
            } else {
                message(returnModel.msg ?: "")
            }
        }, message)
    }

    // Sets the text once a second from 60 down to 1, then restores the request label. It runs in
    // viewModelScope, so it stops when the ViewModel is cleared.
    private fun countdown() {
        viewModelScope.launch {
            for (seconds in countdownSeconds downTo 1) {
                _secondsLive.value = seconds.toString()
                delay(1000)
            }
            _secondsLive.value = context.getString(R.string.request_verify_code)
        }
    }

    /** Logs in with the code; the token is kept for validLogin. Both callbacks run on the main thread. */
    fun login(account: String, verifyCode: String, success: () -> Unit, failure: (String) -> Unit) {
        post("Login/Login", mapOf("Account" to account, "VerifyCode" to verifyCode), { returnModel ->
            val token = returnModel.token
            // An OK reply without a token counts as failure, showing its msg or an empty string.
            if (returnModel.code == ReturnCode.OK && token != null) {
                // The token is written before success runs, so a validLogin started from success
                // finds it.
                viewModelScope.launch {
                    context.dataStore.edit { it[tokenKey] = token }
                    success()
                }
            } else {
                failure(returnModel.msg ?: "")
            }
        }, failure)
    }

    /** needLogin(false) while the kept session is valid; error when the service can't be asked. */
    fun validLogin(needLogin: (Boolean) -> Unit, error: (String) -> Unit) {
        viewModelScope.launch {
            // Reads one snapshot of the preferences. A missing or empty token means login is
            // needed, without asking the service.
            val token = context.dataStore.data.first()[tokenKey]
            if (token.isNullOrEmpty()) {
                needLogin(true)
            } else {
                post("Login/ValidLogin", mapOf("Token" to token), {
                    // Any code other than OK asks for login.
                    needLogin(it.code != ReturnCode.OK)
                }, error)
            }
        }
    }

    private fun post(
        path: String,
        body: Map<String, String>,
        onResponse: (ReturnModel) -> Unit,
        onError: (String) -> Unit
    ) {
        // The path is appended to the base URL with no separator added, e.g. url plus Login/Login.
        Volley.getInstance(context).post("$url$path", Json.toJson(body), { response ->
            onResponse(Json.fromJson(response, ReturnModel::class.java))
        }) {
            // The error text uses the exception's message, or its toString when the message is
            // null.
            onError(context.getString(R.string.network_error, it.message ?: it.toString()))
        }
    }
}
