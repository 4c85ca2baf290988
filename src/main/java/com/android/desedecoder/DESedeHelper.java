/*
 * Generates Triple DES keys and encrypts or decrypts bytes in CBC mode, with the 8-byte IV carried
 * in front of the ciphertext. initKey makes a key, getSecretKey exports its raw bytes and
 * getSecretKeyString Base64-encodes them. The cipher methods take those raw bytes, and
 * decryptBySecretKey expects exactly the IV-plus-ciphertext layout that encryptBySecretKey
 * returns.
 */
package com.android.desedecoder;

import com.android.rsacoder.Base64New;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class DESedeHelper {

	public final static String KEY_ALGORITHM = "DESede";
	public final static String CIPHER_ALGORITHM = "DESede/CBC/PKCS5Padding";

	public static SecretKey initKey() throws Exception {
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
		// 168 bits is three 56-bit DES keys, so the encoded key is 24 bytes including parity bits.
		keyGenerator.init(168);
		return keyGenerator.generateKey();
	}

	public static byte[] getSecretKey(SecretKey key) {
		return key.getEncoded();

	}

	public static String getSecretKeyString(byte[] key) {

		return Base64New.encode(key);

	}

	public static byte[] encryptBySecretKey(byte[] data, byte[] key)
			throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM,
				new BouncyCastleProvider());
		// No IV is supplied here, so the cipher creates one during init and getIV reads it back
		// afterwards.
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] encrypted = cipher.doFinal(data);
		// 随机IV放在密文之前
		byte[] iv = cipher.getIV();
		// For example, 10 bytes of data pad to 16 bytes of ciphertext, and adding the 8-byte IV
		// gives a 24-byte result.
		byte[] ivAndData = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, ivAndData, 0, iv.length);
		System.arraycopy(encrypted, 0, ivAndData, iv.length, encrypted.length);
		return ivAndData;
	}

	public static byte[] decryptBySecretKey(byte[] data, byte[] key)
			throws Exception {
		SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM,
				new BouncyCastleProvider());
		// The first 8 bytes, one DES block, are the IV and the remaining bytes are ciphertext, so
		// data must be at least 8 bytes.
		cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, 8));
		return cipher.doFinal(data, 8, data.length - 8);
	}

}
