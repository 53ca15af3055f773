/*
 * Compresses and decompresses whole byte arrays in the gzip format with java.util.zip, copying
 * through a 4096-byte buffer until read returns -1. IOExceptions from reading or writing propagate
 * to the caller. Each stream is closed in finally, every close in its own try so that one failure
 * doesn't skip the rest.
 */
package sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        GZIPOutputStream gzipOutput = null;

        try {
            input = new ByteArrayInputStream(data);
            output = new ByteArrayOutputStream();
            gzipOutput = new GZIPOutputStream(output);
            byte[] buffer = new byte[4096];

            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    // finish writes the remaining compressed data and the gzip trailer into
                    // output; reading output before this would give a truncated stream.
                    gzipOutput.flush();
                    gzipOutput.finish();
                    buffer = output.toByteArray();
                    return buffer;
                }

                gzipOutput.write(buffer, 0, read);
            }
        } finally {
            try {
                input.close();
            } catch (Exception ignored) {
            }

            try {
                output.close();
            } catch (Exception ignored) {
            }

            try {
                gzipOutput.close();
            } catch (Exception ignored) {
            }

        }
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream input = null;
        GZIPInputStream gzipInput = null;
        ByteArrayOutputStream output = null;

        try {
            input = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the gzip header, so data that isn't gzip fails
            // here with an IOException before any output is written.
            gzipInput = new GZIPInputStream(input);
            byte[] buffer = new byte[4096];
            output = new ByteArrayOutputStream();

            while (true) {
                // Each read yields decompressed bytes, which can outnumber the compressed bytes
                // consumed; the output stream grows as needed.
                int read = gzipInput.read(buffer, 0, buffer.length);
                if (read == -1) {
                    output.flush();
                    return output.toByteArray();
                }

                output.write(buffer, 0, read);
            }
        } finally {
            try {
                output.close();
            } catch (Exception ignored) {
            }

            try {
                gzipInput.close();
            } catch (Exception ignored) {
            }

            try {
                input.close();
            } catch (Exception ignored) {
            }

        }
    }
}
