package com.zalletix.kwj.secure.lock.screen.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a pattern or PIN into the form that is stored and compared: AES (ECB, PKCS5 padding) of
 * the clear text under a key made from the SHA-256 of the seed, as one line of upper-case hex.
 * There is no IV or salt, so the same input always gives the same output.
 */
public class CryptoBinary {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String encrypt(String seed, String clear) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Only the first 16 of the 32 digest bytes are used, so this is AES-128.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
		// PKCS5 pads to whole 16-byte blocks: a 4-digit PIN gives one block, 32 hex characters.
		byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(encrypted.length * 2);
		for (byte b : encrypted) {
			// The mask undoes sign extension: byte 0xA3 is -93, yet gives 'A' then '3'.
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}
}
