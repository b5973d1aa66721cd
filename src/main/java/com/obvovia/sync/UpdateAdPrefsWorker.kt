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

    private var mContext: Context? = context
    private val mGson = GsonBuilder()
        .setLenient()
        .create()
    private val mRetrofit4 = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.primary", "https://app.primary-backend.example/www/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mRetrofit5 = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.fallback", "https://app.fallback-backend.example/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mCalendarAPI4 = mRetrofit4.create(CalendarAPI::class.java)
    private val mCalendarAPI5 = mRetrofit5.create(CalendarAPI::class.java)


    override fun doWork(): Result {
        Log.d(TAG, "doWork")

        val result = loadAdPrefsFromWebAPI()

        CustomizationHelper.onFetchAdminEventsStatus(mContext, result == Result.success())
        mContext = null

        return result
    }

    private fun loadAdPrefsFromWebAPI(): Result {
        Log.d(TAG, "loadAdPrefsFromWebAPI")

        val call = mCalendarAPI4.sendAdMobRequest(Constants.currentCountry.country)

        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                Log.d(TAG, "response1 - successful")
                saveAdPrefs(response.body())
                Result.success()
            } else {
                loadAdPrefsFromSecondWebAPI()
            }

        } catch (e: Exception) {
            loadAdPrefsFromSecondWebAPI()
        }
    }

    private fun loadAdPrefsFromSecondWebAPI(): Result {
        val call = mCalendarAPI5.sendAdMobRequest(Constants.currentCountry.country)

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
            val adPrefsBannerSt = adPrefs?.banner_status?.toInt(10) ?: (-1)
            val adPrefsInertialId = adPrefs?.inertial_ads_id
            val adPrefsInertialSt = adPrefs?.inertial_status?.toInt(10) ?: (-1)
            if (adPrefsAppId != null && adPrefsBannerId != null && adPrefsBannerSt > (-1) &&
                adPrefsInertialId != null && adPrefsInertialSt > (-1)) {
                CustomizationHelper.setAdsPref(adPrefsAppId, adPrefsBannerId, adPrefsBannerSt,
                    adPrefsInertialId, adPrefsInertialSt, mContext)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "UpdateAdPrefsWorker"
    }
}
