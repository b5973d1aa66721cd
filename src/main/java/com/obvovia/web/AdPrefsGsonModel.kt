package com.obvovia.web

// The ad settings the server sends for the app (statuses as "1" on, "0" off)
data class AdPrefsGsonModel(
    val id: String? = null,
    val app_id: String? = null,
    val banner_ad_id: String? = null,
    val banner_status: String? = null,
    val inertial_ads_id: String? = null,
    val inertial_status: String? = null
)
