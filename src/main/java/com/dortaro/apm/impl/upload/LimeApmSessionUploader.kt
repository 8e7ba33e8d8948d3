/*
 * Sends a persisted session to the ApmService endpoint chosen by the session's app name. It then
 * uses the HTTP response to decide whether the stored file is deleted and whether the upload
 * should be retried.
 */
package com.dortaro.apm.impl.upload

import com.dortaro.apm.Session
import com.dortaro.apm.impl.ApmService
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.FAILURE
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.RETRY
import com.dortaro.apm.impl.upload.LimeApmSessionUploader.UploadResult.SUCCESS
import java.net.HttpURLConnection
import timber.log.Timber

class LimeApmSessionUploader(
    private val apmService: ApmService,
    private val sessionPersistenceManager: SessionPersistenceManager
) {

  suspend fun upload(sessionId: String): UploadResult {
    // If the file cannot be parsed, the method returns FAILURE without a network call and leaves
    // the file in place.
    val session = sessionPersistenceManager.retrieveSession(sessionId) ?: return FAILURE
    Timber.d("uploading session: ${session.sessionId}")
    // Any app name other than these two throws, so the exception leaves upload instead of becoming
    // a result.
    val response = when (session.appName) {
      "rider" -> apmService.postRiderSession(session)
      "supply" -> apmService.postSupplySession(session)
      else -> throw IllegalStateException("APM initialized in unsupported app!")
    }
    // 401 and 422 count as final along with success. For example, a 422 deletes the file and
    // returns FAILURE, while a 500 keeps the file and returns RETRY.
    val deleteSession = response.isSuccessful ||
        response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ||
        response.code() == RESPONSE_CODE_UNPROCESSABLE_ENTITY
    if (deleteSession) {
      sessionPersistenceManager.deleteSession(session)
    }
    return when {
      response.isSuccessful -> SUCCESS
      deleteSession -> FAILURE
      else -> RETRY
    }
  }

  enum class UploadResult { SUCCESS, RETRY, FAILURE }

  companion object {
    private const val RESPONSE_CODE_UNPROCESSABLE_ENTITY = 422
  }
}
