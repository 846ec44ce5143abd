package app.pos.cart

import com.android.volley.VolleyError
import com.weldaza.fma.util.VolleyRequestTracker

/** Hears the payments made after the cart's package was saved. */
class PackagePaymentCallback(private val presenter: PosCartPresenter) : VolleyRequestTracker.Callback {
    override fun onAllFinished() = PosCartPresenter.dispatchPaymentResult(presenter, true)

    override fun onFailure(error: VolleyError) = PosCartPresenter.dispatchPaymentResult(presenter, false)
}

/** Hears the payments made on a cart without a package. */
class CartPaymentCallback(private val presenter: PosCartPresenter) : VolleyRequestTracker.Callback {
    override fun onAllFinished() = PosCartPresenter.dispatchCheckoutResult(presenter, true)

    override fun onFailure(error: VolleyError) = PosCartPresenter.dispatchCheckoutResult(presenter, false)
}
