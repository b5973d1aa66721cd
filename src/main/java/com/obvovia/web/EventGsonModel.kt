package com.obvovia.web

// A holiday as the holiday server sends it (dates as yyyy-MM-dd)
data class EventGsonModel(
    val id: Long? = null,
    val title: String? = null,
    val start_date: String? = null,
    val end_date: String? = null
)
