package com.zalvomex;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.core.data.di.UtilsEntryPoint;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.licenceConverter.LicenceConverterFactory;
import com.zalvomex.model.InitialDeviceInfo;
import com.zalvomex.model.LicenceResponse;
import com.zalvomex.model.StatusInfo;
import com.zalvomex.params.BuildConfig;

import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

import dagger.hilt.android.EntryPointAccessors;
import hu.branerix.retrofit.converters.encjson.EncryptedJSONConverterFactory;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The device's side of the licence and central-config server (ConfigAPI at BuildConfig.url):
 * activation by licence key or by MAC address, the central configuration and status reports.
 * Request bodies are encrypted and replies signed (licenceConverter, hu.branerix converters); the
 * device's RSA key pair is kept in the private_key preference, the config key is the signature key
 * that activation stores.
 */
public class DeviceManager {

    /** A refused activation: code is the licence server's HTTP status. Unchecked, so blocking callers get it as it is. */
    public static class InitDeviceException extends RuntimeException {
        public static final int SC_NOT_FOUND = 404;
        public static final int SC_NOT_ACCEPTABLE = 406;
        public static final int SC_CONFLICT = 409;

        private final int code;

        public InitDeviceException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final IUtils utils;
    private final IDeviceAdmin deviceAdmin;

    public DeviceManager(Context context) {
        Context app = context.getApplicationContext();
        utils = EntryPointAccessors.fromApplication(app, UtilsEntryPoint.class).utils();
        deviceAdmin = EntryPointAccessors.fromApplication(app, DeviceAdminEntryPoint.class).deviceAdmin();
    }

    public Observable<Response<JSONObject>> downloadConfiguration(String code) {
        return api().configuration(code);
    }

    /** Downloads the configuration of the stored conf code and applies it like a first setup. */
    public Observable<Object> getReloadSettingsObservable(boolean verifyServer, Context context, DevicePolicyManager devicePolicyManager,
                                                          ComponentName adminComponentName, String packageName) {
        String code = utils.preferences().getString("no.loopmeeting.conf_code", "");
        return downloadConfiguration(code).flatMap(response -> {
            if (!response.isSuccessful() || response.body() == null) {
                return Observable.error(new InitDeviceException(response.code(), response.message()));
            }
            return Observable.just(response.body()).compose(utils.getReloadConfigComposer(verifyServer,
                    utils.preferences().getString("no.loopmeeting.room_email", ""), code));
        });
    }

    /** Activates the device with the licence key; on success the licence data is stored. */
    public ObservableTransformer<Integer, Object> getInitializeDeviceTransformer(String licenceKey) {
        return upstream -> upstream
                .flatMap(i -> api().initDevice(new InitialDeviceInfo(deviceAdmin.getMacAddress(0), utils.createDeviceUUID(), licenceKey)))
                .flatMap(response -> storeLicence(response, licenceKey));
    }

    /** Asks whether this device's MAC address already holds a licence. */
    public ObservableTransformer<Integer, Object> getMacCheckTransformer() {
        return upstream -> upstream
                .flatMap(i -> api().checkMac2(new InitialDeviceInfo(deviceAdmin.getMacAddress(0), null, null)))
                .flatMap(response -> storeLicence(response, null));
    }

    private Observable<Object> storeLicence(Response<LicenceResponse> response, String licenceKey) {
        if (!response.isSuccessful()) {
            return Observable.error(new InitDeviceException(response.code(), response.message()));
        }
        LicenceResponse body = response.body();
        if (body == null) {
            return Observable.error(new Exception("Error while decrypting the response."));
        }
        SharedPreferences.Editor editor = utils.preferences().edit()
                .putInt("no.loopmeeting.validation_id", body.getValidationId())
                .putString("no.loopmeeting.signature_key", body.getSignatureKey())
                .putBoolean("no.loopmeeting.is_reception", body.isReception());
        if (licenceKey != null) {
            editor.putString("no.loopmeeting.licence_key", licenceKey);
        }
        editor.apply();
        return Observable.just(body);
    }

    /** The validation id of the stored licence, 0 when the device has none. */
    public int getLocalLicense() {
        return utils.preferences().getInt("no.loopmeeting.validation_id", 0);
    }

    /** The languages that have a language_<code> name among the app's strings. */
    public ArrayList<Language> getLanguages(Context context) {
        ArrayList<Language> languages = new ArrayList<>();
        for (Field field : com.zalvomex.R.string.class.getFields()) {
            if (field.getName().startsWith("language_")) {
                try {
                    languages.add(new Language(field.getName().substring(9), context.getString(field.getInt(null))));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return languages;
    }

    public Observable<Response<JSONObject>> reportStatus(StatusInfo statusInfo) {
        return api().status(statusInfo);
    }

    ConfigAPI api() {
        KeyPair keys = deviceKeys();
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.url)
                .addConverterFactory(LicenceConverterFactory.create(keys.getPublic(), keys.getPrivate()))
                .addConverterFactory(EncryptedJSONConverterFactory.create(utils.preferences().getString("no.loopmeeting.signature_key", "")))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigAPI.class);
    }

    /** The device's RSA key pair, made on first use and kept (PKCS#8, Base64) in private_key. */
    private KeyPair deviceKeys() {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            String stored = utils.preferences().getString("no.loopmeeting.private_key", null);
            if (stored == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                utils.preferences().edit().putString("no.loopmeeting.private_key",
                        Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP)).apply();
                return pair;
            }
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(stored, Base64.NO_WRAP)));
            RSAPrivateCrtKey crt = (RSAPrivateCrtKey) privateKey;
            PublicKey publicKey = factory.generatePublic(new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent()));
            return new KeyPair(publicKey, privateKey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
