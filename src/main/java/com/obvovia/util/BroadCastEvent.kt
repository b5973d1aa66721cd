package com.obvovia.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// In-app event bus: AudioAlarmService collects the audio alarm events sent from anywhere in the app
object BroadCastEvent {
    private val mAudioAlarmEvents = MutableSharedFlow<AudioAlarmEvent>(extraBufferCapacity = 16)

    val audioAlarmEvents: SharedFlow<AudioAlarmEvent> = mAudioAlarmEvents.asSharedFlow()

    fun sendAudioAlarmEvent(event: AudioAlarmEvent) {
        mAudioAlarmEvents.tryEmit(event)
    }
}
