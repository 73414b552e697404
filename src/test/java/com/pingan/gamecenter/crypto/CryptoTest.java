/*
 * Checks the game center's ciphers against the JDK. AesCipher output in ECB and CBC mode must
 * equal javax.crypto's, and AesCipher's encrypt(String) must read both back. RsaCipher, built from
 * the app's raw certificate resource, must produce text that a PKCS#8 private key from the test
 * resources can decrypt. Base64Coder must agree with java.util.Base64's basic and MIME encoders
 * for every length from 0 to 240. The Robolectric runner supplies the application from which the
 * raw resource is opened.
 */
package com.pingan.gamecenter.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.pingan.gamecenter.resource.RawId;
import com.pingan.jkframe.resource.DrawableResource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	/**
	 * Sixteen ASCII bytes, so every cipher built from this key is AES-128.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

	/**
	 * The JDK reference: encrypts the UTF-8 bytes with KEY, adds a fixed 16-byte IV only for CBC
	 * transformations, and Base64-encodes the result without line breaks. Because AesCipher's
	 * output must equal this, its CBC mode has to use the same IV.
	 */
	private static String jdkAes(String transformation, String clear) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec key = new SecretKeySpec(KEY, "AES");
		if (transformation.contains("CBC")) {
			// The IV string is plain ASCII, so the platform charset used by getBytes does not
			// change its 16 bytes.
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("fedcba9876543210".getBytes()));
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		}
		return Base64.getEncoder().encodeToString(cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void aesEncryptToBase64IsTheStandardCipherAndEncryptOfTheInterfaceReadsItBack() throws Exception {
		// Non-ASCII characters and a length of more than one 16-byte block, so multi-byte UTF-8
		// and padding across blocks are both exercised.
		String clear = "user 1234567890 \u4e07\u91cc\u901a, longer than one block";
		// The comparisons below pin the modes down: AesCipher(KEY, true) is ECB and AesCipher(KEY)
		// is CBC.
		AesCipher ecb = new AesCipher(KEY, true);
		AesCipher cbc = new AesCipher(KEY);
		String ecbText = ecb.encryptToBase64(clear);
		String cbcText = cbc.encryptToBase64(clear);
		assertEquals(jdkAes("AES/ECB/PKCS5Padding", clear), ecbText);
		assertEquals(jdkAes("AES/CBC/PKCS5Padding", clear), cbcText);
		// encrypt(String), the Encryptor that ApiClient registers as a response decrypter, decrypts
		assertEquals(clear, ecb.encrypt(ecbText));
		assertEquals(clear, cbc.encrypt(cbcText));
		// A false flag gives the same CBC cipher as the one-argument constructor.
		assertEquals(clear, new AesCipher(KEY, false).encrypt(cbcText));
	}

	@Test
	public void rsaFromTheAppCertificateIsReadByTheStandInsPrivateKey() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The certificate's raw resource id is resolved by name at run time through
		// DrawableResource.getId.
		RsaCipher rsa = RsaCipher.fromCertificate(context.getResources().openRawResource(
				DrawableResource.getId(context, RawId.wlt_app_sign)));
		byte[] pk8;
		// The matching PKCS#8 private key is read from the test classpath.
		try (InputStream in = CryptoTest.class.getResourceAsStream("/keys/wlt_app_sign.pk8")) {
			pk8 = in.readAllBytes();
		}
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pk8));
		// Decrypting with PKCS#1 v1.5 padding shows that RsaCipher uses the same padding and
		// Base64Coder-encodes its ciphertext.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);

		String secret = rsa.encrypt("pass1357");
		assertEquals("pass1357", new String(cipher.doFinal(Base64Coder.decode(secret)), StandardCharsets.UTF_8));
		// PKCS#1 padding is random: the same text encrypts differently each time
		assertNotEquals(secret, rsa.encrypt("pass1357"));
	}

	@Test
	public void base64MatchesTheJdkWithAndWithoutLineBreaks() {
		// A fixed seed gives the same byte arrays on every run, so a failure repeats.
		Random random = new Random(7);
		Base64.Encoder mime = Base64.getMimeEncoder();
		// Lengths 0 to 240 cover all three remainders modulo 3. For MIME they also cover several
		// 76-character lines of 57 bytes each, with exact line ends at 57, 114, 171 and 228.
		// Base64Coder's line mode must therefore break with CRLF after every 76 characters and add
		// no break at the end.
		for (int length = 0; length <= 240; length++) {
			byte[] bytes = new byte[length];
			random.nextBytes(bytes);
			if (length % 10 == 0) {
				bytes = new byte[length]; // all zero: 'A's before the padding
			}
			String plain = Base64.getEncoder().encodeToString(bytes);
			String lines = mime.encodeToString(bytes);
			assertEquals("length " + length, plain, Base64Coder.encodeToString(bytes, false));
			assertEquals("length " + length, lines, Base64Coder.encodeToString(bytes, true));
			// decode must accept both forms, skipping the line breaks in the MIME one.
			assertArrayEquals("length " + length, bytes, Base64Coder.decode(plain));
			assertArrayEquals("length " + length, bytes, Base64Coder.decode(lines));
		}
	}
}
