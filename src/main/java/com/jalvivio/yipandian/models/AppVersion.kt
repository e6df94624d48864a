/*
 * Holds one version record, with every field, including versionCode, kept as a String.
 */
package com.jalvivio.yipandian.models

class AppVersion(
    val id: String,
    val platform: String,
    val versionName: String,
    val versionCode: String,
    val url: String,
    val updateTime: String
)
