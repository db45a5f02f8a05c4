/*
 * Encodes the licence request models as Base64 text bodies, encrypting their Gson JSON with the
 * encryptor held by LicenceConverterFactory. A DeviceInfo body carries the plain licence key, a
 * signature and the key-encrypted JSON. InitialDeviceInfo and StatusInfo bodies carry a fresh
 * random password encrypted with the key, followed by the JSON encrypted with that password.
 */
package com.zalvomex.licenceConverter;

import android.util.Base64;

import com.google.gson.Gson;
import com.zalvomex.model.DeviceInfo;
import com.zalvomex.model.InitialDeviceInfo;
import com.zalvomex.model.StatusInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.ArrayUtils;

import retrofit2.Converter;

class LicenceRequestConverters {
    private static RequestBody createRequestBody(byte[] content) {
        // NO_WRAP keeps the Base64 output on a single line without newline characters.
        return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), Base64.encode(content, Base64.NO_WRAP));
    }

    public static class DeviceInfoConverter implements Converter<DeviceInfo, RequestBody> {
        static final Converter<DeviceInfo, RequestBody> INSTANCE = new DeviceInfoConverter();

        private DeviceInfoConverter() {
        }

        @Override
        public RequestBody convert(DeviceInfo deviceInfo) {
            byte[] licenceHeader = deviceInfo.getLicenceKey().getBytes(StandardCharsets.UTF_8);
            byte[] body = LicenceConverterFactory.getEncryptor().encryptWithKey(new Gson().toJson(deviceInfo));
            byte[] signature = LicenceConverterFactory.getEncryptor().sign(body);
            // The layout is licence key bytes, then signature, then encrypted body; the signature
            // covers the encrypted bytes, not the JSON.
            return createRequestBody(ArrayUtils.addAll(licenceHeader, ArrayUtils.addAll(signature, body)));
        }
    }

    public static class InitialDeviceInfoConverter implements Converter<InitialDeviceInfo, RequestBody> {
        static final Converter<InitialDeviceInfo, RequestBody> INSTANCE = new InitialDeviceInfoConverter();

        private InitialDeviceInfoConverter() {
        }

        @Override
        public RequestBody convert(InitialDeviceInfo deviceInfo) {
            // A UUID string has 36 characters including 4 hyphens, so removing them leaves exactly
            // 32 hex characters and substring keeps all of them; each request gets a new password.
            String password = UUID.randomUUID().toString().replace("-", "").substring(0, 32);
            byte[] keyBytes = LicenceConverterFactory.getEncryptor().encryptWithKey(password);
            byte[] passwordBytes = LicenceConverterFactory.getEncryptor().encryptWithPassword(new Gson().toJson(deviceInfo), password);
            // The encrypted password is followed directly by the password-encrypted JSON, with no
            // length field between them.
            return createRequestBody(ArrayUtils.addAll(keyBytes, passwordBytes));
        }
    }

    public static class StatusInfoConverter implements Converter<StatusInfo, RequestBody> {
        static final Converter<StatusInfo, RequestBody> INSTANCE = new StatusInfoConverter();

        private StatusInfoConverter() {
        }

        @Override
        public RequestBody convert(StatusInfo statusInfo) {
            String password = UUID.randomUUID().toString().replace("-", "").substring(0, 32);
            byte[] keyBytes = LicenceConverterFactory.getEncryptor().encryptWithKey(password);
            byte[] passwordBytes = LicenceConverterFactory.getEncryptor().encryptWithPassword(new Gson().toJson(statusInfo), password);
            return createRequestBody(ArrayUtils.addAll(keyBytes, passwordBytes));
        }
    }
}
