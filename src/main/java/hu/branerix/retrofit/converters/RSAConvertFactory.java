/*
 * Supplies Retrofit with converters for String request and response bodies, handing each off to a
 * shared converter singleton that routes the bytes through this class's static encryption and
 * decryption helpers. Any body type other than String gets null, so Retrofit moves on to the next
 * registered factory.
 */
package hu.branerix.retrofit.converters;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RSAConvertFactory<TRequest,TResponse> extends Converter.Factory {

    private String encryptKey=null;
    private String signatureKey = null;


    public RSAConvertFactory(String encryptKey,String signatureKey) {
        this.encryptKey = encryptKey;
        this.signatureKey = signatureKey;
    }

    /**
     * Holds the instance handed out by create; it stays null until create is first called.
     */
    protected static RSAConvertFactory instance = null;

    /**
     * Builds the shared factory lazily; once it exists, later calls return it unchanged and their
     * key arguments are ignored.
     */
    public static RSAConvertFactory create(String encryptKey,String signatureKey){
        if(instance==null){
            instance = new RSAConvertFactory(encryptKey,signatureKey);
        }

        return instance;
    }

    @Override
    public Converter<ResponseBody, TResponse> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {


        if (type == String.class) {
                return RSAResponseBodyConverter.INSTANCE;
        }

        return null;
    }

    @Override
    public Converter<TRequest, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        if (type == String.class) {
                return RSARequestBodyConverter.INSTANCE;
        }

        return null;
    }


    static <TResponse> TResponse decryption(InputStream data,Class<TResponse> cls){

        /// TODO decryption here

        return (TResponse) "ALMA";
    }
    static <TData> byte[] encryption(TData data){

        /// TODO encryption here

        return new byte[12];
    }





}
