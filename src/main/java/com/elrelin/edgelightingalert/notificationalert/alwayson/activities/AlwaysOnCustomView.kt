package com.elrelin.edgelightingalert.notificationalert.alwayson.activities

import android.app.AlarmManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import com.elrelin.edge.lighting.colors.R
import preferences.PreferenceHelper
import settings.ClockStyles
import java.util.Date

/**
 * The always-on screen: the clock in the chosen style, then date, next alarm, battery, the
 * message and the pending notifications, as the options of pref_always_on say. The options are
 * read on every draw, so invalidate() shows a changed preference.
 */
open class AlwaysOnCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Any value other than "digital" or "classic" draws the time in the default bold face.
     */
    var clockStyle = "google"
        private set
    /**
     * -1 means no battery reading has arrived yet, so the battery line is left out until
     * updateBattery runs.
     */
    private var batteryLevel = -1
    private var charging = false
    protected var notificationCount = 0
    private var icons: List<Icon> = emptyList()
    /**
     * Centre alignment makes x the middle of every text, so all lines centre on width / 2.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setStyle(style: String) {
        clockStyle = style
        invalidate()
    }

    fun updateBattery(level: Int, charging: Boolean) {
        batteryLevel = level
        this.charging = charging
        invalidate()
    }

    fun setNotifications(count: Int, icons: List<Icon>) {
        notificationCount = count
        this.icons = icons
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val prefs = PreferenceHelper.getDefaultPreferences(context)
        val density = resources.displayMetrics.density
        val x = width / 2f
        var y = height / 3f

        paint.typeface = when (clockStyle) {
            "digital" -> Typeface.MONOSPACE
            "classic" -> Typeface.SERIF
            else -> Typeface.DEFAULT_BOLD
        }
        paint.color = prefs.getInt("ao_clock_color", Color.WHITE)
        paint.textSize = 56 * density
        // The time format follows the device's 12- or 24-hour setting.
        canvas.drawText(DateFormat.getTimeFormat(context).format(Date()), x, y, paint)

        val lines = ArrayList<String>()
        if (ClockStyles.isCalendarEnable(context)) {
            lines.add(DateFormat.format("EEEE, d MMMM", Date()).toString())
        }
        // nextAlarmClock is null when no alarm is set. The alarm line then stays out even when the
        // option is on.
        val alarm = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock
        if (ClockStyles.isAlarmSet(context) && alarm != null) {
            lines.add(resources.getString(R.string.ao_next_alarm,
                DateFormat.getTimeFormat(context).format(Date(alarm.triggerTime))))
        }
        if (ClockStyles.isBatteryLevelEnable(context) && batteryLevel >= 0) {
            lines.add(resources.getString(
                if (charging) R.string.ao_battery_charging else R.string.ao_battery, batteryLevel))
        }
        // A missing or empty message adds no line.
        prefs.getString("ao_message", null)?.takeIf { it.isNotEmpty() }?.let { lines.add(it) }
        if (prefs.getBoolean("ao_notifications", false) && notificationCount > 0) {
            lines.add(resources.getString(R.string.ao_notification_count, notificationCount))
        }

        paint.typeface = Typeface.DEFAULT
        paint.color = prefs.getInt("ao_text_color", resources.getColor(R.color.summary, null))
        paint.textSize = 16 * density
        for (line in lines) {
            // y moves down before each line is drawn. For example, with a height of 1800 and
            // density 3, the time sits at 600 and the first line at 684.
            y += 28 * density
            canvas.drawText(line, x, y, paint)
        }

        if (prefs.getBoolean("ao_notification_icons", false)) {
            val size = (24 * density).toInt()
            // The row is centred on x. For example, 3 icons at density 2 give size 48 and left = x
            // − 72, so the row spans x − 72 to x + 72.
            var left = (x - icons.size * size / 2f).toInt()
            val top = (y + 16 * density).toInt()
            for (icon in icons) {
                icon.loadDrawable(context)?.apply {
                    // Icons take the text colour. An icon whose drawable fails to load is skipped,
                    // but its slot stays empty because left still advances.
                    setTint(paint.color)
                    setBounds(left, top, left + size, top + size)
                    draw(canvas)
                }
                left += size
            }
        }
    }
}
