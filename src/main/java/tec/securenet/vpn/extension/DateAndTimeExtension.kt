/*
 * Date helpers that use the device's default time zone and locale. They format the current date to
 * a day-level string and, where a time is needed, parse it back to get midnight or a clock time
 * today.
 */
package tec.securenet.vpn.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 判断日期是否是今天
 * */
fun Long.isToday() : Boolean {
    // Only the year, month and day text is compared, so any two times on the same calendar day
    // match.
    val formatter = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
    val targetDateString = formatter.format(this)
    val todayDateString = formatter.format(Date())
    return targetDateString == todayDateString
}

/**
 * 将时间参数转为hh:mm格式字符串
 * @param hour 小时
 * @param minute 分钟
 * */
fun formatHourAndMinute(hour: Int, minute: Int): String {
    val hourString = String.format("%02d", hour)
    val minuteString = String.format("%02d", minute)

    return "$hourString:$minuteString"
}

/**
 * 将小时和分钟转换为日期加具体时间
 *
 * @param hour 小时
 * @param minute 分钟
 * @return 日期对象
 */
fun convertHourAndMinuteToDate(hour: Int, minute: Int): Date? {
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val time = formatHourAndMinute(hour, minute)
        // 获取当前日期
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // Example: hour 9 and minute 5 become today's date plus 09:05, which is parsed to a Date
        // at that minute. A parse failure returns null.
        val dateString = "$currentDate $time"
        format.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

/**
 * 获取格式化的后的时间
 * */
fun formatLogTime(timeMillis: Long): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    return format.format(timeMillis)
}

/**
 * 获取今日的0点时间
 * */
fun getStartTimeOfToday(): Long {
    return try {
        val now = Date()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val nowFormat = format.format(now)
        // Parsing a day-only string gives midnight at the start of today. If parsing fails, the
        // result is 0.
        return format.parse(nowFormat)?.time ?: 0
    } catch (e: Exception) {
        0
    }
}

/**
 * 获取今日的结束时间
 * */
fun getEndTimeOfToday():Long {
    return try {
        val now = Date()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val nowFormat = format.format(now)
        // Adds one day in milliseconds minus 1 to midnight, giving the last millisecond of today.
        return (format.parse(nowFormat)?.time ?: 0L) + 86400000 - 1
    } catch (e:Exception) {
        0
    }
}

fun Long.secondToMinute() : Long {
    // Integer division truncates, so 119 seconds gives 1 minute.
    return this / 60
}

fun Long.minuteToSecond(): Long {
    return this * 60
}
