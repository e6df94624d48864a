/*
 * Starts an app update download through the system DownloadManager into the app's own Downloads
 * folder.
 */
package com.jalvivio.yipandian.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.jalvivio.yipandian.models.AppVersion

object Ftp {
    /**
     * Deletes every existing file in that folder first and skips the cleanup if the folder is
     * unavailable. The file is named by versionName, and the returned id identifies the enqueued
     * download.
     */
    fun downloadApp(context: Context, appVersion: AppVersion): Long {
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?.listFiles()?.let {
                it.forEach {
                    file -> file.delete()
                }
            }
        return DownloadManager.Request(Uri.parse(appVersion.url))
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appVersion.versionName)
            .let {
                (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(it)
            }
    }
}
