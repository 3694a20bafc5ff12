package app.presenter

import com.zendelia.rrsjl.R

object ImageConstants {
    /** Placeholder and error image for ImageLoader. */
    val DEFAULT_RES_ID = R.drawable.ic_image_default
}
