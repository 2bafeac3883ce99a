/*
 * In the "coll" and "debug" build types, sends each log call both to Logcat and to a text file in
 * the cache directory; in other build types the log methods do nothing. initSession must run
 * first, because it names and creates the file that the log methods append to. Each append is
 * queued on one background thread, so the caller is not blocked. File errors are passed to Logger
 * rather than thrown.
 */
package sybevel.posteapp.postelibrary.utils

import android.content.Context
import android.util.Log
import sybevel.posteapp.postelibrary.BuildConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.net.URLEncoder
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object SessionLogger {

    private lateinit var sessionName: String

    private lateinit var sessionFile: File

    // Logging is only active for the "coll" and "debug" build types
    private val isLoggingEnabled = arrayOf("coll", "debug").contains(BuildConfig.BUILD_TYPE)

    // One thread runs the session file writes in the order they were requested.
    private val writeDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    private val gson: Gson by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .setLenient()
            .create()
    }

    /**
     * Starts a new session log file in the application's cache directory.
     * @param context - context of your application.
     */
    @JvmStatic
    fun initSession(context: Context) {
        sessionName = "session-${Calendar.getInstance().time.toLocaleString()}.txt"
        // The name is URL-encoded so characters from the date text become percent-escapes in the
        // file name, while sessionName keeps the readable form for the header.
        sessionFile = File(
            context.cacheDir, URLEncoder.encode(sessionName, "UTF-8")
        )
        try {
            // writeText replaces any file of the same name, so each session starts empty.
            sessionFile.writeText("LOG ${sessionName}\n\n\n")
        } catch (e: Exception) {
            Logger.logException("LogHelper2", e.message, e)
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, message: String?) {
        if(isLoggingEnabled) {
            Log.v(tag, message ?: "null")
            writeToSessionFile("v", tag, message ?: "null")
        }
    }

    @JvmStatic
    fun logError(tag: String, error: String?) {
        if(isLoggingEnabled) {
            Log.e(tag, error ?: "null")
            writeToSessionFile("e", tag, error ?: "null")
        }
    }

    @JvmStatic
    fun logException(tag: String, error: String?, e: Throwable) {
        if(isLoggingEnabled) {
            Log.e(tag, error ?: "null", e)
            // Only the message reaches the session file; the stack trace goes to Logcat alone.
            writeToSessionFile("e", tag, error ?: "null")
        }
    }

    @JvmStatic
    fun logDebug(tag: String, message: String?) {
        if(isLoggingEnabled) {
            Log.d(tag, message ?: "null")
            writeToSessionFile("d", tag, message ?: "null")
        }
    }

    private fun writeToSessionFile(level: String, tag: String, message: String) {
        CoroutineScope(writeDispatcher).launch {
            try {
                // Each entry is two lines: the timestamp, then tag and message separated by a tab.
                // If initSession has not run, reading sessionFile throws here and the catch hands
                // the error to Logger.
                sessionFile.appendText("${Calendar.getInstance().time.toLocaleString()}\n$tag:\t${message}\n")
            } catch (e: Exception) {
                Logger.logException("LogHelper2", e.message, e)
            }
        }
    }
}
