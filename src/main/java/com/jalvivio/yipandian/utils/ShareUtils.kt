/*
 * Exports inventory records to a file and delivers it by share sheet, by email or by reporting a
 * local path. share runs the whole flow on a GlobalScope coroutine: it clears the data folder,
 * turns each record into its key/value pairs, and writes one table or text file. When
 * divideByStore is set it writes one file per store value and zips them instead. pushFile then
 * delivers the result. createFile decides the folder for every written file and replaces any file
 * of the same name. Failures inside the coroutine reach the caller only as a message through the
 * action callback.
 */
package com.jalvivio.yipandian.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.models.FileFormat
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.models.ShareSettings
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.CheckedOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShareUtils {

    /**
     * Resolves a "data" directory and deletes it. The directory sits under Downloads on NLS models
     * below Lollipop in Local mode, otherwise under the app's files folder. It is created first if
     * absent.
     */
    private fun clearDataFolder(context: Context, shareMode: ShareMode) {
        // The !! turns a failed createDirectory into an exception, which share catches and reports
        // through action.
        val dataFolder =
                if (Build.MODEL.startsWith("NLS") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && shareMode == ShareMode.Local) {
                    val downloadsFolder =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsFolder.exists()) downloadsFolder.mkdirs()
                    DocumentFile.fromFile(downloadsFolder)
                } else {
                    (context.getExternalFilesDir(null) ?: context.filesDir).let {
                        if (!it.exists()) it.mkdir()
                        DocumentFile.fromFile(it)
                    }
                }.createDirectory("data")!!

        // DocumentFile.fromFile gives a raw file-backed document, whose delete removes the
        // folder's contents as well as the folder.
        dataFolder.delete()

    }

    /**
     * Keeps record order, one inner list per record, so each record becomes one row later.
     */
    private fun getPairsList(records: List<IRecord>): List<List<Pair<String, String>>> {
        val result = mutableListOf<List<Pair<String, String>>>()
        for (r in records) {
            result.add(r.pairs)
        }
        return result
    }

    /**
     * With withHeaders, the first row holds column titles taken from the first record only. Later
     * records must carry the same keys in the same order, or their values land under the wrong
     * titles. For example, [(id,1),(name,A),(qty,3)] gives the header [name, qty] and the row [A, 3].
     */
    private fun getRecords(
            context: Context,
            pairsList: List<List<Pair<String, String>>>, withHeaders: Boolean
    ): List<List<String>> {
        val result = mutableListOf<List<String>>()
        // Pairs whose key equals the localized id title are dropped from both the header and the
        // rows.
        val idName = context.getString(R.string.id)

        // With no records, no header is added and the result stays empty.
        if (withHeaders && pairsList.isNotEmpty()) {
            val titles = mutableListOf<String>()
            for (pair in pairsList[0]) {
                if (pair.first != idName) titles.add(pair.first)
            }
            result.add(titles)
        }

        for (pairs in pairsList) {
            val pairsStrings = mutableListOf<String>()
            for (pair in pairs) {
                if (pair.first != idName) pairsStrings.add(pair.second)
            }
            result.add(pairsStrings)
        }
        return result
    }

    /**
     * Sends a two-part message, a fixed text body plus the file as an attachment, synchronously
     * over SMTP with a password login. It returns true only after Transport.send returns. Any
     * exception, such as a bad address or a refused login, is logged and becomes false.
     */
    private fun sendEmail(
            to: String, file: DocumentFile
    ): Boolean {
        // System.getProperties() is the process-wide property set, so these SMTP settings stay
        // applied after this call.
        val properties = System.getProperties().apply {
            // The system property "yipandian.smtp.host" points the mail at another SMTP server.
            setProperty("mail.smtp.host", System.getProperty("yipandian.smtp.host", "smtp.qq.com"))
            setProperty("mail.smtp.auth", "true")
            // The mail and its login go over SSL (port 465 unless mail.smtp.port says otherwise),
            // to a server whose certificate names the host.
            setProperty("mail.smtp.ssl.enable", "true")
            setProperty("mail.smtp.ssl.checkserveridentity", "true")
        }
        // The sender account comes from the system properties "yipandian.smtp.user" and
        // "yipandian.smtp.password".
        val user = System.getProperty("yipandian.smtp.user", "sender@mail.example")

        // The authenticator reads the password property when the server asks for it, not when the
        // session is built.
        val session = Session.getInstance(properties, object : Authenticator() {
            override fun getPasswordAuthentication(): PasswordAuthentication =
                    PasswordAuthentication(user, System.getProperty("yipandian.smtp.password", "YOUR_SMTP_AUTH_CODE"))
        })

        return try {
            val message = MimeMessage(session).apply {
                setFrom(InternetAddress(user, "示例发件人"))
                // InternetAddress.parse accepts a comma-separated list, so email may name several
                // recipients. A malformed address throws, and the method returns false.
                setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
                subject = "【易盘点】" + file.name
            }

            val messageBodyPart =
                    MimeBodyPart().apply { setText("亲爱的 【易盘点】 用户，请查收附件。") }


            val multipart = MimeMultipart().apply { addBodyPart(messageBodyPart) }

            val filePath = file.uri.toFile().absolutePath
            val dataSource = FileDataSource(filePath)
            val attachmentBodyPart = MimeBodyPart().apply {
                setDataHandler(DataHandler(dataSource))
                fileName = file.name
            }
            multipart.addBodyPart(attachmentBodyPart)

            message.setContent(multipart)
            Transport.send(message)
            Log.e("TAG", "Email Message Sent Successfully")
            true
        } catch (exception: Exception) {
            Log.e("TAG", "sendEmail: ${exception.message}")
            false
        }
    }

    /**
     * Wraps the file in a content URI from the app's FileProvider and starts an ACTION_SEND
     * activity carrying it. getUriForFile throws if the file lies outside the provider's
     * configured paths.
     */
    private fun shareFile(context: Context, file: DocumentFile) {

        val uri = file.uri

        val contentUri = FileProvider.getUriForFile(
                context,
                "com.jalvivio.yipandian.fileprovider",
                uri.toFile()
        )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Set the MIME type
            type = context.contentResolver.getType(contentUri)
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }

        context.startActivity(shareIntent)
    }

    /**
     * Table format goes to ExcelUtils. Every other format goes to the TXTUtils row writer, which
     * closes the stream itself.
     */
    private fun writeRecordsToFile(
            context: Context, file: DocumentFile,
            shareSettings: ShareSettings, records: List<List<String>>
    ) {
        val outputStream = context.contentResolver.openOutputStream(file.uri)!!

        if (shareSettings.fileFormat == FileFormat.Table) {
            ExcelUtils.writeFileRecords(outputStream, records)
        } else {
            TXTUtils.writeFile(
                    outputStream, records, shareSettings.separator, shareSettings.endMark
            )
        }
    }

    /**
     * Picks the xls or txt MIME type from the format, builds the rows, then creates or replaces
     * shareSettings.fileName and fills it.
     */
    private fun writeSingleFile(
            context: Context,
            shareMode: ShareMode, shareSettings: ShareSettings,
            pairsList: List<List<Pair<String, String>>>
    ): DocumentFile {

        val mime =
                if (shareSettings.fileFormat == FileFormat.Table) MIME._xls else MIME._txt
        val records = getRecords(context, pairsList, shareSettings.withHeaders)
        val documentFile = createFile(
                context, shareMode, shareSettings.fileName, mime
        )
        writeRecordsToFile(context, documentFile, shareSettings, records)
        return documentFile
    }

    /**
     * Creates "<fileName>.zip" and copies every given file into it under "/<name>".
     */
    private fun zipFiles(
            context: Context,
            shareMode: ShareMode,
            shareSettings: ShareSettings,
            files: List<DocumentFile>
    ): DocumentFile {
        val documentFile =
                createFile(context, shareMode, shareSettings.fileName + ".zip", MIME._zip)

        val outputStream = context.contentResolver.openOutputStream(documentFile.uri)!!
        val zos = ZipOutputStream(CheckedOutputStream(outputStream, CRC32()))
        // The archive opens with a root entry "/", and every file entry name also begins with "/".
        zos.putNextEntry(ZipEntry("/"))
        files.forEach { file: DocumentFile ->
            val source = file.uri.toFile()
            val entryName = "/${file.name}"
            zip(zos, entryName, source)
        }
        zos.flush()
        // close writes the zip's closing directory; an archive left unclosed cannot be read.
        zos.close()
        return documentFile
    }

    /**
     * Groups records by the value of their store pair and writes one file per store. A single
     * group is written as a plain file, and several groups are zipped.
     */
    private fun writeZipFile(
            context: Context, shareMode: ShareMode, shareSettings: ShareSettings,
            pairsList: List<List<Pair<String, String>>>
    ): DocumentFile {
        val mime =
                if (shareSettings.fileFormat == FileFormat.Table) MIME._xls else MIME._txt


        val groupName = context.getString(R.string.store)
        val map = mutableMapOf<String, MutableList<List<Pair<String, String>>>>()

        for (pairs in pairsList) {
            // Every record must carry a pair keyed by the localized store title; otherwise !!
            // throws and share reports the error.
            val group = pairs.find { it.first == groupName }!!
            val groupVal = group.second

            // mutableMapOf keeps insertion order, so groups and their files follow the order in
            // which stores first appear.
            if (!map.containsKey(groupVal)) map[groupVal] = mutableListOf()
            map[groupVal]!!.add(pairs)
        }

        // With stores A, A, B, the map is {A:[r1,r2], B:[r3]}, so files A and B are zipped. With
        // only A, one file named A is written unless the user typed a name. With no records,
        // first() throws NoSuchElementException.
        if (map.size <= 1) {
            // This mutates the caller's settings object, which keeps the store name afterwards.
            if (!shareSettings.inputFileName) shareSettings.fileName = map.keys.first()
            val list = map[map.keys.first()]!!
            return writeSingleFile(
                    context, shareMode, shareSettings, list
            )
        } else {
            val documentFiles = mutableListOf<DocumentFile>()
            for (entry in map) {
                val records = getRecords(context, entry.value, shareSettings.withHeaders)
                val documentFile = createFile(
                        context, shareMode, entry.key, mime
                )
                writeRecordsToFile(context, documentFile, shareSettings, records)
                documentFiles.add(documentFile)
            }

            return zipFiles(context, shareMode, shareSettings, documentFiles)
        }

    }

    /**
     * divideByStore chooses between one combined file and the per-store path.
     */
    private fun writeToFile(
            context: Context, shareMode: ShareMode, shareSettings: ShareSettings,
            pairsList: List<List<Pair<String, String>>>
    ): DocumentFile {

        return if (!shareSettings.divideByStore) writeSingleFile(
                context, shareMode, shareSettings, pairsList
        )
        else writeZipFile(context, shareMode, shareSettings, pairsList)
    }

    /**
     * Files go to Downloads on NLS models below Lollipop in Local mode. Otherwise they go to a
     * "data" subfolder of the external files folder, or of internal storage when external storage
     * is unavailable.
     */
    fun createFile(
            context: Context, shareMode: ShareMode,
            fileName: String, mime: String
    ): DocumentFile {

        // Old NLS devices exporting locally write straight into Downloads
        val folder =
                if (Build.MODEL.startsWith("NLS") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && shareMode == ShareMode.Local) {
                    val downloadsFolder =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsFolder.exists()) downloadsFolder.mkdirs()
                    DocumentFile.fromFile(downloadsFolder)
                } else {
                    (context.getExternalFilesDir(null) ?: context.filesDir).let {
                        if (!it.exists()) it.mkdir()
                        DocumentFile.fromFile(it).createDirectory("data")!!
                    }
                }

        // Deleting a same-named entry first stops createFile from producing a second file beside
        // it.
        folder.findFile(fileName)?.delete()
        // !! throws if the file cannot be created.
        return folder.createFile(mime, fileName)!!

    }

    fun pushFile(
            context: Context, shareMode: ShareMode,
            email: String, file: DocumentFile, action: (str: String) -> Unit
    ): Boolean {
        // DIY opens the system share sheet. Email sends the file, then reports the address through
        // action. Every other mode reports the file's absolute path. Only a failed mail returns false.
        return when (shareMode) {
            ShareMode.DIY -> {
                shareFile(context, file)
                true
            }
            ShareMode.Email -> {
                // When reached from share, this blocking network call runs on the coroutine's
                // background thread.
                val sent = sendEmail(email, file)
                val sb = StringBuilder()
                sb.append(context.getString(if (sent) R.string.send_email_success else R.string.send_email_failure)).append(' ')
                    .append(email)
                action(sb.toString())
                sent
            }

            else -> {
                val sb = StringBuilder()
                sb.append(context.getString(R.string.export_data_to))
                    .append(' ').append(file.uri.toFile().absolutePath)
                action(sb.toString())
                true
            }
        }
    }

    /**
     * GlobalScope ties the work to no lifecycle, and action is invoked from a background thread,
     * so callers that touch the UI must switch threads.
     */
    fun share(
            context: Context,
            shareMode: ShareMode, shareSettings: ShareSettings,
            records: List<IRecord>,
            action: (str: String) -> Unit
    ) {
        GlobalScope.launch {
            try {
                // Clearing comes before writing because the export files are then written into the
                // data folder.
                clearDataFolder(context, shareMode)
                val pairsList = getPairsList(records)
                val file =
                        writeToFile(context, shareMode, shareSettings, pairsList)

                pushFile(context, shareMode, shareSettings.email, file, action)
            } catch (e: IOException) {
                action(e.message ?: "File IO Error.")
            } catch (e: java.lang.Exception) {
                action(e.message ?: "Unknown Message.")
            }
        }
    }

    /**
     * Recursively writes fileSrc into the archive. A directory becomes an entry ending in "/",
     * followed by its children under that prefix. A file becomes one entry, with its bytes copied
     * in 1024-byte chunks.
     */
    @Throws(IOException::class)
    fun zip(
            zipOutputStream: ZipOutputStream,
            name: String,
            fileSrc: File
    ) {
        // 判断是不是目录
        if (fileSrc.isDirectory) {
            // 如果源文件是文件夹，则获取其路径，并加上 / 表示一个文件夹
            val files = fileSrc.listFiles()
            val dirName = "$name/"
            zipOutputStream.putNextEntry(ZipEntry(dirName))
            if (files != null) {
                for (file in files) {
                    // 递归处理
                    zip(zipOutputStream, dirName + file.name, file)
                }
            }
        } else {
            // putNextEntry closes the previous entry, so no closeEntry call is needed between
            // files.
            zipOutputStream.putNextEntry(ZipEntry(name))
            // 读完或出错都关闭流
            FileInputStream(fileSrc).use { fileInputStream ->
                val buffer = ByteArray(1024)
                var len: Int
                // 开始读取内容
                while (fileInputStream.read(buffer).also { len = it } != -1) {
                    zipOutputStream.write(buffer, 0, len)
                }
                // 刷新写入
                zipOutputStream.flush()
            }
        }
    }


}
