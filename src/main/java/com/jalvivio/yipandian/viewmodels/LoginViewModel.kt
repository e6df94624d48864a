package com.jalvivio.yipandian.viewmodels

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * A single Preferences DataStore stored under the name "settings", reachable from any Context.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings"
)
