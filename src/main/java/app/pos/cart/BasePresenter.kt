package app.pos.cart

/** A presenter that its screen lets go of with [release]. */
abstract class BasePresenter {
    open fun release() {}
}
