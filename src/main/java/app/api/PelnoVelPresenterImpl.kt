package app.api

/** The lucky-bag page's presenter: the page itself asks for nothing, its tabs load their own. */
class PelnoVelPresenterImpl : ApiContract.BaseCallback() {
    override fun onDestroy() {
    }
}
