/*
 * Encrypts and decrypts UTF-8 text with AES-CBC, deriving a 128-bit key from a seed string.
 * getSeed supplies the built-in seed. encrypt puts a fresh random 16-byte IV in front of the
 * ciphertext and Base64-encodes the whole. decrypt splits that layout back apart, so its input
 * must be encrypt output with the same seed.
 */
package com.alipay.security.mobile.module.commonutils.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以 seed 派生 AES 密钥的加解密，密文为 Base64（随机 IV 在前）
 */
public final class SecurityUtils {

	private static final String SEED = "apmobilesecuritysdk";

	public static String getSeed() {
		return SEED;
	}

	public static String encrypt(String seed, String plain) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] data = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(plain.getBytes("UTF-8"));
		// Bytes 0–15 of the output are the IV and the rest is ciphertext. Example: 5 plain bytes
		// pad to 16, giving 32 bytes in total and 44 Base64 characters.
		byte[] out = Arrays.copyOf(iv, iv.length + data.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String text) throws Exception {
		byte[] in = Base64.decode(text, Base64.NO_WRAP);
		// The first 16 decoded bytes are taken as the IV and only the remainder is decrypted. With
		// a different seed, the padding check normally fails and the call throws.
		byte[] plain = cipher(Cipher.DECRYPT_MODE, seed, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
		return new String(plain, "UTF-8");
	}

	private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
		// The key is the first 16 bytes of the seed's SHA-256 digest, so the same seed always
		// yields the same AES-128 key.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
