/*
 * Builds the HTTP stack once per process. One OkHttp client with logging and 30-second connect,
 * read and write timeouts feeds two Retrofit instances on BuildConfig.url2. The two instances
 * differ only in whether Gson writes null fields into request bodies. The internal service proxies
 * created from them are what ApiManager calls.
 */
@file:JvmName("ApiManagerKt")

package com.zalvomex.sync.status

import com.google.gson.GsonBuilder
import com.zalvomex.params.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val loggingInterceptor = HttpLoggingInterceptor().apply {
    // Full request and response bodies are logged only in debug builds; release builds log
    // nothing.
    level = if(BuildConfig.DEBUG) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.NONE
    }
}

private val okHttpClient = OkHttpClient.Builder()
    .addInterceptor(loggingInterceptor)
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .writeTimeout(30, TimeUnit.SECONDS)
    .build()

private val retrofit = Retrofit.Builder()
    .baseUrl(BuildConfig.url2)
    .client(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
    .build()

/**
 * Default Gson here omits null properties from request bodies entirely.
 */
private val retrofitNoNulls = Retrofit.Builder()
    .baseUrl(BuildConfig.url2)
    .client(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
    .build()

/**
 * Both lmApiService and visitApiService use the null-writing instance; only visitApiService2 omits
 * nulls.
 */
internal val lmApiService = retrofit.create(LoopMeetingApiService::class.java)

internal val visitApiService = retrofit.create(VisitApiService::class.java)

internal val visitApiService2 = retrofitNoNulls.create(VisitApiService::class.java)
