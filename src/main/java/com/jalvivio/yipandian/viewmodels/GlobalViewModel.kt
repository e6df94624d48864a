/*
 * Keeps app-wide state: global settings, database backup and app updates. checkUpdate posts to the
 * service at url and hands the parsed AppVersion to the caller. downloadApp stores that version
 * and the download id, then registers receiver, which calls installApp once DownloadManager
 * reports success. getSettings with a callback must finish before the no-argument getSettings is
 * used, because it fills the lateinit settingsValue. updateSettings saves under the same "Global"
 * key that getSettings reads.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.repository.SettingsRepository
import com.jalvivio.yipandian.models.AppVersion
import com.jalvivio.yipandian.models.GlobalSettings
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.launch
import com.jalvivio.yipandian.utils.Ftp
import com.jalvivio.yipandian.utils.Json
import com.jalvivio.yipandian.utils.MIME
import com.jalvivio.yipandian.utils.ReturnCode
import com.jalvivio.yipandian.utils.ReturnModel
import com.jalvivio.yipandian.utils.ShareUtils
import com.jalvivio.yipandian.utils.Volley

import java.io.File
import java.util.zip.CRC32
import java.util.zip.CheckedOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class GlobalViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * Reading this before the callback form of getSettings has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsValue: GlobalSettings
    private val settingsRepository = SettingsRepository(context)
    /**
     * Set by downloadApp so the receiver knows which version to install when the download
     * finishes.
     */
    private lateinit var appVersion: AppVersion
    /**
     * Zero until downloadApp stores the id returned by Ftp.downloadApp; the receiver queries only
     * this id.
     */
    private var downloadTaskId: Long = 0;

    companion object {
        // The system property "yipandian.api.url" points the app at another sign-in and update service.
        val url: String get() = System.getProperty("yipandian.api.url", "http://ypd.example/api/")
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: android.content.Context?,
            intent: Intent?
        ) {
            val query = DownloadManager.Query()
            query.setFilterById(downloadTaskId)
            val downloadManager =
                this@GlobalViewModel.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = downloadManager.query(query)
            // moveToFirst is false when DownloadManager has no row for the id, and then nothing is
            // done.
            if (cursor.moveToFirst()) {

                val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (downloadStatus) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        installApp(appVersion)
                        Log.e("TAG", "onReceive: download complete")
                    }
                    // Failed and still-running downloads fall through with no action.
                    DownloadManager.STATUS_FAILED -> {
                    }
                    else -> {  //正在下载
                    }
                }
            }
            cursor.close()
        }
    }
    private val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

    /**
     * Each stage reports a localized progress message through action before it runs, so the caller
     * can show progress.
     */
    fun backupDatabase(shareMode: ShareMode, email: String, action: (message: String) -> Unit) {
        action(context.getString(R.string.list_database_files))
        // The -shm and -wal files are zipped with the main file so that writes still held in
        // SQLite's write-ahead log are kept in the backup.
        val fileList = listOf(
            context.getDatabasePath("YiPanDian.db"),
            context.getDatabasePath("YiPanDian.db-shm"),
            context.getDatabasePath("YiPanDian.db-wal")
        )

        action(context.getString(R.string.create_zip_file))
        val zipFile =
            ShareUtils.createFile(context, shareMode, "YiPanDian.zip", MIME._zip)
        // CheckedOutputStream keeps a CRC32 of every byte written; the !! throws if the content
        // resolver returns no stream.
        val zipOutputStream =
            ZipOutputStream(
                CheckedOutputStream(
                    context.contentResolver.openOutputStream(zipFile.uri)!!,
                    CRC32()
                )
            )
        // Adds a root directory entry before the files are written below it.
        zipOutputStream.putNextEntry(ZipEntry("/"))

        action(context.getString(R.string.compress_database_files))
        for (file in fileList) {
            // For example, YiPanDian.db-wal is stored as "/YiPanDian.db-wal".
            val path = "/${file.name}"
            ShareUtils.zip(zipOutputStream, path, file)
        }
        zipOutputStream.flush()
        // Closing writes the zip's central directory, so this must happen before pushFile reads
        // the file.
        zipOutputStream.close()

        action(context.getString(R.string.save_zip_file))
        // The success message is sent only when pushFile returns true.
        if (ShareUtils.pushFile(context, shareMode, email, zipFile, action))
            action(context.getString(R.string.success))
    }

    /**
     * action runs only when the response code is ReturnCode.OK; the error listener is empty, so
     * other outcomes produce no callback.
     */
    fun checkUpdate(action: ((appVersion: AppVersion) -> Unit)) {
        Volley.getInstance(context).post(
            "${url}Login/CheckLatestVersion",
            "{\"Platform\":\"Android\"}", { response ->
                val returnModel = Json.fromJson(response, ReturnModel::class.java)
                Log.e("TAG", "checkUpdate: ${returnModel.data}")
                if (returnModel.code == ReturnCode.OK) {
                    // data is parsed generically, so it is serialized back to JSON and parsed
                    // again to get a typed AppVersion.
                    val appVersion =
                        Json.fromJson(Json.toJson(returnModel.data), AppVersion::class.java)
                    action(appVersion)
                }
            })
        {
        }
    }

    fun downloadApp(appVersion: AppVersion) {
        this.appVersion = appVersion;
        downloadTaskId = Ftp.downloadApp(context, appVersion);
        // Registered after downloadTaskId is set, so a completion broadcast is matched against the
        // new id.
        context.registerReceiver(receiver, filter);

    }

    fun getSettings(action: ((globalSettings: GlobalSettings) -> Unit)){
        launch {
            val settings = settingsRepository.getSettings("Global")
            // With no stored row, a default GlobalSettings is used.
            settingsValue = if(settings == null){
                GlobalSettings()
            } else {
                Json.fromJson(settings, GlobalSettings::class.java)
            }
            action(getSettings())
        }
    }

    fun getSettings(): GlobalSettings {
        return settingsValue;
    }

    @Suppress("DEPRECATION")
    fun installApp(appVersion: AppVersion) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Intent.ACTION_VIEW

        // Expects the APK in the app's external Downloads directory, under a file named by
        // versionName.
        val apkFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appVersion.versionName)
        var fileUri : Uri = FileProvider.getUriForFile(context, "com.jalvivio.yipandian.fileprovider", apkFile)
        Log.e("TAG", "installApp: $fileUri", )
        // From Android N on, a FileProvider content URI with a read grant is used; older versions
        // get a plain file URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            fileUri = Uri.fromFile(apkFile)
        }
        intent.setDataAndType(fileUri, MIME._apk)
        context.startActivity(intent)
    }

    /**
     * Only the stored JSON changes; the cached settingsValue stays as it was until getSettings
     * reloads it.
     */
    fun updateSettings(globalSettings: GlobalSettings, action: () -> Unit) {
        val settingsValue = Json.toJson(globalSettings);
        val settings = Settings("Global", settingsValue);
        launch {
            settingsRepository.updateSettings(settings);
            action();
        }
    }

}
