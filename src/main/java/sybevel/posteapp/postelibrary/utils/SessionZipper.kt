/*
 * Packs the session log files of one directory into a ZIP written to a caller-supplied stream.
 */
package sybevel.posteapp.postelibrary.utils

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class SessionZipper(private val fileDest: OutputStream, private val sessionPath: File) {

    @Throws(IOException::class)
    fun writeSessionZip() {
        // The stream is finished but left open for the caller
        val zip = ZipOutputStream(fileDest)
        if (sessionPath.isDirectory) {
            // Only regular files directly inside sessionPath whose names start with "session-" are
            // added, each under its bare file name and read fully into memory; if sessionPath
            // isn't a directory nothing is written.
            sessionPath.listFiles()
                .filter { file -> file.isFile && file.name.startsWith("session-") }
                .forEach { file ->
                    val name = file.name
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(file.readBytes())
                    zip.closeEntry()
                }
            zip.finish()
        }
    }

}
