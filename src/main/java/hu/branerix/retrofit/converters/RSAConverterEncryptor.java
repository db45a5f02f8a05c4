package hu.branerix.retrofit.converters;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Implementation of the {@link ConverterEncryptor} with RSA method
 */
public class RSAConverterEncryptor implements ConverterEncryptor {

    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    /**
     * RSAConverterEncryptor constructor
     *
     * @param publicKey  The public key to encrypt data
     * @param privateKey The private key to decrypt data and sign or to unsign data
     */
    public RSAConverterEncryptor(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * Creates a sign data with SHA256withRSA method
     *
     * @param data The data to signing
     * @return The signed data
     */
    @Override
    public byte[] sign(byte[] data) {

        byte[] _cryptedBytes = null;

        try {
            Signature signature = Signature.getInstance("SHA256withRSA");

            signature.initSign(privateKey);

            signature.update(data);

            _cryptedBytes = signature.sign();

        } catch (Exception e) {
            Log.e("SIGN", "Signing failed", e);
        }

        return _cryptedBytes;
    }

    /**
     * Verify a data signature
     *
     * @param data      The data to verifying
     * @param signature The signature
     * @return The result of verification
     */
    @Override
    public boolean verifySignature(byte[] data, byte[] signature) {

        boolean _verify = false;

        try {
            Signature sign = Signature.getInstance("SHA256withRSA");

            sign.initVerify(publicKey);

            sign.update(data);

            _verify = sign.verify(signature);

        } catch (Exception ex) {
            Log.d("VERIFY", ex.getMessage());
        }

        return _verify;
    }

    /**
     * Encrypts a data with RSA method
     * <br/>
     * Warning! The encrypted data length depends of the public key length!
     *
     * @param data Data to encryption as bytes
     * @return The encrypted data
     */

    @Override
    public byte[] encryptWithKey(byte[] data) {

        byte[] _cryptedBytes = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");

            cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);

            _cryptedBytes = cipher.doFinal(data);

        } catch (Exception e) {
            Log.e("ENCRYPT", "Encryption with key failed", e);
        }

        return _cryptedBytes;
    }

    /**
     * Encrypts a data with RSA method
     * <br/>
     * Warning! The encrypted data length depends of the public key length!
     *
     * @param data Data to encryption as text
     * @return The encrypted data
     */
    @Override
    public byte[] encryptWithKey(String data) {
        byte[] _cryptedBytes = null;

        _cryptedBytes = this.encryptWithKey(data.getBytes(StandardCharsets.UTF_8));

        return _cryptedBytes;
    }

    /**
     * <br/>
     * Warning! The decrypted data length depends of the privateKey key length!
     *
     * @param data The data to decryption with privateKey key
     * @return The decrypted data
     */
    @Override
    public byte[] decryptWithKey(byte[] data) {
        byte[] _decryptedBytes = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");

            cipher.init(Cipher.DECRYPT_MODE, this.privateKey);

            _decryptedBytes = cipher.doFinal(data);

        } catch (Exception e) {
            Log.e("DECRYPT", "Decryption with key failed", e);
        }

        return _decryptedBytes;
    }

    /**
     * Encrypt data with a password
     *
     * @param data     The data to encrypt
     * @param password The password
     * @return The encrypted data, prefixed with the random IV
     */
    @Override
    public byte[] encryptWithPassword(byte[] data, String password) {
        byte[] _decryptedBytes = null;

        SecureRandom random = new SecureRandom();

        byte iv[] = new byte[16];

        random.nextBytes(iv);

        SecretKeySpec spec = new SecretKeySpec(password.getBytes(), "AES");

        IvParameterSpec ivParam = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, spec, ivParam);

            _decryptedBytes = cipher.doFinal(data);

            _decryptedBytes = ArrayUtils.addAll(iv, _decryptedBytes);

        } catch (Exception ex) {
            Log.e("ENCRYPT", "Encryption with password failed", ex);
        }

        return _decryptedBytes;
    }

    /**
     * Encrypts a data as a text with a password
     *
     * @param data     The data to encrypt as a text
     * @param password The password
     * @return The encrypted data
     */
    @Override
    public byte[] encryptWithPassword(String data, String password) {

        byte _data[] = data.getBytes(StandardCharsets.UTF_8);

        return encryptWithPassword(_data, password);
    }

    /**
     * Decrypt encrypted data with a password
     *
     * @param data     The data to decrypt (IV in the first 16 bytes)
     * @param password The password
     * @return The decrypted data
     */
    @Override
    public byte[] decryptWithPassword(byte[] data, String password) {
        byte[] _decryptedBytes = null;

        byte _iv[] = Arrays.copyOfRange(data, 0, 16);

        SecretKeySpec spec = new SecretKeySpec(password.getBytes(), "AES");

        IvParameterSpec ivParam = new IvParameterSpec(_iv);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, spec, ivParam);

            byte _encdata[] = Arrays.copyOfRange(data, 16, data.length);

            _decryptedBytes = cipher.doFinal(_encdata);

        } catch (Exception ex) {
            Log.e("DECRYPT", "Decryption with password failed", ex);
        }

        return _decryptedBytes;
    }
}
