package owner

import android.content.Context
import com.weldaza.baltimorehotyogaandwellnes.R

/** The id of the business that owns the branded app (its `owner_id` setting). */
class OwnerIdProvider(private val context: Context) {

    operator fun invoke(params: Unit): Int = context.resources.getInteger(R.integer.owner_id)
}
