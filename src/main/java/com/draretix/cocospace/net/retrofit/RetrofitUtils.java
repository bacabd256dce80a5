/*
 * Holds one Retrofit for the whole app and hands out API services from it. `create` always goes
 * through `getRetrofit`, which rebuilds the Retrofit in two cases: `resetRetrofit` has cleared it,
 * or `NetAddress.getBaseUrl()` no longer matches the address it was last built with. Each build
 * gets a fresh OkHttpClient. Its interceptor reads the language and token on every request, so a
 * new login or language reaches the headers without a rebuild. `getRetrofit` and `resetRetrofit`
 * are both synchronized on the instance, so a reset can't land between the check and the rebuild.
 */
package com.draretix.cocospace.net.retrofit;

import android.text.TextUtils;

import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the one Retrofit of the app, built on NetAddress.getBaseUrl(). Every request carries the
 * headers Authorization (Token.getToken()), os and language (SP "language").
 */
public class RetrofitUtils {
    private static final RetrofitUtils instance = new RetrofitUtils();
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitUtils() {
    }

    public static RetrofitUtils getInstance() {
        return instance;
    }

    /**
     * Rebuilt when the base address was reassigned since the last build.
     */
    public synchronized Retrofit getRetrofit() {
        // `TextUtils.equals` counts two nulls as equal, so only a real change of address, or a
        // cleared instance, causes a rebuild.
        if (retrofit == null || !TextUtils.equals(baseUrl, NetAddress.getBaseUrl())) {
            // The address is recorded before building, so the next call compares against the
            // address this Retrofit actually uses.
            baseUrl = NetAddress.getBaseUrl();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public <S> S create(Class<S> service) {
        // A service already created stays bound to the Retrofit it came from; only later `create`
        // calls see a rebuilt one.
        return getRetrofit().create(service);
    }

    /**
     * 切换语言或地址后重建
     */
    public synchronized void resetRetrofit() {
        // Only clears the instance; the next `getRetrofit` builds a new one even if the address is
        // unchanged.
        retrofit = null;
    }

    private OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // `header` replaces any header of the same name already set on the request
                    // rather than adding a second one.
                    Request.Builder builder = chain.request().newBuilder()
                            .header("os", "Android")
                            .header("language", SharedPreferencesUtil.getInstance().getSP("language"));
                    String token = Token.getToken();
                    // When logged out, the token is empty and requests go without an Authorization
                    // header instead of with an empty one.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("Authorization", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }
}
