/*
 * Encrypts and decrypts JSONObject and JSONArray bodies for Retrofit with an AES key taken from a
 * secret string, optionally wrapping the result in a one-entry zip archive. create stores its
 * settings in a shared static instance that the static helpers read, so create must run before any
 * conversion. Outgoing JSON text becomes UTF-8 bytes, then a random 16-byte IV followed by
 * ciphertext, then the optional zip; incoming bytes go back through the same steps in reverse.
 */
package hu.branerix.retrofit.converters.encjson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EncryptedJSONConverterFactory extends Converter.Factory {


    /**
     * Overwritten by every create call, so all converters use whichever settings were created
     * last.
     */
    private static EncryptedJSONConverterFactory instance = null;
    private String secretKey = null;
    private boolean zipped = false;
    private String algorithm = "AES/CBC/PKCS5Padding";

    private EncryptedJSONConverterFactory(String secretKey,String algorithm, boolean zipped){
        this.secretKey = secretKey;
        this.algorithm = algorithm;
        this.zipped = zipped;
    }


    public static EncryptedJSONConverterFactory create(String secretKey){
            return EncryptedJSONConverterFactory.create(secretKey,"AES/CBC/PKCS5Padding");
    }
    public static EncryptedJSONConverterFactory create(String secretKey,String algorithm){
        return EncryptedJSONConverterFactory.create(secretKey,algorithm,true);
    }

    /**
     * Each call builds a new factory and replaces the shared instance, so converters obtained from
     * an earlier factory also start using these settings.
     */
    public static EncryptedJSONConverterFactory create(String secretKey,String algorithm, boolean zipped) {

        instance = new EncryptedJSONConverterFactory(secretKey,algorithm,zipped);

        return EncryptedJSONConverterFactory.instance;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        if (type == JSONObject.class) {
            return EncryptedResponseBodyConverters.JSONObjectResponseBodyConverter.INSTANCE;
        }
        if (type == JSONArray.class) {
            return EncryptedResponseBodyConverters.JSONArrayResponseBodyConverter.INSTANCE;
        }

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == JSONObject.class || type == JSONArray.class) {
            return (Converter<Object, RequestBody>) EncryptedJSONRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    public static JSONObject decryption(InputStream data){

        return EncryptedJSONConverterFactory.decryption(data,JSONObject.class);
    }

    public static <JSONCLASS> JSONCLASS decryption(InputStream data,Class<JSONCLASS> cls) {

            try {
                byte _decompressed[] = null;


                // The flag must match how the peer built the body: bytes that are not a zip
                // archive give no entry, hence a null array, and the call ends up returning null.
                if(EncryptedJSONConverterFactory.instance.zipped){
                    _decompressed = decompress(data);
                }else{
                    _decompressed = IOUtils.toByteArray(data);
                }


                if(cls == JSONArray.class)  return (JSONCLASS) new JSONArray(decrypt(_decompressed));
                if(cls == JSONObject.class) return (JSONCLASS) new JSONObject(decrypt(_decompressed));

                throw new Exception();

            } catch (Exception ex) {
                // Swallows every failure, including create never having been called, a wrong key
                // or padding, a class other than JSONArray or JSONObject, and text that is not
                // valid JSON, so callers only see null.
                return null;
            }

    }

    public static <JSONCLASS> byte [] encryption(JSONCLASS data){

        try {

            // With the default algorithm, a 20-byte JSON text is padded to 32 bytes of ciphertext
            // and the IV prefix adds 16, giving 48 bytes before any zipping.
            byte enc[] = encrypt(data.toString());

            // Zipping happens after encryption, so the IV travels inside the archive entry
            // together with the ciphertext.
            return  EncryptedJSONConverterFactory.instance.zipped ? compress(enc) : enc;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the data as one entry of an in-memory zip archive; closing the zip stream before
     * toByteArray is what flushes the entry and the archive's central directory.
     */
    private static byte [] compress(byte[] data) throws IOException {

        ByteArrayOutputStream _zippedOutput = new ByteArrayOutputStream(data.length);

        ZipOutputStream _zipOutputStream = new ZipOutputStream(_zippedOutput);

        ZipEntry _ze = new ZipEntry("8c36d52ea62f602c065a2cbb81c44f1f");

        _zipOutputStream.putNextEntry(_ze);

        _zipOutputStream.write(data);

        _zipOutputStream.closeEntry();

        _zipOutputStream.close();

        byte _zippedValue[] = _zippedOutput.toByteArray();

        _zippedOutput.close();

        return _zippedValue;
    }
    /**
     * Returns only the first entry's bytes, or null when the stream holds no entry; the input
     * stream is closed through the zip stream.
     */
    private static byte [] decompress(InputStream inputStream) throws IOException {

        ZipInputStream _zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
        byte dest[] = null;

        ZipEntry _ze = _zipInputStream.getNextEntry();

        if(_ze != null) {
            dest = IOUtils.toByteArray(_zipInputStream);
            _zipInputStream.closeEntry();
        }

        _zipInputStream.close();

        return dest;
    }

    private static String decrypt(byte[] ci) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException {
        // The first 16 bytes hold the IV
        byte _iv[] = Arrays.copyOfRange(ci, 0, 16);

        // The secret string's bytes in the platform default charset become the AES key, so the
        // string must encode to a length AES accepts, such as 16 bytes, or cipher init throws.
        SecretKeySpec key = new SecretKeySpec(EncryptedJSONConverterFactory.instance.secretKey.getBytes(), "AES");

        IvParameterSpec ivParam = new IvParameterSpec(_iv);


        Cipher cipher = Cipher.getInstance(EncryptedJSONConverterFactory.instance.algorithm);

        cipher.init(Cipher.DECRYPT_MODE, key, ivParam);



        // The ciphertext is everything after the IV; input shorter than 16 bytes throws here
        // because the start index passes the end.
        byte[] dest = cipher.doFinal(Arrays.copyOfRange(ci,16,ci.length));

        String decrypted = new String(dest, "UTF-8");

        return decrypted;
    }

    private static byte[] encrypt(String ci) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {

        SecureRandom random = new SecureRandom();

        byte iv[] = new byte[16];

        random.nextBytes(iv);

        SecretKeySpec key = new SecretKeySpec(EncryptedJSONConverterFactory.instance.secretKey.getBytes(), "AES");

        IvParameterSpec ivParam = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance(EncryptedJSONConverterFactory.instance.algorithm);

        cipher.init(Cipher.ENCRYPT_MODE, key, ivParam);

        byte[] encdata = cipher.doFinal(ci.getBytes("UTF-8"));

        encdata = ArrayUtils.addAll(iv, encdata);

        return encdata;

    }

}
