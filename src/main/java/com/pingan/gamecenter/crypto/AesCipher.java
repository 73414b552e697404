/*
 * Wraps a pair of AES Cipher objects, one for encryption and one for decryption, both initialised
 * once in the constructor from a raw key and then reused for every call. The public constructors
 * turn the key bytes into a SecretKeySpec. They then choose ECB when the flag is true, or CBC with
 * the class's fixed IV when it is false, which is also the one-argument default. The String
 * methods move between text and bytes through UTF-8 and Base64Coder. The byte methods call doFinal
 * directly and rethrow JCE failures as IllegalArgumentException.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.api.Encryptor;
import com.pingan.jkframe.util.Utf8Codec;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher (symmetric key cryptography) with a caller-supplied key.
 */
public class AesCipher implements Encryptor {

    public static final String NAME = AesCipher.class.getName();

    private static final IvParameterSpec IV = new IvParameterSpec("fedcba9876543210".getBytes());
    private static final KeyGenerator KEY_GENERATOR;
    private static final MessageDigest MESSAGE_DIGEST;

    static {
        // If a provider lacks an algorithm, class initialisation fails with IllegalStateException
        // instead of leaving the static fields unset.
        try {
            KEY_GENERATOR = KeyGenerator.getInstance("AES");
            MESSAGE_DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    /**
     * Each mode builds separate encrypt and decrypt Cipher instances because init binds a Cipher
     * to a single mode. A key whose length AES rejects (it accepts 16, 24 or 32 bytes) surfaces
     * here as IllegalArgumentException.
     */
    AesCipher(SecretKey key, boolean useDefaultAlgorithm) {
        if (useDefaultAlgorithm) {
            try {
                this.encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                encryptCipher.init(Cipher.ENCRYPT_MODE, key);
                this.decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                decryptCipher.init(Cipher.DECRYPT_MODE, key);
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            try {
                this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                encryptCipher.init(Cipher.ENCRYPT_MODE, key, IV);
                this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                decryptCipher.init(Cipher.DECRYPT_MODE, key, IV);
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public AesCipher(byte[] secretKeyBytes) {
        this(toSecretKey(secretKeyBytes), false);
    }

    public AesCipher(byte[] secretKeyBytes, boolean useDefaultAlgorithm) {
        this(toSecretKey(secretKeyBytes), useDefaultAlgorithm);
    }

    public static SecretKey toSecretKey(byte[] secretKeyBytes) {
        return new SecretKeySpec(secretKeyBytes, "AES");
    }

    @Override
    public String getKey() {
        return NAME;
    }

    @Override
    public String encrypt(String cipherText) {
        // Takes Base64 text, decodes it, runs it through decryptCipher, reads the bytes as UTF-8
        // and trims surrounding whitespace, so it undoes encryptToBase64.
        return cipherText == null ? null : Utf8Codec.bytesToString(decrypt(Base64Coder.decode(cipherText))).trim();
    }

    public String encryptToBase64(String clearText) {
        // Encodes the text as UTF-8, encrypts it and Base64-encodes the result on one line with no
        // CRLF breaks.
        return clearText == null ? null : Base64Coder.encodeToString(encrypt(Utf8Codec.stringToBytes(clearText)),
                false);
    }

    public byte[] decrypt(byte[] secretBytes) {
        try {
            // doFinal returns the Cipher to its initialised state, so the same instance serves the
            // next call. Bad padding or a length that is not a multiple of 16 ends as
            // IllegalArgumentException.
            return decryptCipher.doFinal(secretBytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public byte[] encrypt(byte[] clearBytes) {
        try {
            return encryptCipher.doFinal(clearBytes);
        } catch (javax.crypto.IllegalBlockSizeException e) {
            throw new IllegalArgumentException(e);
        } catch (javax.crypto.BadPaddingException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
