/*
 * Home-screen widget provider that draws a header with today's date and hands its event list to
 * CalendarWidgetService through a remote adapter. Both onEnabled and onUpdate go through
 * updateWidget, which rebuilds each widget and then asks the list to reload its data. onUpdate
 * also re-arms the periodic update alarm. Other code calls notifyWidgetDataChanged to reload the
 * list rows and to trigger a full update broadcast.
 */
package com.obvovia.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.sync.AlarmSchedulerService
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CalendarWidget : AppWidgetProvider() {

    /**
     * onEnabled receives no widget ids, so it looks up every instance of this provider itself.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Log.d("CalendarWidget", "onEnabled")
        if (context != null) {
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            val mWidgetIds = mAppWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidget::class.java))
            updateWidget(context, mAppWidgetManager, mWidgetIds)
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.d("CalendarWidget", "onUpdate")
        updateWidget(context, appWidgetManager, appWidgetIds)
        context?.let { AlarmSchedulerService.startWidgetUpdateAlarm(it) }
    }

    /**
     * Does nothing when appWidgetIds is null. The same click intent and request code are reused
     * for every widget.
     */
    private fun updateWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds?.forEach {
            val mActivityIntent = Intent(context, MainActivity::class.java)
            mActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val mPendingIntent = PendingIntent.getActivity(context, 777, mActivityIntent, PendingIntent.FLAG_IMMUTABLE)
            // Construct the RemoteViews object
            val remoteViews = RemoteViews("com.obvovia", R.layout.widget_layout)
            remoteViews.setOnClickPendingIntent(R.id.widgetRoot, mPendingIntent)

            // Set up the collection
            val svcIntent = Intent(context, CalendarWidgetService::class.java)
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
            // Intent comparison ignores extras, so storing the intent's own URI form as its data
            // makes each widget id a distinct service intent.
            svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
            remoteViews.setRemoteAdapter(R.id.listEvents, svcIntent)

            // The date text and colors are read at update time, so a change of format or colors
            // appears only after the next update.
            val currentDay = LocalDate.now().format(DateTimeFormatter.ofPattern(FormatUtils.getWidgetDateFormatPattern(), Constants.getCurrentCountry()))
            remoteViews.setTextViewText(R.id.tvTodayText, currentDay)
            remoteViews.setTextColor(R.id.tvTodayText, CustomizationHelper.getFontColor(context))
            remoteViews.setInt(R.id.tvTodayText, "setBackgroundColor", CustomizationHelper.getBackgroundColor(context))

            appWidgetManager?.updateAppWidget(it, remoteViews)
        }

        // Makes the list factory's onDataSetChanged run, so the rows reload after the views are
        // replaced.
        appWidgetIds?.let { appWidgetManager?.notifyAppWidgetViewDataChanged(it, R.id.listEvents) }
    }

    companion object {
        fun notifyWidgetDataChanged(context: Context) {
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            val mWidgetIds = mAppWidgetManager.getAppWidgetIds(ComponentName(context, CalendarWidget::class.java))
            mAppWidgetManager.notifyAppWidgetViewDataChanged(mWidgetIds, R.id.listEvents);
            // Broadcasting the update action to this provider runs onUpdate for all ids. That
            // refreshes the header date and colors and restarts the alarm.
            val intent = Intent(context, CalendarWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, mWidgetIds)
            context.sendBroadcast(intent)
        }
    }
}
