/*
 * Watches each HTTP reply for a JSON status of 403 inside a 200 answer and, when it appears,
 * renews the access token and resends the request once. intercept reads the body, rebuilds the
 * response with the same text so later readers still get it, and calls refreshToken. refreshToken
 * posts the stored refresh token to the refresh endpoint on a separate client and writes the
 * renewed tokens to PreferenceStorage. The resend then takes its token header from there.
 */
package com.zendelia.bekoi.net;

import android.text.TextUtils;

import app.R;
import app.config.Config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendelia.bekoi.bean.BaseResponseSingle;
import com.zendelia.bekoi.bean.TokenBean;
import com.zendelia.bekoi.utils.PreferenceStorage;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AuthenticatorInterceptor implements Interceptor {
    /**
     * Content type for the refresh request body, and the fallback when a reply declares none.
     */
    public MediaType mediaTypeAll = MediaType.parse("application/json;charset=utf-8");

    private String getToken() {
        return PreferenceStorage.INSTANCE.getAccessToken();
    }

    private String getRefreshToken() {
        return PreferenceStorage.INSTANCE.getRefreshToken();
    }

    private String refreshToken() {
        // Stays empty unless the reply carries both tokens, so a failed call, bad JSON or a
        // partial reply all tell intercept not to retry.
        String token = "";
        // A new client has none of this client's interceptors, so the refresh call is not
        // inspected here and cannot loop back into intercept.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("refreshToken", getRefreshToken());
        JSONObject jsonObject = new JSONObject(parameters);
        RequestBody body = RequestBody.create(mediaTypeAll, jsonObject.toString());

        Request request = new Request.Builder()
                .url(Config.INSTANCE.getContext().getString(R.string.api_base_url) + "refresh/token")
                .post(body)
                .build();
        Call loginCall = okHttpClient.newCall(request);
        try {
            Response response = loginCall.execute();
            Gson bodyGson = new Gson();
            TokenBean responseSingle = bodyGson.fromJson(response.body().string(), TokenBean.class);
            // Both tokens are stored together or neither is, so the stored pair stays matched.
            if (responseSingle != null && responseSingle.getToken() != null && responseSingle.getRefreshToken() != null) {
                token = responseSingle.getToken();
                PreferenceStorage.INSTANCE.setAccessToken(token);
                PreferenceStorage.INSTANCE.setRefreshToken(responseSingle.getRefreshToken());
                LogUtils.i("HttpLog", "refreshToken accessToken updated");
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return token;
    }

    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        LogUtils.i("HttpLog", "AuthenticatorInterceptor response.code()=" + response.code());

        if (response.code() == 200) {
            String newToken = null;
            // A body can be read only once, so the text is kept and put back into a new body
            // below.
            String responseBody = response.body().string();
            LogUtils.i("HttpLog", "AuthenticatorInterceptor responseBody=" + responseBody);

            MediaType mediaType = response.body() != null && response.body().contentType() != null ? response.body().contentType() : mediaTypeAll;
            LogUtils.i("HttpLog", "AuthenticatorInterceptor MediaType=" + mediaType.toString());
            Gson bodyGson = new Gson();

            // An empty body or one that is not a JSON object has no status: it is passed on as it came.
            BaseResponseSingle responseSingle = null;
            try {
                responseSingle = bodyGson.fromJson(responseBody, BaseResponseSingle.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, responseBody))
                    .build();
            // Other statuses, non-JSON bodies and non-200 codes fall through and return the
            // rebuilt response unchanged.
            if (responseSingle != null && responseSingle.status == 403) {
                newToken = refreshToken();
                if (!TextUtils.isEmpty(newToken)) {
                    // The retry goes out once with the newly stored token, and its reply is
                    // returned without its status being checked again.
                    return chain.proceed(request.newBuilder()
                            .header("token", getToken())
                            .build());
                }
            }
        }
        return response;
    }
}
