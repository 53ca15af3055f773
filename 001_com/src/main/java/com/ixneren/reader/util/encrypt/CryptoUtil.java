/*
 * Each encrypt call makes a fresh nonce and puts it in front of the sealed bytes, which end with a
 * 16-byte tag. decrypt takes the nonce from the first 12 bytes and passes the rest to the cipher.
 */
package com.ixneren.reader.util.encrypt;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM over byte arrays: encrypt gives a random 12-byte nonce followed by the ciphertext,
 * decrypt takes that back (and fails on any change of it).
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int NONCE_LENGTH = 12;
    /**
     * With a 128-bit tag, 100 bytes of data encrypt to 12 + 100 + 16 = 128 bytes.
     */
    private static final int TAG_BITS = 128;

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_LENGTH];
        // A new random nonce on each call means the same data and key give different output each
        // time.
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        byte[] sealed = cipher.doFinal(data);
        // copyOf both sizes the result and places the nonce in its first 12 bytes.
        byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Twelve bytes or fewer leave nothing after the nonce to decrypt.
        if (data == null || data.length <= NONCE_LENGTH) {
            throw new GeneralSecurityException("data too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(TAG_BITS, data, 0, NONCE_LENGTH));
        // doFinal checks the tag and throws AEADBadTagException, a GeneralSecurityException, when
        // the data or the key differs from the one used to encrypt.
        return cipher.doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH);
    }
}
