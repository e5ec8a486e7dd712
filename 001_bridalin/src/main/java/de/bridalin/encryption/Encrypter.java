package de.bridalin.encryption;

import de.bridalin.logging.LoggingMarkers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Encrypts the saved database connection string (AES with the program key, Base64 text). */
public class Encrypter {

	private static final Logger logger = LogManager.getLogger();

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"SigmaFakturaDBv1".getBytes(StandardCharsets.UTF_8), "AES");

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "Couldn't encrypt", e);
			return null;
		}
	}

	/** @return the plain text, or null if the value is no text encrypted by this class */
	public String decrypt(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "Couldn't decrypt", e);
			return null;
		}
	}
}
