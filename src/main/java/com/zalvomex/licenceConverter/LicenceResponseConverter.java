/*
 * Turns a licence server reply into a LicenceResponse after checking its signature and decrypting
 * it with the shared encryptor. The reply is a 256-byte signature followed by the encrypted JSON.
 * A bad signature, a failed decryption or any exception while splitting or parsing yields null.
 */
package com.zalvomex.licenceConverter;

import android.util.Base64;

import com.google.gson.Gson;
import com.zalvomex.model.LicenceResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class LicenceResponseConverter implements Converter<ResponseBody, LicenceResponse> {
    static final Converter<ResponseBody, LicenceResponse> INSTANCE = new LicenceResponseConverter();

    private LicenceResponseConverter() {
    }

    @Override
    public LicenceResponse convert(ResponseBody responseBody) throws IOException {
        // Errors from reading the body or from Base64 decoding happen before the try, so they
        // propagate instead of returning null.
        byte[] response = responseBody.bytes();
        if (responseBody.contentType() != MediaType.parse("application/octet-stream")) {
            response = Base64.decode(new String(response), Base64.NO_WRAP);
        }
        try {
            byte[] signature = Arrays.copyOfRange(response, 0, 256);
            // A 300-byte reply gives a 44-byte body; a reply under 256 bytes makes this call
            // throw, and the catch turns that into null.
            byte[] body = Arrays.copyOfRange(response, 256, response.length);
            if (!LicenceConverterFactory.getEncryptor().verifySignature(body, signature)) {
                return null;
            }
            byte[] decrypted = LicenceConverterFactory.getEncryptor().decryptWithKey(body);
            if (decrypted != null) {
                return new Gson().fromJson(new String(decrypted, StandardCharsets.UTF_8), LicenceResponse.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
