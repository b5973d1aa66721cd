/*
 * Keeps the app's settings in the default SharedPreferences and turns their changes into typed
 * callbacks. The companion's static getters and setters read and write keyed values such as theme,
 * time format, colors, fonts, ad ids, sync flags and timestamps, and return a fixed default when a
 * value is absent. An instance bridges stored values to the UI: after registerPrefListener, a
 * change to one of the handled keys is re-read through the matching getter and passed to the
 * CustomizationListener. The color setters and the time-format branch also ask CalendarWidget to
 * refresh.
 */
package com.obvovia.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.preference.PreferenceManager
import com.obvovia.R
import com.obvovia.widget.CalendarWidget
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * The instance registers itself as the change listener, so it must stay strongly referenced while
 * callbacks are wanted, because SharedPreferences keeps its registered listeners only weakly.
 */
class CustomizationHelper(
    customizationListener: CustomizationListener,
    private val mContext: Context?
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Every dispatch goes through a safe call, so a null listener turns each preference change
     * into a no-op.
     */
    private var mListener: CustomizationListener? = customizationListener

    /**
     * Value-carrying callbacks receive data already decoded by the companion getters, such as a
     * parsed color Int or a DayOfWeek. Implementers of the no-argument callbacks must re-read
     * whatever they need.
     */
    interface CustomizationListener {
        fun onSubStatusChanged(status: Boolean)
        fun onThemeChanged()
        fun onFontSizeChanged()
        fun onTextFontChanged(font: String)
        fun onShowWeekNumberChanged(state: Boolean)
        fun onBackgroundColorChanged(color: Int)
        fun onTextColorChanged(color: Int)
        fun onEventColorChanged(color: Int)
        fun onFirstWeekDayChanged(day: DayOfWeek?)
        fun onBackgroundImageChanged(file: Uri?)
        fun onTimeFormatChanged()
        fun onAdmobPrefsChanged()
        fun onRewardWatchedStatusChanged(status: Boolean)
    }

    /**
     * Pair this with unregisterPrefListener. Between the two calls, any write to the default
     * preferences, including the companion setters, reaches onSharedPreferenceChanged.
     */
    fun registerPrefListener() {
        PreferenceManager.getDefaultSharedPreferences(mContext)
            ?.registerOnSharedPreferenceChangeListener(this)
    }

    fun unregisterPrefListener() {
        PreferenceManager.getDefaultSharedPreferences(mContext)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Each handled key maps to one callback whose value is re-read through a companion getter, not
     * taken from sharedPreferences. For example, setBackgroundColor("00FF00") stores "#00FF00",
     * and this method then passes the listener getBackgroundColor's parsed Int 0xFF00FF00. Keys
     * not listed, such as the interstitial id or the sync flags, fall into the empty else branch,
     * as does a null key.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Log.d(TAG, " pref $key was changed")
        when (key) {
            PREF_THEME -> mListener?.onThemeChanged()
            PREF_SUB -> mListener?.onSubStatusChanged(getSubStatus(mContext))
            PREF_SHOW_WEEK_NUMBERS -> mListener?.onShowWeekNumberChanged(getShowWeekNumber(mContext))
            // Time format is the only key here that also notifies CalendarWidget; the color
            // setters notify it themselves after writing.
            PREF_TIME_FORMAT -> {
                mListener?.onTimeFormatChanged()
                mContext?.let { CalendarWidget.notifyWidgetDataChanged(it) }
            }
            PREF_FONT -> mListener?.onTextFontChanged(getFontPref(mContext))
            PREF_ADMOB_BANNER_ID -> mListener?.onAdmobPrefsChanged()
            // The callback reports whether the reward is still inside its 24-hour window, not just
            // that the key changed. The removal done by updateRewardWatchedStatus also arrives
            // here and reports false.
            PREF_REWARD_WATCHED -> mListener?.onRewardWatchedStatusChanged(isRewardActive(mContext))
            PREF_COLOR_BG -> mListener?.onBackgroundColorChanged(getBackgroundColor(mContext))
            PREF_FIRST_WEEK_DAY -> mListener?.onFirstWeekDayChanged(getFirstDayOfWeek(mContext))
            PREF_COLOR_EVENT -> mListener?.onEventColorChanged(getEventColor(mContext))
            PREF_CALENDAR_PHOTO -> mListener?.onBackgroundImageChanged(getBackgroundImage(mContext))
            PREF_COLOR_FONT -> mListener?.onTextColorChanged(getFontColor(mContext))
            else -> {
            }
        }
    }

    companion object {
        const val TAG = "CustomizationHelper"

        /**
         * These key names are what is stored on disk; renaming one leaves values already saved
         * under the old name unread.
         */
        const val PREF_THEME = "prefTheme"
        const val PREF_SUB = "prefSub"
        const val PREF_TIME_FORMAT = "prefTimeFormat"
        const val PREF_FONT = "font"
        /**
         * The value under this key is an epoch-millisecond time, not a flag; isRewardActive
         * interprets it.
         */
        const val PREF_REWARD_WATCHED = "rewardWatchedAt"
        const val PREF_COLOR_BG = "colorBg"
        const val PREF_COLOR_EVENT = "colorEvent"
        const val PREF_COLOR_FONT = "colorFont"
        const val PREF_FIRST_WEEK_DAY = "firstWeekDay"
        const val PREF_SHOW_WEEK_NUMBERS = "showWeekNumbers"
        const val PREF_CALENDAR_PHOTO = "calendarPhoto"
        const val PREF_ADMOB_BANNER_ID = "admobBannerId"
        const val PREF_ADMOB_INTERSTITIAL_ID = "admobInterstitialId"
        const val PREF_ADMOB_INTERSTITIAL_STATUS = "admobInterstitialStatus"
        const val PREF_ADMOB_BANNER_STATUS = "admobBannerStatus"
        const val PREF_APP_ID = "admobAppId"
        const val PREF_SYNC_BD_EVENTS = "syncBirthdayEvents"
        const val PREF_SYNC_GOOGLE_EVENTS = "syncGoogleEvents"

        /**
         * The holiday update and exit keys below also hold epoch milliseconds, with -1 returned by
         * their getters when nothing was stored.
         */
        const val PREF_HOLIDAYS_LAST_UPDATE = "holidaysLastUpdate"
        const val PREF_ALARM_SOUND = "alarmSound"
        const val PREF_ALARM_SOUND_TITLE = "alarmSoundTitle"
        const val PREF_IS_FIRST_RUN = "isFirstRun"
        const val PREF_FETCH_ADMIN_EVENTS_FAILED = "pref_fetch_admin_events_failed"
        const val PREF_EXIT_TIMESTAMP = "prefExit"

        /**
         * Returns 0 both when nothing is stored and when no preferences object is available.
         */
        fun getTheme(context: Context?): Int {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getInt(PREF_THEME, 0)
                ?: 0
        }

        /**
         * commit writes synchronously and its Boolean result is ignored; a registered helper then
         * receives onThemeChanged.
         */
        fun setTheme(themeId: Int, context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putInt(PREF_THEME, themeId)?.commit()
        }

        /**
         * Falls back to the pattern "HH:mm" when no format has been saved.
         */
        fun getTimeFormat(context: Context?): String {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getString(PREF_TIME_FORMAT, "HH:mm")
                ?: "HH:mm"
        }

        fun setTimeFormat(context: Context?, format: String) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putString(PREF_TIME_FORMAT, format)?.commit()
        }

        fun getExitLastTime(context: Context?): Long {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong(PREF_EXIT_TIMESTAMP, -1) ?: -1
        }

        /**
         * Stores the wall-clock time of the call from System.currentTimeMillis, not a value passed
         * in.
         */
        fun setExitLastTime(context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putLong(PREF_EXIT_TIMESTAMP, System.currentTimeMillis())?.commit()
        }

        /**
         * With a null context nothing is written.
         */
        fun setSubStatus(status: Boolean, context: Context?) {
            context?.let {
                PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                    ?.putBoolean(PREF_SUB, status)?.commit()
            }
        }

        /**
         * A null context or a missing key both yield false.
         */
        fun getSubStatus(context: Context?): Boolean {
            if (context == null) return false
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_SUB, false)
        }

        /**
         * Removes the stored reward time only once isRewardActive says it has expired, so later
         * reads see the -1 sentinel; an active reward is left untouched. apply persists
         * asynchronously, but the in-memory removal is done before it returns.
         */
        fun updateRewardWatchedStatus(context: Context?) {
            context?.apply {
                if (!isRewardActive(this)) {
                    PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                        ?.remove(PREF_REWARD_WATCHED)?.apply()
                }
            }
        }

        fun setRewardWatched(context: Context?) {
            // Only the instant of this time is stored, so the zone used here does not affect the
            // later comparison.
            val now = ZonedDateTime.of(LocalDate.now(), LocalTime.now(), ZoneId.systemDefault())
            context?.apply {
                PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                    ?.putLong(PREF_REWARD_WATCHED, now.toInstant().toEpochMilli())?.commit()
            }
        }

        /**
         * The context is not read; the result is true in every case.
         */
        fun shouldShowExitDialog(context: Context?): Boolean {
            return true;
        }

        /**
         * A reward counts as active while the current moment is before the saved moment plus 24
         * hours. For example, a reward saved at 09:00 stays active through 08:59:59.999 the next
         * day and is inactive from 09:00, since isBefore is false on equality.
         */
        fun isRewardActive(context: Context?): Boolean {
            val now = ZonedDateTime.of(LocalDate.now(), LocalTime.now(), ZoneId.systemDefault())
            context?.apply {
                val savedDateTime = PreferenceManager.getDefaultSharedPreferences(this)
                    ?.getLong(PREF_REWARD_WATCHED, -1) ?: -1
                // Any stored value from 0 upward is treated as a real time; -1 means never set.
                // plusHours on a ZonedDateTime moves along the instant timeline, so the window is
                // 24 elapsed hours even across a daylight-saving change.
                if (savedDateTime > -1) return now.isBefore(
                    ZonedDateTime.of(
                        LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(savedDateTime),
                            ZoneId.systemDefault()
                        ), ZoneId.systemDefault()
                    ).plusHours(24)
                )
            }
            // Reached when the context is null or no reward time is stored.
            return false
        }

        fun setAlarmSoundTitle(title: String, context: Context?) {
            setStringPref(context, title, PREF_ALARM_SOUND_TITLE)
        }

        fun getAlarmSoundTitle(context: Context?): String {
            // Fallback order: the saved title, then the anthem_name string resource, then an empty
            // string when there is no context.
            return getStringPref(context, PREF_ALARM_SOUND_TITLE) ?: context?.getString(R.string.anthem_name) ?: ""
        }

        fun setAlarmSound(uri: Uri, context: Context?) {
            setStringPref(context, uri.toString(), PREF_ALARM_SOUND)
        }

        /**
         * Without a saved path, or without a context, returns a fixed URI to a bundled raw
         * resource.
         */
        fun getAlarmSound(context: Context?): Uri {
            val path = getStringPref(context, PREF_ALARM_SOUND)
            if (path != null) return Uri.parse(path)
            return Uri.parse("android.resource://com.obvovia/raw/anthem_id")
        }

        /**
         * All five values go into one editor and one commit, so they are applied together rather
         * than one at a time.
         */
        fun setAdsPref(
            appId: String,
            bannerId: String,
            bannerStatus: Int,
            interstitialId: String,
            interstitialStatus: Int,
            context: Context?
        ) {
            // A null context writes nothing.
            context?.apply {
                val editor = PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                editor?.putString(PREF_APP_ID, appId)
                editor?.putString(PREF_ADMOB_BANNER_ID, bannerId)
                editor?.putInt(PREF_ADMOB_BANNER_STATUS, bannerStatus)
                editor?.putString(PREF_ADMOB_INTERSTITIAL_ID, interstitialId)
                editor?.putInt(PREF_ADMOB_INTERSTITIAL_STATUS, interstitialStatus)
                editor?.commit()
            }
        }

        /**
         * True only once all three ids are stored; the banner and interstitial status flags are
         * not checked.
         */
        fun hasAdPrefsLoaded(context: Context?): Boolean {
            return getAdmobAppId(context) != null &&
                    getBannerId(context) != null &&
                    getInterstitialId(context) != null
        }

        fun getAdmobAppId(context: Context?): String? {
            return getStringPref(context, PREF_APP_ID)
        }

        /**
         * Passing null as the id removes the key, because SharedPreferences treats putString with
         * null as remove. That would make hasAdPrefsLoaded false again.
         */
        private fun setAdmobAppId(context: Context?, id: String?) {
            setStringPref(context, id, PREF_APP_ID)
        }

        fun getBannerId(context: Context?): String? {
            return getStringPref(context, PREF_ADMOB_BANNER_ID)
        }

        private fun setBannerId(context: Context?, id: String?) {
            setStringPref(context, id, PREF_ADMOB_BANNER_ID)
        }

        fun getInterstitialId(context: Context?): String? {
            return getStringPref(context, PREF_ADMOB_INTERSTITIAL_ID)
        }

        private fun setInterstitialId(context: Context?, id: String?) {
            setStringPref(context, id, PREF_ADMOB_INTERSTITIAL_ID)
        }

        /**
         * Only the stored value 1 enables the banner; a missing key reads as 0, which disables it,
         * as does any other number.
         */
        fun isBannerEnabled(context: Context?): Boolean {
            return getIntPref(context, PREF_ADMOB_BANNER_STATUS) == 1
        }


        fun isInterstitialEnabled(context: Context?): Boolean {
            return getIntPref(context, PREF_ADMOB_INTERSTITIAL_STATUS) == 1
        }

        fun setBannerStatus(context: Context?, status: Int) {
            setIntPref(context, status, PREF_ADMOB_BANNER_STATUS)
        }

        private fun setInterstitialStatus(context: Context?, status: Int) {
            setIntPref(context, status, PREF_ADMOB_INTERSTITIAL_STATUS)
        }

        /**
         * apply persists asynchronously; a null context writes nothing.
         */
        private fun setIntPref(context: Context?, status: Int, prefName: String) {
            context?.apply {
                val editor = PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                editor?.putInt(prefName, status)
                editor?.apply()
            }
        }

        /**
         * Returns 0 for a null context or a missing key, matching the disabled meaning used by the
         * status getters.
         */
        private fun getIntPref(context: Context?, prefName: String): Int {
            if (context == null) return 0
            return PreferenceManager.getDefaultSharedPreferences(context)?.getInt(prefName, 0) ?: 0
        }

        private fun setStringPref(context: Context?, value: String?, prefName: String) {
            context?.apply {
                val editor: SharedPreferences.Editor? =
                    PreferenceManager.getDefaultSharedPreferences(this)?.edit()
                editor?.putString(prefName, value)
                editor?.apply()
            }
        }

        /**
         * Returns null both for a null context and for a missing key, so callers cannot tell the
         * two apart.
         */
        private fun getStringPref(context: Context?, prefName: String): String? {
            if (context == null) return null
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getString(prefName, null)
        }

        /**
         * -1 means the holidays were never updated. The millis are converted using the current
         * default zone, so a zone change between saving and reading shifts the returned local
         * time.
         */
        fun getHolidaysLastUpdate(context: Context?): LocalDateTime? {
            val lu = PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong(PREF_HOLIDAYS_LAST_UPDATE, -1) ?: -1
            if (lu > -1) {
                return LocalDateTime.ofInstant(Instant.ofEpochMilli(lu), ZoneId.systemDefault())
            }
            return null
        }

        fun setHolidaysLastUpdate(context: Context?, dateTime: LocalDateTime) {
            // The local date-time is interpreted in the device zone at save time and then stored
            // as epoch milliseconds.
            val lastMilli = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val editor = PreferenceManager.getDefaultSharedPreferences(context)?.edit()
            editor?.putLong(PREF_HOLIDAYS_LAST_UPDATE, lastMilli)
            editor?.apply()
        }

        /**
         * Google event sync is off until explicitly enabled.
         */
        fun getSyncGoogleEvents(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getBoolean(PREF_SYNC_GOOGLE_EVENTS, false) ?: false
        }

        fun setSyncGoogleEvents(state: Boolean, context: Context?) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context)?.edit()
            editor?.putBoolean(PREF_SYNC_GOOGLE_EVENTS, state)
            editor?.apply()
        }

        /**
         * Birthday event sync is also off by default.
         */
        fun getSyncBDEvents(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getBoolean(PREF_SYNC_BD_EVENTS, false) ?: false
        }

        fun setSyncBDEvents(state: Boolean, context: Context?) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context)?.edit()
            editor?.putBoolean(PREF_SYNC_BD_EVENTS, state)
            editor?.apply()
        }

        /**
         * The default is the colorPrimary resource when a context exists, otherwise Color.GRAY. A
         * stored string then replaces it if Color.parseColor accepts it; for example, "#80FF0000"
         * gives red at half alpha. A malformed value such as "#12" throws
         * IllegalArgumentException, and the method falls back to the default.
         */
        fun getBackgroundColor(context: Context?): Int {
            var def = Color.GRAY
            context?.resources?.let {
                def = it.getColor(R.color.colorPrimary)
            }
            val colorStr = PreferenceManager.getDefaultSharedPreferences(context)
                ?.getString(PREF_COLOR_BG, null)
            var color = def
            if (colorStr != null)
                try {
                    color = Color.parseColor(colorStr)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            return color
        }

        fun setBackgroundColor(colorCode: String, context: Context?) {
            // Only a leading "#" is added; the rest is not validated, so a bad code is stored
            // as-is and the getter falls back to its default.
            val processed = if (colorCode.startsWith("#")) colorCode else "#$colorCode"
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putString(PREF_COLOR_BG, processed)?.commit()
            // The value is committed synchronously before the widget is notified, so a widget
            // refresh reads the new color.
            context?.let { CalendarWidget.notifyWidgetDataChanged(context) }
        }

        /**
         * A null Uri removes the stored photo, so getBackgroundImage returns null; otherwise the
         * Uri's string form is saved.
         */
        fun setBackgroundImage(context: Context?, file: Uri?) {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            if (file == null) preferences?.edit()?.remove(PREF_CALENDAR_PHOTO)
                ?.apply() else preferences?.edit()
                ?.putString(PREF_CALENDAR_PHOTO, file.toString())?.apply()
        }

        /**
         * Parses back whatever string setBackgroundImage saved; null when nothing is stored.
         */
        fun getBackgroundImage(context: Context?): Uri? {
            val path =
                PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getString(PREF_CALENDAR_PHOTO, null)
            if (path != null) return Uri.parse(path)
            return null
        }

        /**
         * Resolves like getBackgroundColor: the date_font_color resource, or Color.WHITE without a
         * context, unless a parsable stored code overrides it.
         */
        fun getFontColor(context: Context?): Int {
            var def: Int = Color.WHITE
            context?.resources?.let {
                def = it.getColor(R.color.date_font_color)
            }
            val colorStr =
                PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getString(PREF_COLOR_FONT, null)
            var color = def
            if (colorStr != null)
                try {
                    color = Color.parseColor(colorStr)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            return color
        }

        /**
         * Same normalization as setBackgroundColor, followed by a widget refresh.
         */
        fun setFontColor(colorCode: String, context: Context?) {
            val processed = if (colorCode.startsWith("#")) colorCode else "#$colorCode"
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putString(PREF_COLOR_FONT, processed)?.commit()
            context?.let { CalendarWidget.notifyWidgetDataChanged(context) }
        }

        /**
         * The default is the platform holo_green_dark color, or Color.GREEN without a context; a
         * parsable stored event color overrides it.
         */
        fun getEventColor(context: Context?): Int {
            var def: Int = Color.GREEN
            context?.resources?.let {
                def = it.getColor(android.R.color.holo_green_dark)
            }
            val colorStr =
                PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getString(PREF_COLOR_EVENT, null)
            var color = def
            if (colorStr != null)
                try {
                    color = Color.parseColor(colorStr)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            return color
        }

        /**
         * Reads the same PREF_COLOR_EVENT key as getEventColor, so once an event color is saved
         * both methods return it. Only the fallback differs: the darkBlue resource, or Color.BLUE
         * without a context.
         */
        fun getAlarmedEventColor(context: Context?): Int {
            var def: Int = Color.BLUE
            context?.resources?.let {
                def = it.getColor(R.color.darkBlue)
            }
            val colorStr = PreferenceManager.getDefaultSharedPreferences(context)?.getString(PREF_COLOR_EVENT, null)
            var color = def
            if (colorStr != null)
                try {
                    color = Color.parseColor(colorStr)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            return color
        }

        /**
         * After normalizing and committing, notifies the widget; a registered helper also receives
         * onEventColorChanged.
         */
        fun setEventColor(colorCode: String, context: Context?) {
            val processed = if (colorCode.startsWith("#")) colorCode else "#$colorCode"
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putString(PREF_COLOR_EVENT, processed)?.commit()
            context?.let { CalendarWidget.notifyWidgetDataChanged(context) }
        }

        /**
         * Week numbers are hidden unless enabled.
         */
        fun getShowWeekNumber(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getBoolean(PREF_SHOW_WEEK_NUMBERS, false) ?: false
        }

        fun setShowWeekNumber(state: Boolean, context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putBoolean(PREF_SHOW_WEEK_NUMBERS, state)?.apply()
        }

        /**
         * DayOfWeek.of accepts 1 (Monday) through 7 (Sunday) and throws DateTimeException
         * otherwise. setFirstDayOfWeek stores day.value, so values written through it always
         * round-trip.
         */
        fun getFirstDayOfWeek(context: Context?): DayOfWeek {
            return DayOfWeek.of(
                PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getInt(PREF_FIRST_WEEK_DAY, Constants.WEEKDAY_START.value)
                    ?: Constants.WEEKDAY_START.value
            )
        }

        fun setFirstDayOfWeek(day: DayOfWeek, context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putInt(PREF_FIRST_WEEK_DAY, day.value)?.apply()
        }

        /**
         * Falls back to the family name "sans-serif-condensed-light" when unset.
         */
        fun getFontPref(context: Context?): String {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getString(PREF_FONT, "sans-serif-condensed-light")
                ?: "sans-serif-condensed-light"
        }

        fun setFontPref(fontFamily: String, context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putString(PREF_FONT, fontFamily)?.apply()
        }

        /**
         * Compares the stored font with the dancing_value and carrois_value string resources. Any
         * other value, including the default family, selects RobotoAppTheme. Keep this mapping in
         * step with getCurrentToolbarThemeResId.
         */
        fun getCurrentThemeResId(context: Context?): Int {
            var styleRes = R.style.RobotoAppTheme
            context ?: return styleRes
            val font = getFontPref(context)
            if (font == context.getString(R.string.dancing_value)) styleRes =
                R.style.CursiveAppTheme
            else if (font == context.getString(R.string.carrois_value)) styleRes =
                R.style.CarroisAppTheme
            return styleRes
        }

        /**
         * Toolbar counterpart of getCurrentThemeResId, using the same font comparison.
         */
        fun getCurrentToolbarThemeResId(context: Context?): Int {
            var styleRes = R.style.ToolbarRobotoTheme
            context ?: return styleRes
            val font = getFontPref(context)
            if (font == context.getString(R.string.dancing_value)) styleRes =
                R.style.ToolbarCursiveTheme
            else if (font == context.getString(R.string.carrois_value)) styleRes =
                R.style.ToolbarCarroisTheme
            return styleRes
        }

        /**
         * Stores the given status as-is under PREF_FETCH_ADMIN_EVENTS_FAILED, using apply.
         */
        fun onFetchAdminEventsStatus(context: Context?, status: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_FETCH_ADMIN_EVENTS_FAILED, status).apply()
        }

        /**
         * Reads true until onFetchAdminEventsStatus has written a value.
         */
        fun getFetchAdminEventsStatus(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getBoolean(PREF_FETCH_ADMIN_EVENTS_FAILED, true) ?: true
        }

        /**
         * Stays true until setFirstRun stores false.
         */
        fun isFirstRun(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                ?.getBoolean(PREF_IS_FIRST_RUN, true) ?: true
        }

        fun setFirstRun(context: Context?, isFirstRun: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context)?.edit()
                ?.putBoolean(PREF_IS_FIRST_RUN, isFirstRun)
                ?.apply()
        }
    }
}
