/*
 * Converts the Java-time values used by the entities to and from what Room stores: times as "h:m
 * a" text, dates as epoch milliseconds at UTC midnight, and weekdays as enum names, with null
 * always mapped to null.
 */
package com.obvovia.database

import androidx.room.TypeConverter
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class DBConverters
{
	@TypeConverter
	fun localTimeFromTimestamp(value: String?): LocalTime?
	{
		return if (value == null) null else {
			var time = value.uppercase(Locale.US)
			// Text is uppercased first and a trailing AM or PM picks the 12-hour pattern, so "8:5
			// pm" and "20:5" both give 20:05; text matching neither pattern makes parse throw.
			val formatter = if (time.endsWith("AM", true) || time.endsWith("PM", true)) {
                DateTimeFormatter.ofPattern("h:m a", Locale.US)
            } else {
                DateTimeFormatter.ofPattern("H:m", Locale.US)
            }

			LocalTime.parse(time, formatter)
		}
	}

	@TypeConverter
	fun timestampFromLocalTime(value: LocalTime?): String?
	{
		return if (value == null) null else {
			// Minutes are not zero-padded, so 20:05 is stored as "8:5 PM", which the reader above
			// parses back.
			value.format(DateTimeFormatter.ofPattern("h:m a", Locale.US))
		}
	}

	@TypeConverter
	fun localDateFromTimestamp( date: Long?): LocalDate?
	{
		return if (date == null) null else 
		{
			// Only the UTC calendar date is kept, so every millis value within one UTC day gives
			// the same date.
			val zoneID = ZoneId.of("UTC+0")
			val instant = Instant.ofEpochMilli(date)
			val localDateTime = LocalDateTime.ofInstant(instant, zoneID)
			val zonedDateTime = ZonedDateTime.of(localDateTime, zoneID)

			LocalDate.of(zonedDateTime.year, zonedDateTime.monthValue, zonedDateTime.dayOfMonth)
		}
	}

	@TypeConverter
	fun timestampFromLocalDate(date: LocalDate?): Long?
	{
		return if (date == null) null else 
		{
			val zoneID = ZoneId.of("UTC+0")
			val day = LocalTime.of(0, 0, 0, 0)
			// Midnight UTC is stored, which is the inverse of the reader above.
			val zonedDateTime = ZonedDateTime.of(date, day, zoneID)

			zonedDateTime.toInstant().toEpochMilli()
		}
	}

	@TypeConverter
	fun dayFromDayOfWeek(day: String?): DayOfWeek?
	{
		// valueOf needs the exact enum name, such as "MONDAY", which dayNameFromDayOfWeek writes;
		// other text throws.
		return if (day == null) null else DayOfWeek.valueOf(day)
	}

	@TypeConverter
	fun dayNameFromDayOfWeek(day: DayOfWeek?): String?
	{
		return if (day == null) null else day.name
	}
}
