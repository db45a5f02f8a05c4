/*
 * Turns an outgoing request value into a body by passing it to the factory's static encryption
 * helper and sending the resulting bytes labelled as UTF-8 plain text; one shared instance serves
 * every call.
 */
package hu.branerix.retrofit.converters;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class RSARequestBodyConverter<TRequest> implements Converter<TRequest,RequestBody> {

    public static final RSARequestBodyConverter INSTANCE = new RSARequestBodyConverter();

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private RSARequestBodyConverter(){}

    @Override
    public RequestBody convert(TRequest value) throws IOException {

        byte data[] = RSAConvertFactory.<TRequest>encryption(value);

        return RequestBody.create(MEDIA_TYPE, data);
    }
}
