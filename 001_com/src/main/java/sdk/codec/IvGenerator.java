/*
 * Builds an initialization vector one cipher block long from a seed string, using the text of a
 * random double when the seed is empty.
 */
package sdk.codec;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

class IvGenerator {
    static byte[] generateIv(Cipher cipher, String seed) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(seed)) {
            seed = String.valueOf(random.nextDouble());
        }

        byte[] buffer = new byte[blockSize * 2];
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        int length = buffer.length;

        // Each slot from 1 up takes the seed char at index i modulo the seed length, masked to 7
        // bits, so a short seed repeats; slots in the second half are also ANDed with buffer[0].
        for (int i = 1; i < length; ++i) {
            buffer[i] = (byte) (127 & seed.codePointAt(i % seed.length()));
            if (i >= blockSize) {
                buffer[i] &= buffer[0];
            }
        }

        // The second half of the buffer replaces the random bytes
        System.arraycopy(buffer, blockSize, iv, 0, blockSize);
        return iv;
    }
}
