package hu.branerix.retrofit.converters;

public interface ConverterEncryptor {
    /**
     * Creates a signature with private key
     *
     * @param data The data to sign
     * @return The signature
     */
    public byte[] sign(byte[] data);

    /**
     * Validate signature with public key
     *
     * @param data      The signed data
     * @param signature The signature
     * @return The result of validation
     */
    public boolean verifySignature(byte[] data, byte[] signature);

    /**
     * Encrypt data with public key
     *
     * @param data The data to encrypt
     * @return The encrypted data
     */
    public byte[] encryptWithKey(byte[] data);

    /**
     * Encrypt data with public key
     *
     * @param text The data (as a text) to encrypt
     * @return The encrypted data
     */
    public byte[] encryptWithKey(String text);

    /**
     * Decrypt data with private key
     *
     * @param data The encrypted data
     * @return The decrypted data
     */
    public byte[] decryptWithKey(byte[] data);

    /**
     * Encrypt data with password
     *
     * @param data     The data to encrypt
     * @param password The password to encrypt
     * @return The encrypted data
     */
    public byte[] encryptWithPassword(byte[] data, String password);

    /**
     * Encrypt data with password
     *
     * @param text     The data (as text) to encrypt
     * @param password The password to encrypt
     * @return The encrypted data
     */
    public byte[] encryptWithPassword(String text, String password);

    /**
     * Decrypt data with password
     *
     * @param data     The data to decrypt
     * @param password The password to decrypt
     * @return The decrypted data
     */
    public byte[] decryptWithPassword(byte[] data, String password);
}
