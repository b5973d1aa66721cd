package com.obvovia.util

import java.util.concurrent.atomic.AtomicInteger

// A new id for each notification, so that one does not replace another
object NotificationID {
    private val counter = AtomicInteger(0)

    fun getID(): Int = counter.incrementAndGet()
}
