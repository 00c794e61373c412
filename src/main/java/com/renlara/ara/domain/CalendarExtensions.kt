/*
 * Converts between date strings and epoch-millisecond Longs with SimpleDateFormat patterns, and
 * offers three patterns as constants. Each call builds its own formatter, and failures come back
 * as LONG_ZERO or STRING_EMPTY instead of being thrown.
 */
package com.renlara.ara.domain

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object CalendarExtensions {

    private const val UTC = "UTC"
    /**
     * The 'Z' is a quoted literal, so no zone is read from the text; UTC applies only through the
     * time zone that parseDate sets.
     */
    const val CALENDAR_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val CALENDAR_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
    const val CALENDAR_FORMAT_DD_MM_YYYY = "dd/MM/yyyy"

    /**
     * Reads the text as UTC, so parseDate("2020-01-02", CALENDAR_FORMAT_YYYY_MM_DD) gives
     * 1577923200000. Any exception, such as unparseable text or a bad pattern, returns 0, which is
     * the same value the epoch instant itself yields.
     */
    fun parseDate(date: String, format: String): Long {
        with(SimpleDateFormat(format, Locale.getDefault())) {
            this.timeZone = TimeZone.getTimeZone(UTC)
            return try {
                this.parse(date).time
            } catch (e: Exception) {
                LONG_ZERO
            }
        }
    }

    /**
     * The formatter keeps the default time zone and locale, so the UTC Calendar only fixes the
     * instant and the text is rendered in the device's zone. A bad pattern gives STRING_EMPTY.
     */
    fun parseTimestamp(timestamp: Long, format: String): String {
        return try {
            with(SimpleDateFormat(format)) {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone(UTC))
                calendar.timeInMillis = timestamp
                this.format(calendar.time)
            }
        } catch (e: Exception) {
            STRING_EMPTY
        }
    }

    /**
     * The extension and the two-argument function compile to the same JVM signature, so this
     * rename keeps them from clashing.
     */
    @JvmName("parseTimestampExtension")
    fun Long.parseTimestamp(format: String): String = parseTimestamp(this, format)
}
