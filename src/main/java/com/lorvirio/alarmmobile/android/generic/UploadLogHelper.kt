/*
 * Prepares the app's numbered log files for upload and sends them to the back end for a given
 * log-transfer id. sendUploadLogRequest first checks the log-to-file permission. It then works on
 * a background thread: it merges the .1 and .0 files when both exist, gzips the result into a
 * temporary directory and queues an upload request. The request's listener maps the response to
 * uploadSuccessful or uploadFailed, and when the request finishes it deletes the whole temporary
 * directory. If preparing the files fails, uploadFailed is reported and nothing is queued.
 */
package com.lorvirio.alarmmobile.android.generic

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter.UploadLogRequestListener
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.request.UploadLogFileRequest
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response.UploadLogFileResponse
import com.lorvirio.alarmmobile.android.permission.LogToFilePermissionChecker
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.util.zip.GZIPOutputStream
import kotlin.concurrent.thread
import kotlin.io.deleteRecursively

/**
 * This helper class compresses the app's LOG file and invokes a request to upload the
 * log file to the back-end system.
 */
class UploadLogHelper {
    companion object

    /**
     * This method sends the upload-request for log file identified by the log-transfer-id
     * to back-end and reports the result to uploadLogRequestListener.
     */
    fun sendUploadLogRequest(
        alarmApplication: AlarmApplication,
        logTransferId: Int,
        uploadLogRequestListener: UploadLogRequestListener
    ) {
        // Without the permission the method only logs a warning and returns, so the listener
        // receives no callback in this case.
        val hasLogToFilePermission = MultiSystemAccessManager().hasSufficientPermissions(LogToFilePermissionChecker())
        if(!hasLogToFilePermission) {
            BaseLogger.w("Cannot upload logs for log-transfer-id: " +
                    "$logTransferId. Because there are no log-to-file permissions for customer-id: " +
                    alarmApplication.selectedCustomerId)
            return
        }

        // Merging and compressing run off the caller's thread, and the uploadFailed calls in the
        // catch blocks below run on UploadLogThread.
        thread(start = true, name = "UploadLogThread") {
            try {
                BaseLogger.i("Preparing to upload LOG file for log-transfer-id: $logTransferId.")
                val filesDir = alarmApplication.context.filesDir
                val tempLogsDirectory = File(filesDir, "TempAlarmLogsDirectory")
                if (!tempLogsDirectory.exists()) {
                    // The result of mkdir is not checked. If the directory cannot be created,
                    // opening the merged or compressed file below throws FileNotFoundException,
                    // which is reported as a failed upload.
                    tempLogsDirectory.mkdir()
                }
                val logFilePath =
                    "${filesDir.absolutePath}/${AlarmLogger.getLogFileName()}"
                val tempLogsDirectoryAbsolutePath = tempLogsDirectory.absolutePath
                val compressedFilePath =
                    "$tempLogsDirectoryAbsolutePath/${AlarmLogger.getLogFileName()}.gz"
                // The log is read from two numbered files: .0 must exist and .1 is optional.
                val logPath0 = "$logFilePath.0"
                val logPath1 = "$logFilePath.1"
                val logFile0 = File(logPath0)
                val logFile1 = File(logPath1)
                val outputFilePath = "$tempLogsDirectoryAbsolutePath/MERGED-${AlarmLogger.getLogFileName()}"

                //check at least one log-file is there or not
                if (!logFile0.exists()) {
                    throw IOException("No Log file found to upload!")
                }

                // The .1 file goes first in the merged output, then the merge line, then .0. When
                // only .0 is present, it is compressed straight from filesDir with no copy.
                val fileToCompressPath =
                    if (logFile1.exists()) merge2files(logPath1, logPath0, outputFilePath)
                    else logPath0

                // Output always goes to the same .gz name in the temp directory, so a file left by
                // an earlier failed attempt is overwritten.
                val compressedFileToUpload =
                    compressGzipFile(fileToCompressPath, compressedFilePath)

                BaseLogger.i("Prepared compressed logFile to upload. name: ${compressedFileToUpload.name}, size: ${compressedFileToUpload.length()}, freeSpace: ${compressedFileToUpload.freeSpace}")
                // This only queues the request; the result arrives later through the listener set
                // up in queueUploadLogFileRequest.
                queueUploadLogFileRequest(
                    alarmApplication,
                    logTransferId,
                    compressedFileToUpload,
                    uploadLogRequestListener
                )
            } catch (e: FileNotFoundException) {
                // On failure the listener is told the upload failed. Temp files written so far stay
                // until a later request deletes the directory.
                BaseLogger.e("Exception occurred while trying to upload log for 'log-transfer-id: $logTransferId " +
                        "\n $e")
                uploadLogRequestListener.uploadFailed()
            } catch (e: IOException) {
                // Also catches the IOException thrown when .0 is missing, along with read or write
                // errors during merging or compression.
                BaseLogger.e("Exception occurred while trying to upload log for 'log-transfer-id: $logTransferId " +
                        "\n $e")
                uploadLogRequestListener.uploadFailed()
            }
        }
    }

    /**
     * This method invokes request to upload the log-file(file) identified by log-transfer-id to back-end
     * and return the result using listener callback.
     */
    private fun queueUploadLogFileRequest(
        application: AlarmApplication,
        logTransferId: Int,
        file: File,
        listener: UploadLogRequestListener
    ) {
        // The request carries the selected customer id, the transfer id, this device's uid, a
        // fixed 1 and the compressed file.
        val request =
            UploadLogFileRequest(
                application.selectedCustomerId,
                logTransferId,
                VersionUtils.getDeviceUid(application),
                1,
                file
            )
        request.listener =
            object : BaseTokenRequestListener<UploadLogFileResponse>(application, request) {
                override fun notifyTokenValid(response: UploadLogFileResponse) {
                    BaseLogger.i("UploadLogResponse token valid.")
                    // A response whose token is valid can still report failure; only isSuccess
                    // decides which callback runs.
                    if (response.isSuccess) {
                        BaseLogger.i("UploadLogResponse.isSuccess() is true.")
                        listener.uploadSuccessful()
                    } else {
                        BaseLogger.i("UploadLogResponse.isSuccess() is false.")
                        listener.uploadFailed()
                    }
                }

                // Once the request has finished, the temp directory is removed. It holds the
                // compressed file that was uploaded and any merged file, so both are deleted here.
                override fun doRequestFinished() {
                    super.doRequestFinished()
                    val tempLogsDirectory =
                        File(application.context.filesDir, "TempAlarmLogsDirectory")

                    //delete temp log files.
                    BaseLogger.i("deleting temp log files generated for log-upload.")
                    try {
                        if (tempLogsDirectory.isDirectory) {
                            tempLogsDirectory.deleteRecursively()
                        }
                    } catch (e: SecurityException) {
                        AlarmLogger.r(
                            e,
                            "Exception occurred while trying to delete temporary log files after log-upload request"
                        )
                    }
                }
            }

        RequestProcessor().queueRequest(request)
    }

    /**
     * This method writes the first file, a merge line and then the second file into the output file
     * and returns the output file path.
     */
    fun merge2files(firstFilePath: String, secondFilePath: String, outputFilePath: String): String {
        // PrintWriter(path) creates or truncates the output file, so a merged file left from an
        // earlier run is replaced.
        val outFile = PrintWriter(outputFilePath)
        var file1 = BufferedReader(FileReader(firstFilePath))
        var currentLine = file1.readLine()
        while (currentLine != null) {
            // readLine strips line endings and println adds the platform separator, so the merged
            // file uses that separator whatever endings the source files had.
            outFile.println(currentLine)
            currentLine = file1.readLine()
        }
        // println after the embedded newline leaves an empty line between the marker and the
        // second file's content.
        outFile.println("-----LOG FILES MERGE LINE-----\n")
        file1.close()
        file1 = BufferedReader(FileReader(secondFilePath))
        currentLine = file1.readLine()
        while (currentLine != null) {
            outFile.println(currentLine)
            currentLine = file1.readLine()
        }
        outFile.flush()
        file1.close()
        outFile.close()
        return outputFilePath
    }

    /**
     * Compresses a file with gzip format.
     */
    @Throws(IOException::class)
    private fun compressGzipFile(fileToCompressPath: String, compressedFilePath: String): File {

        val fIn = FileInputStream(fileToCompressPath)
        val fOut = FileOutputStream(compressedFilePath)
        val gZIPOutputStream = GZIPOutputStream(fOut)

        // Data is copied in 10000-byte chunks. read returns -1 at end of file, and a short final
        // chunk writes only as many bytes as were read.
        val buffer = ByteArray(10000)
        var length = fIn.read(buffer)
        while (length != -1) {
            gZIPOutputStream.write(buffer, 0, length)
            length = fIn.read(buffer)
        }

        // The gzip stream must be closed before fOut so it can write its trailer into the
        // still-open file. Closing it also closes fOut, which makes the next close a no-op.
        gZIPOutputStream.close()
        fOut.close()
        fIn.close()

        // Returns a new File for the path, so the caller can read its name and length for logging
        // and attach it to the request.
        return File(compressedFilePath)
    }
}
