/*
 * Holds the two response converters the encrypted JSON factory hands out, one for JSONObject and
 * one for JSONArray; each first tries the body as plain JSON and falls back to the factory's
 * decryption only when parsing fails.
 */
package hu.branerix.retrofit.converters.encjson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class EncryptedResponseBodyConverters {
    private EncryptedResponseBodyConverters() {}

    static final class JSONObjectResponseBodyConverter implements Converter<ResponseBody, JSONObject> {
        static final JSONObjectResponseBodyConverter INSTANCE = new JSONObjectResponseBodyConverter();

        @Override public JSONObject convert(ResponseBody value) throws IOException {
            byte[] data = value.bytes();
            try{
                // A body that parses as a JSON object is returned as is, without touching the key;
                // any JSONException routes the same bytes to decryption.
                JSONObject _unEncryptedJObject = new JSONObject(new String(data,"UTF-8"));
                return _unEncryptedJObject;
            }catch (JSONException ex){
                ByteArrayInputStream _encryptedInput = new ByteArrayInputStream(data);
                // May return null, since the factory helper swallows decryption and parsing
                // errors.
                JSONObject _jsonObject = EncryptedJSONConverterFactory.decryption(_encryptedInput,JSONObject.class);
                return _jsonObject;
            }
        }
    }

    static final class JSONArrayResponseBodyConverter implements Converter<ResponseBody, JSONArray> {
        static final JSONArrayResponseBodyConverter INSTANCE = new JSONArrayResponseBodyConverter();

        @Override public JSONArray convert(ResponseBody value) throws IOException {

            byte[] data = value.bytes();
            try{
                // Same plain-first rule for arrays; a body holding a JSON object rather than an
                // array also fails here and is tried as ciphertext.
                JSONArray _unEncryptedJArray = new JSONArray(new String(data,"UTF-8"));
                return _unEncryptedJArray;
            }catch (JSONException ex){
                ByteArrayInputStream _encryptedInput = new ByteArrayInputStream(data);
                JSONArray _jsonArray = (JSONArray) EncryptedJSONConverterFactory.decryption(_encryptedInput,JSONArray.class);
                return _jsonArray;
            }

        }
    }
}
