/*
 * Contract for configuration work: Rx transformers for a MAC check and device setup by serial
 * number, and reloading settings with a policy manager and admin component. It also covers
 * encrypting a JSON object to bytes, downloading a configuration by code as a Retrofit response,
 * reporting status, and reading the local license and languages.
 */
package com.zalvomex;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.zalvomex.model.StatusInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

public interface IConfigurationManager {

    ObservableTransformer<Integer, Object> getMacCheckTransformer();

    ObservableTransformer<Integer, Object> getInitializeDeviceTransformer(String serialNumber);

    Observable<Object> getReloadSettingsObservable(boolean flag, Context context, DevicePolicyManager devicePolicyManager, ComponentName componentName, String configCode);

    byte[] encryption(JSONObject object);

    Observable<Response<JSONObject>> downloadConfiguration(String configCode);

    Observable reportStatus(StatusInfo statusInfo);

    int getLocalLicense();

    ArrayList<Language> getLanguages();
}
