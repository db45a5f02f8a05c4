/*
 * Implements IConfigurationManager by passing each call to a new DeviceManager built on the
 * injected application context. The only exception is encryption, which goes to the converter
 * factory's static encryption. No state is kept between calls, so every method builds its own
 * DeviceManager and returns that manager's result or stream unchanged.
 */
package com.zalvomex.di

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.zalvomex.DeviceManager
import com.zalvomex.IConfigurationManager
import com.zalvomex.Language
import com.zalvomex.model.StatusInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Response

class ConfigurationManager @Inject constructor(@ApplicationContext private val context: Context) : IConfigurationManager {

    override fun downloadConfiguration(code: String?): Observable<Response<JSONObject>> = DeviceManager(context).downloadConfiguration(code)

    /**
     * The caller's context parameter shadows the injected field here. That passed context is used
     * to build the DeviceManager and is also forwarded as an argument.
     */
    override fun getReloadSettingsObservable(verifyServer: Boolean, context: Context, devicePolicyManager: DevicePolicyManager?, adminComponentName: ComponentName?, packageName: String?): Observable<Any> =
        DeviceManager(context).getReloadSettingsObservable(verifyServer, context, devicePolicyManager, adminComponentName, packageName)

    override fun getInitializeDeviceTransformer(licenceKey: String?): ObservableTransformer<Int, Any> = DeviceManager(context).getInitializeDeviceTransformer(licenceKey)

    override fun getMacCheckTransformer(): ObservableTransformer<Int, Any> = DeviceManager(context).getMacCheckTransformer()

    override fun getLocalLicense(): Int = DeviceManager(context).getLocalLicense()

    /**
     * Needs no DeviceManager. The signature allows a null result.
     */
    override fun encryption(configJson: JSONObject): ByteArray? = EncryptedJSONConverterFactory.encryption(configJson)

    /**
     * The injected application context is given both to the constructor and to getLanguages.
     */
    override fun getLanguages(): ArrayList<Language> = DeviceManager(context).getLanguages(context)

    override fun reportStatus(statusInfo: StatusInfo): Observable<*> = DeviceManager(context).reportStatus(statusInfo)
}
