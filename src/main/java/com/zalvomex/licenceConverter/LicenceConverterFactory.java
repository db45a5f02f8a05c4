/*
 * Supplies Retrofit with the licence body converters and holds the RSA encryptor they all use.
 * create builds the encryptor from a key pair and stores the factory in a static field. The
 * converters read it through getEncryptor when they convert, so create must run before any licence
 * call, and a later create switches every converter to the new keys.
 */
package com.zalvomex.licenceConverter;

import com.zalvomex.model.DeviceInfo;
import com.zalvomex.model.InitialDeviceInfo;
import com.zalvomex.model.LicenceResponse;
import com.zalvomex.model.StatusInfo;

import hu.branerix.retrofit.converters.ConverterEncryptor;
import hu.branerix.retrofit.converters.RSAConverterEncryptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.PrivateKey;
import java.security.PublicKey;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class LicenceConverterFactory extends Converter.Factory {
    private static LicenceConverterFactory instance;
    static final boolean ENCODE_BASE64 = true;
    private final ConverterEncryptor encryptor;

    private LicenceConverterFactory(ConverterEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public static LicenceConverterFactory create(PublicKey publicKey, PrivateKey privateKey) {
        LicenceConverterFactory factory = new LicenceConverterFactory(new RSAConverterEncryptor(publicKey, privateKey));
        instance = factory;
        return factory;
    }

    public static ConverterEncryptor getEncryptor() {
        // Throws NullPointerException if create has not been called yet.
        return instance.encryptor;
    }

    @Override
    public Converter<ResponseBody, LicenceResponse> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == LicenceResponse.class) {
            return LicenceResponseConverter.INSTANCE;
        }
        // Returning null lets Retrofit offer the type to the next registered converter factory.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The match is on the exact class, so only these three types are encoded here and
        // subclasses fall through to null.
        if (type == InitialDeviceInfo.class) {
            return LicenceRequestConverters.InitialDeviceInfoConverter.INSTANCE;
        } else if (type == DeviceInfo.class) {
            return LicenceRequestConverters.DeviceInfoConverter.INSTANCE;
        } else if (type == StatusInfo.class) {
            return LicenceRequestConverters.StatusInfoConverter.INSTANCE;
        }
        return null;
    }


}
