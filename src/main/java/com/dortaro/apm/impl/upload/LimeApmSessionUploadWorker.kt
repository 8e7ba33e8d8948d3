/*
 * Runs as WorkManager background work that uploads one stored session, identified by the
 * session_id string in the work's input data. It maps the uploader's result onto WorkManager's
 * success, retry or failure outcome. The uploader comes from a Hilt entry point that is looked up
 * only on first use.
 */
package com.dortaro.apm.impl.upload

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dortaro.apm.impl.LimeApmEntryPoint
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.FAILURE
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.RETRY
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.SUCCESS
import dagger.hilt.android.EntryPointAccessors

class LimeApmSessionUploadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

  private var entryPoint: LimeApmEntryPoint? = null

  override suspend fun doWork(): Result {
    // Without a session id there is nothing that a retry could upload, so the work fails
    // permanently.
    val sessionId = inputData.getString(DATA_KEY_SESSION_ID) ?: return Result.failure()
    val uploader = getEntryPoint(applicationContext).limeApmSessionUploader()
    return when (uploader.upload(sessionId)) {
      SUCCESS -> Result.success()
      RETRY -> Result.retry()
      FAILURE -> Result.failure()
    }
  }

  /**
   * Each worker instance looks up the entry point once and reuses the cached field on later calls.
   */
  private fun getEntryPoint(context: Context): LimeApmEntryPoint {
    if (entryPoint == null) {
      entryPoint = EntryPointAccessors.fromApplication(context, LimeApmEntryPoint::class.java)
    }
    return checkNotNull(entryPoint)
  }

  companion object {
    /**
     * Whoever enqueues this work must put the session id into the input data under this key.
     */
    const val DATA_KEY_SESSION_ID = "session_id"
  }
}
