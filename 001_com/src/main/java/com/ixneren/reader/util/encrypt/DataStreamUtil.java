package com.ixneren.reader.util.encrypt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Whole-stream reads and writes for the client-data frames.
 */
public class DataStreamUtil {

    /** Everything left in in, up to its end. */
    public static byte[] readAll(DataInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes all of data to out and flushes it. */
    public static void writeAll(byte[] data, DataOutputStream out) throws IOException {
        if (data != null) {
            out.write(data, 0, data.length);
        }
        out.flush();
    }
}
