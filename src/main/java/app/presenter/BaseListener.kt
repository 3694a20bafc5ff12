package app.presenter

/**
 * The view side of a presenter.
 */
interface BaseListener
