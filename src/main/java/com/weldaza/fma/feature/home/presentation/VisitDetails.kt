package com.weldaza.fma.feature.home.presentation

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.baltimorehotyogaandwellnes.R
import java.util.Date

/** The user's next visit as the home screen's card shows it; [isTimeTbd] when its start time is not set yet. */
data class VisitDetails(
    val siteId: String,
    val visitId: Long,
    val title: VisitTitle?,
    val start: Date,
    val isTimeTbd: Boolean,
    val staff: StaffInfo?,
    val iconographyUrl: String?,
    val action: Action,
    val isCancellable: Boolean,
) {

    data class VisitTitle(val text: String) {
        fun getText(context: Context): String = text
    }

    enum class Action(@StringRes val textRes: Int, @DrawableRes val iconRes: Int?) {
        None(0, null),
        CheckIn(R.string.next_visit_check_in, R.drawable.ic_circle_check),
    }
}
