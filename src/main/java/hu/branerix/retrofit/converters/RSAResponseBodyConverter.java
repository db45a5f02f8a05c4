/*
 * Reads a whole response body into memory, wraps the bytes in a stream and hands them to the
 * factory's static decryption helper, asking for a String and casting the result to the
 * converter's type parameter.
 */
package hu.branerix.retrofit.converters;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class RSAResponseBodyConverter<TResponse> implements Converter<ResponseBody, TResponse> {

    public  static final  RSAResponseBodyConverter INSTANCE = new RSAResponseBodyConverter();

    private RSAResponseBodyConverter(){}

    @Override
    public TResponse convert(ResponseBody value) throws IOException {

        byte[] data = value.bytes();

        ByteArrayInputStream _zippedInput = new ByteArrayInputStream(data);

        TResponse response = (TResponse) RSAConvertFactory.decryption(_zippedInput,String.class);

        return response;
    }
}
