/*
 * Formats two epoch-millisecond timestamps as a parenthesised "month year - month year" range in
 * the device's default locale.
 */
package fr.velvorix.anthony.stephan.util.helper

import android.content.Context
import fr.velvorix.anthony.stephan.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateRangeFormatter {

    fun formatDateRange(context: Context, dateBegin: Long, dateEnd: Long): String {
        val formatter = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        val sbDate = StringBuilder()
        sbDate.append("(")
        sbDate.append(formatter.format(Date(dateBegin)))
        sbDate.append(" - ")
        // A dateEnd of 0 marks an ongoing period, so the R.string.today text is shown instead of a
        // formatted date.
        sbDate.append(if (dateEnd == 0L) context.getString(R.string.today) else formatter.format(Date(dateEnd)))
        sbDate.append(")")
        return sbDate.toString()
    }
}
