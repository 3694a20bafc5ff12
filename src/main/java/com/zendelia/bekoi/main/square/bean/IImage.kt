package com.zendelia.bekoi.main.square.bean

/** A picture of a square post. */
interface IImage {
    val url: String?
}

/** A post picture as the backend sends it. */
class SquareImage(override val url: String? = null) : IImage
