/*
 * Encrypts data with the RSA public key taken from an X.509 certificate and offers no decryption.
 * fromCertificate parses the stream and pulls out the key, and fromPublicKey initialises a single
 * encrypt-mode Cipher that every later encrypt call reuses. The String overload converts the text
 * to UTF-8 bytes, encrypts them and returns single-line Base64.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.util.Utf8Codec;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA cipher (public key cryptography) for encrypting messages, based on a
 * public key in an X.509 certificate.
 */
public class RsaCipher {

    private Cipher cipher;

    private RsaCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Create a {@link RsaCipher} based on an X.509 certificate stream.
     *
     * @param certificateIn
     *            stream of an X.509 certificate; closed afterwards
     * @return a {@link RsaCipher}
     */
    public static RsaCipher fromCertificate(InputStream certificateIn) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(certificateIn);
            return fromPublicKey(cert.getPublicKey());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        } finally {
            if (certificateIn != null) {
                try {
                    certificateIn.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static RsaCipher fromPublicKey(PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
    NoSuchPaddingException {
        // The bare "RSA" transformation leaves the mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return new RsaCipher(cipher);
    }

    public String encrypt(String clearText) {
        return clearText == null ? null : Base64Coder.encodeToString(encrypt(Utf8Codec.stringToBytes(clearText)), false);
    }

    public byte[] encrypt(byte[] clearBytes) {
        try {
            // Input too long for the key size makes doFinal fail, which is reported as
            // IllegalArgumentException.
            return cipher.doFinal(clearBytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
