/*
 * Fetches ad preferences for the current country and saves them through CustomizationHelper, using
 * a primary backend first and a fallback backend second. doWork calls loadAdPrefsFromWebAPI, which
 * moves on to loadAdPrefsFromSecondWebAPI on a non-2xx response or any exception. Both routes hand
 * the body to saveAdPrefs, which stores it only when every field is present. doWork then reports
 * success or failure to CustomizationHelper and releases the context.
 */
package com.obvovia.sync

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.web.AdPrefsGsonModel
import com.obvovia.web.CalendarAPI
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UpdateAdPrefsWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Nullable so that doWork can clear it after reporting; saveAdPrefs runs before that, so it
     * still sees the context.
     */
    private var mContext: Context? = context
    /**
     * One lenient Gson instance backs both Retrofit converters, so the two backends parse bodies
     * the same way.
     */
    private val mGson = GsonBuilder()
        .setLenient()
        .create()
    /**
     * The base URL comes from a system property when one is set, otherwise from the built-in
     * default; the fallback client below follows the same rule.
     */
    private val mPrimaryRetrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.primary", "https://app.primary-backend.example/www/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mFallbackRetrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.fallback", "https://app.fallback-backend.example/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mPrimaryCalendarAPI = mPrimaryRetrofit.create(CalendarAPI::class.java)
    private val mFallbackCalendarAPI = mFallbackRetrofit.create(CalendarAPI::class.java)


    override fun doWork(): Result {
        Log.d(TAG, "doWork")

        val result = loadAdPrefsFromWebAPI()

        // WorkManager's Result.success() compares by output data, so this is true only for a
        // success with no output data, which is what both loaders return.
        CustomizationHelper.onFetchAdminEventsStatus(mContext, result == Result.success())
        mContext = null

        return result
    }

    private fun loadAdPrefsFromWebAPI(): Result {
        Log.d(TAG, "loadAdPrefsFromWebAPI")

        val call = mPrimaryCalendarAPI.sendAdMobRequest(Constants.currentCountry.country)

        return try {
            val response = call.execute()
            // Success here depends only on the HTTP status; saveAdPrefs silently skips a null or
            // incomplete body, and the worker still returns success.
            if (response.isSuccessful) {
                Log.d(TAG, "response1 - successful")
                saveAdPrefs(response.body())
                Result.success()
            } else {
                loadAdPrefsFromSecondWebAPI()
            }

        } catch (e: Exception) {
            // Any exception, such as a network error or a conversion failure, moves on to the
            // fallback request instead of failing the work.
            loadAdPrefsFromSecondWebAPI()
        }
    }

    /**
     * Last attempt: its outcome is final, so a failure here becomes Result.failure() with no
     * further retry in this class.
     */
    private fun loadAdPrefsFromSecondWebAPI(): Result {
        val call = mFallbackCalendarAPI.sendAdMobRequest(Constants.currentCountry.country)

        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                Log.d(TAG, "response - successful")
                saveAdPrefs(response.body())
                Result.success()
            } else {
                val error = response.errorBody()
                Log.e(TAG, "Response to adPrefsTry2 was unsuccessful: ${error?.string()}")
                Result.failure()
            }

        } catch (e: Exception) {
            System.out.print(e.message)
            Result.failure()
        }

    }

    private fun saveAdPrefs(adPrefs: AdPrefsGsonModel?) {
        Log.d(
            TAG, "saving ad prefs:\n"
                + adPrefs?.app_id + "\n"
                + adPrefs?.banner_ad_id + "\n"
                + adPrefs?.banner_status + "\n"
                + adPrefs?.inertial_ads_id + "\n"
                + adPrefs?.inertial_status + "\n"
                + adPrefs?.id
        )
        try {
            val adPrefsAppId = adPrefs?.app_id
            val adPrefsBannerId = adPrefs?.banner_ad_id
            // Status strings are parsed as base-10 ints, and a missing value becomes -1: "1" gives
            // 1, and null gives -1, which the check below rejects.
            val adPrefsBannerStatus = adPrefs?.banner_status?.toInt(10) ?: (-1)
            val adPrefsInterstitialId = adPrefs?.inertial_ads_id
            val adPrefsInterstitialStatus = adPrefs?.inertial_status?.toInt(10) ?: (-1)
            // All five values must be present and the statuses must be at least 0, or nothing is
            // saved and the old preferences stay as they are.
            if (adPrefsAppId != null && adPrefsBannerId != null && adPrefsBannerStatus > (-1) &&
                adPrefsInterstitialId != null && adPrefsInterstitialStatus > (-1)) {
                CustomizationHelper.setAdsPref(adPrefsAppId, adPrefsBannerId, adPrefsBannerStatus,
                    adPrefsInterstitialId, adPrefsInterstitialStatus, mContext)

            }
        } catch (e: Exception) {
            // A non-numeric status such as "on" makes toInt throw NumberFormatException, which
            // ends here, so nothing is saved.
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "UpdateAdPrefsWorker"
    }
}
