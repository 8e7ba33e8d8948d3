/*
 * Stores each session as JSON in its own file, named by session id, under apm/session/ in the
 * app's private files directory, and reads, deletes and ages out those files. persistSession
 * writes with the same Moshi Session adapter that retrieveSession reads with. Files are found only
 * by id plus .json, so ids must be usable as file names, and two sessions with the same id share
 * one file.
 */
package com.dortaro.apm.impl.upload

import android.content.Context
import com.dortaro.apm.Session
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SessionPersistenceManager(private val context: Context, private val moshi: Moshi) {

  @Throws(IOException::class)
  fun persistSession(session: Session): File {
    val sessionJson = moshi.adapter(Session::class.java).toJson(session)

    val sessionFileDirectory = File(context.filesDir, SESSION_FILE_DIRECTORY)
    // The result of mkdirs is ignored; if the directory cannot be created, createNewFile or
    // writeText throws IOException.
    sessionFileDirectory.mkdirs()
    val sessionFile =
        File(sessionFileDirectory, getSessionFileName(session.sessionId))
    // createNewFile does nothing when the file already exists, and writeText then overwrites it,
    // so persisting the same id twice keeps only the latest session.
    sessionFile.createNewFile()
    sessionFile.writeText(sessionJson)
    return sessionFile
  }

  fun retrieveSession(sessionId: String): Session? {
    val sessionFileDirectory = File(context.filesDir, SESSION_FILE_DIRECTORY)
    val sessionFile = File(sessionFileDirectory, getSessionFileName(sessionId))
    // readText runs before the try, so an exception from reading the file reaches the caller. Only
    // errors raised while parsing are caught and turned into null.
    val json = sessionFile.readText()
    return try {
      moshi.adapter(Session::class.java).fromJson(json)
    } catch (e: JsonDataException) {
      Timber.e(e)
      null
    } catch (e: IOException) {
      Timber.e(e)
      null
    }
  }

  fun deleteSession(session: Session) {
    deleteSession(session.sessionId)
  }

  /**
   * Returns false when the file did not exist or could not be removed; the Session overload
   * discards this result.
   */
  fun deleteSession(sessionId: String): Boolean {
    val sessionFileDirectory = File(context.filesDir, SESSION_FILE_DIRECTORY)
    val sessionFile = File(sessionFileDirectory, getSessionFileName(sessionId))
    return sessionFile.delete()
  }

  /**
   * listFiles returns null when the directory does not exist, and then nothing happens. With a
   * retention of 7 days, any file last modified more than 604,800,000 ms ago is deleted.
   */
  fun cleanupOldSessions(retentionPeriodInDays: Long) {
    val sessionFileDirectory =
        File(context.filesDir, SESSION_FILE_DIRECTORY).listFiles() ?: return
    val now = System.currentTimeMillis()
    val retentionPeriod = TimeUnit.DAYS.toMillis(retentionPeriodInDays)
    for (file in sessionFileDirectory) {
      if (now - file.lastModified() > retentionPeriod){
        file.delete()
      }
    }
  }

  private fun getSessionFileName(sessionId: String) = "$sessionId.json"

  companion object {
    private const val SESSION_FILE_DIRECTORY = "apm/session/"
  }
}
