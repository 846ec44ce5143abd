package com.weldaza.fma.feature.familyaccounts.domain.interactor

import android.content.Context
import com.weldaza.baltimorehotyogaandwellnes.R

/** The id of the user that the app acts for: the studio's app user, or the family member picked in their place. */
class ActiveUserIdProvider(context: Context) {
    var userId: String = context.getString(R.string.studio_user_id)
}
