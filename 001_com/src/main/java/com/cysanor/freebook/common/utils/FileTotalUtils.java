/*
 * File helper that chooses a storage root, builds FileFilter objects for suffix-, time- and
 * age-based cleanup, and reads or writes whole files as bytes or text. Reads use one of three
 * strategies: a buffered stream, a FileChannel read into a heap buffer, or a memory map. Each
 * file-level reader first checks CloseClickListener.isReadable and returns null when that fails.
 * Text reads decode the stream-read bytes with the given charset or UTF-8. The three file writers
 * call CloseClickListener.prepareFile first and return true only after a successful flush. I/O
 * errors are printed rather than thrown, so callers see only null or false. Deletion and walking
 * hand directory traversal to CloseClickListener, using filters built here or the FillterConfig
 * criteria built through its Builder.
 */
package com.cysanor.freebook.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.List;

public class FileTotalUtils {
    private static final String TAG = "FileTotalUtils";

    /**
     * Chunk size in bytes (8192) for stream reads and stream copies.
     */
    private static int bufferSize = 8 * 1024; // 8K

    private static FileTotalUtils instance;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Lazily created shared instance, with the lock and second null check guarding the first
     * creation.
     */
    public static FileTotalUtils getInstance() {
        if (instance == null) {
            synchronized (FileTotalUtils.class) {
                if (instance == null) {
                    instance = new FileTotalUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 外部存储可写时返回外部存储根目录，否则返回数据目录。
     */
    public File getStorageDir() {
        // Falls back to the data directory when external storage is not writable.
        if (isExternalStorageWritable()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return Environment.getDataDirectory();
        }
    }

    /** 是否已挂载外部存储卡并且有写入权限 */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Requires both the mounted state and canWrite on the root, so storage mounted read-only
        // returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath());
            return sdCardDir.canWrite();
        } else {
            return false;
        }
    }


    /**
     * 文件后缀名过滤
     */
    public FileFilter createSuffixFilter(final String suffix) {
        return new LoadMoreDetailsCallback(this, suffix);
    }

    /**
     * 文件后缀名及时间过滤
     */
    public FileFilter createSuffixTimeFilter(final String suffix, final long time) {
        return new WriteCommentCallback(this, time, suffix);
    }

    /** 文件保存时间过滤 */
    public FileFilter createAgeFilter(final long age) {
        return new DetailsCallback(this, age);
    }

    /**
     * Search criteria carried to ConfigFilter by walkFiles; its fields are public and stay mutable
     * after build.
     */
    public static class FillterConfig implements Serializable {
        public long startTimer;
        public long endTimer;
        public String suffix_single;
        public List<String> suffix;
        public long length;

        public FillterConfig(FillterConfig.Builder builder) {
            this.startTimer = builder.startTimer;
            // An end time left at 0 becomes the current time at construction, so a builder given
            // only startTime(t) covers t up to the moment build ran.
            this.endTimer = builder.endTimer == 0 ? System.currentTimeMillis() : builder.endTimer;
            this.suffix = builder.suffix;
            this.length = builder.length;
            this.suffix_single = builder.suffix_single;
        }

        /**
         * Each setter returns the builder for chaining; the suffix list is stored by reference,
         * not copied.
         */
        public static class Builder implements Serializable {
            private long startTimer;
            private long endTimer;
            private long length;
            private List<String> suffix;
            private String suffix_single;

            public FillterConfig.Builder startTime(long startTimer) {
                this.startTimer = startTimer;
                return this;
            }

            public FillterConfig.Builder endTime(long endTimer) {
                this.endTimer = endTimer;
                return this;
            }

            public FillterConfig.Builder length(long length) {
                this.length = length;
                return this;
            }

            public FillterConfig.Builder suffixsingle(String suffix) {
                this.suffix_single = suffix;
                return this;
            }

            public FillterConfig.Builder suffixs(List<String> suffix) {
                this.suffix = suffix;
                return this;
            }

            public FillterConfig build() {
                return new FillterConfig(this);
            }
        }
    }

    /** 删除指定文件夹下某后缀文件 */
    public void deleteBySuffix(String path, String suffix) {
        CloseClickListener.deleteByFilter(path, createSuffixFilter(suffix));
    }

    /** 按后缀及时间删除指定文件夹下的文件 */
    public void deleteBySuffixOlderThan(String path, String suffix, long time) {
        CloseClickListener.deleteByFilter(path, createSuffixTimeFilter(suffix, time));
    }

    /**
     * 删除指定文件夹下过期的文件
     *
     * @param path       指定文件夹
     * @param expireTime 过期时间(时间戳)
     */
    public void deleteOlderThan(String path, long expireTime) {
        // Both overloads pass the timestamp to createAgeFilter, so the string and File forms
        // filter the same way.
        CloseClickListener.deleteByFilter(path, createAgeFilter(expireTime));
    }

    /**
     * 删除指定文件夹下过期的文件
     *
     * @param dir        指定文件夹
     * @param endTime 过期时间(时间戳)
     */
    public void deleteOlderThan(File dir, long endTime) {
        CloseClickListener.deleteByFilter(dir, createAgeFilter(endTime));
    }


    /**
     * 返回扩展名,不带点,若无扩展名则返回"";
     *
     * @param filename a.jpg-->jpg; xxx ""
     */
    public String getFileExtension(String filename) {
        // Trims the name and splits it on dots, returning the last piece: "archive.tar.gz" gives
        // "gz", and "a." gives "" because split drops trailing empty strings; a null name throws
        // NullPointerException.
        filename = filename.trim();
        String regex = "\\.";
        String[] split = filename.split(regex);
        if (split.length >= 2) {
            return split[split.length - 1];
        }
        return "";
    }


    public String getExternalCacheDirPath(Context context) {
        // Null when the context has no external cache directory, for example when external storage
        // is unavailable.
        File externalCacheDir = context.getExternalCacheDir();
        return externalCacheDir == null ? null : externalCacheDir.getAbsolutePath();
    }

    public String getExternalFilesDirPath(Context context, String type) {
        File externalFilesDir = context.getExternalFilesDir(type);
        return externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
    }

    /**
     * With no charset, readText(File, String) decodes as UTF-8.
     */
    public String readText(String filepath) {
        return readText(CloseClickListener.toFile(filepath), null);
    }

    public String readText(String filepath, String charset) {
        return readText(CloseClickListener.toFile(filepath), charset);
    }

    public String readText(File file) {
        return readText(file, null);
    }

    /**
     * Despite the names, this overload uses the stream reader, while readFileBytes(String) below
     * uses the FileChannel reader.
     */
    public byte[] readFileBytes2(String filepath) {
        return readFileBytes(CloseClickListener.toFile(filepath));
    }

    public byte[] readFileBytes(String filepath) {
        return readChannelBytes(CloseClickListener.toFile(filepath));
    }

    /**
     * Copies the stream in bufferSize chunks until read returns -1; an empty stream gives an empty
     * array, and an IOException gives null, discarding any partial data. The input stream is
     * closed in every case.
     */
    private byte[] readStreamBytes(InputStream in) {
        if (in == null) return null;
        byte[] data = null;
        ByteArrayOutputStream bos = null;
        try {
            byte[] buffer = new byte[bufferSize];
            int i;
            bos = new ByteArrayOutputStream();
            while ((i = in.read(buffer, 0, bufferSize)) != -1) {
                bos.write(buffer, 0, i);
            }
            data = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 文件不能过大
     *
     * @return file中的数据
     */
    public byte[] readFileBytes(File file) {
        if (!CloseClickListener.isReadable(file)) return null;
        byte[] data = null;
        try {
            // A FileNotFoundException yields null; otherwise readStreamBytes closes the stream.
            data = readStreamBytes(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 使用FileChannel读文件
     */
    public byte[] readChannelBytes(File file) {
        if (!CloseClickListener.isReadable(file)) return null;
        byte[] bytes = null;
        FileChannel fileChannel = null;
        try {
            fileChannel = new RandomAccessFile(file, "r").getChannel();
            // The buffer is sized to the file; the loop stops when read returns -1 at end of file
            // or 0 once the buffer is full, so a 10-byte file fills in one read and the next read
            // returns 0.
            ByteBuffer buffer = ByteBuffer.allocate((int) fileChannel.size());
            while ((fileChannel.read(buffer)) > 0) {
                // empty
            }
            bytes = buffer.array();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * @param fileName 文件路径
     */
    public byte[] mapFileBytes(String fileName) {
        return mapFileBytes(CloseClickListener.toFile(fileName));
    }

    /**
     * 使用FileChannel.map
     * <p>
     * 只能读取大小不超过{@link Integer#MAX_VALUE}的文件.
     */
    public byte[] mapFileBytes(File file) {
        if (!CloseClickListener.isReadable(file)) return null;
        byte[] bytes = null;
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(file, "r").getChannel();
            int size = (int) channel.size();
            // Maps the whole file read-only, loads its pages, then copies them into a heap array
            // so the result does not depend on the mapping.
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
            bytes = new byte[size];
            mappedByteBuffer.get(bytes, 0, size);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public String readText(File file, String charset) {
        // Returns null when the file is unreadable, decodes as UTF-8 for a null or empty charset,
        // and returns "" when the named charset is unsupported.
        byte[] bs = readFileBytes(file);
        if (bs == null) return null;
        if (CloseClickListener.isEmpty(charset)) {
            try {
                return new String(bs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                return new String(bs, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public boolean writeStream(String filepath, InputStream inputStream, boolean append) {
        return writeStream(CloseClickListener.toFile(filepath), inputStream, append);
    }

    /** 把输入流写入文件 */
    public boolean writeStream(File file, InputStream inputStream, boolean append) {
        // Returns false without writing when prepareFile fails or the stream is null; otherwise
        // the input stream is closed afterwards whether or not the copy succeeds.
        if (!CloseClickListener.prepareFile(file) || inputStream == null) return false;

        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] b = new byte[bufferSize];
            int i;
            while ((i = inputStream.read(b)) != -1) {
                out.write(b, 0, i);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean writeBytes(String filepath, byte[] data, boolean append) {
        return writeBytes(CloseClickListener.toFile(filepath), data, append);
    }

    /** 把字节数组写入文件 */
    public boolean writeBytes(File file, byte[] data, boolean append) {
        // Null data returns false before prepareFile runs; append false truncates the file before
        // writing.
        if (data == null) return false;
        if (!CloseClickListener.prepareFile(file)) return false;
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file, append));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean writeText(File file, String text, boolean append) {
        // The text is always encoded as UTF-8, whatever encoding the file held before.
        if (file == null || text == null) return false;
        if (!CloseClickListener.prepareFile(file)) return false;
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(file, append), "UTF-8"));
            out.write(text);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据配置查找文件
     */
    public void walkFiles(String path, FillterConfig fillterConfig) {
        // Returns nothing, so any result of the walk comes from what ConfigFilter does while
        // CloseClickListener visits each file.
        ConfigFilter callback = new ConfigFilter(this, fillterConfig);
        CloseClickListener.walkFiles(CloseClickListener.toFile(path), callback);
    }


}
