// Stand-in for audio_service's media service (com.ryanheise.audioservice.AudioService): flag v and notification g().
package com.ryanheise.audioservice

import android.app.Notification
import android.app.Service
import android.content.Intent

class AudioService : Service() {
    var v = false

    fun g() = Notification()

    override fun onBind(intent: Intent?) = null
}
