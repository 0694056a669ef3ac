/*
 * A symmetric AES helper that builds a fresh Cipher for each call from the key string, so encrypt
 * and decrypt with the same key string round-trip. encrypt returns raw bytes that callers pass to
 * encode, while decrypt takes the Base64 text directly.
 */
package com.quasarix.otoreport.library;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the server protocol: AES/CBC/PKCS5Padding, the key is the SHA-256 of the key
 * argument's UTF-8 bytes and the IV is 16 zero bytes. Texts travel as Base64.
 */
public class StringDecryptor {

    /** A null text encrypts to no bytes, which encode turns into "". */
    public byte[] encrypt(String text, String key) throws Exception {
        if (text == null) {
            // Empty text, unlike null, still encrypts to one 16-byte padding block.
            return new byte[0];
        }
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** data is the Base64 text of the encrypted bytes. */
    public byte[] decrypt(String data, String key) throws Exception {
        // Decrypting data encrypted under a different key string normally fails the padding check
        // and throws.
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data));
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the cipher runs as AES-256 whatever the length of the
        // key string.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
