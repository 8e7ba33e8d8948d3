/*
 * Declares accessors returning the session uploader and the session persistence manager.
 */
package com.dortaro.apm.impl

import com.dortaro.apm.impl.upload.LimeApmSessionUploader
import com.dortaro.apm.impl.upload.SessionPersistenceManager

interface LimeApmEntryPoint {
    fun limeApmSessionUploader(): LimeApmSessionUploader
    fun sessionPersistenceManager(): SessionPersistenceManager
}
