package com.zendelia.bekoi.net

import com.zendelia.bekoi.bean.User
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's API. Scalar arguments go as query parameters; maps and request bodies as the JSON
 * body of a POST.
 */
interface UrlServer {

    @GET("user/sendCode")
    fun getVerifyCode(@Query("phone") phone: String): Single<BaseResponse<String?>>

    @POST("user/verifyCode")
    fun verifyCode(@Query("phone") phone: String, @Query("code") code: String): Single<BaseResponse<User?>>

    @POST("address/delete")
    fun deleteAddress(@Query("id") id: Long): Single<BaseResponse<String>>
}
