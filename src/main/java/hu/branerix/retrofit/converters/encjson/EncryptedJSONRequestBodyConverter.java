/*
 * One shared, untyped instance encrypts any request value through the factory's static encryption,
 * which works on the value's toString text, and sends the bytes labelled as UTF-8 plain text, so
 * the factory's create must already have run.
 */
package hu.branerix.retrofit.converters.encjson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class EncryptedJSONRequestBodyConverter<T> implements Converter<T, RequestBody> {
    static final EncryptedJSONRequestBodyConverter<Object> INSTANCE = new EncryptedJSONRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");


    private EncryptedJSONRequestBodyConverter() {}

    @Override
    public RequestBody convert(T value) throws IOException {

        byte _data[] = EncryptedJSONConverterFactory.<T>encryption(value);

        return RequestBody.create(MEDIA_TYPE, _data);
    }
}
