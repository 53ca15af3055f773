package com.ixneren.reader.util.encrypt;

import com.ixneren.readerapi.common.GlobalConstants;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Keeps one device record in a local file, encrypted with key id 0, and reports when a later
 * record differs from it.
 */
public class ClientEncryptUtil {
    private static String certDir = GlobalConstants.CERT_DIR;
    private static String certFileName = ".cer";

    /**
     * Thrown by saveDeviceInfo when a readable stored record differs from the new one. It carries
     * both records so the caller can report them.
     */
    public static final class CertificationInconformityException extends RuntimeException {
        protected DeviceInfo mStoreInfo;
        protected DeviceInfo mNewInfo;

        public DeviceInfo getNewDeviceInfo() {
            return mNewInfo;
        }

        public DeviceInfo getStoreDeviceInfo() {
            return mStoreInfo;
        }

        private CertificationInconformityException(DeviceInfo newInfo, DeviceInfo storeInfo) {
            super("CertificationInconformityException broken..");
            mStoreInfo = storeInfo;
            mNewInfo = newInfo;
        }
    }

    /**
     * Reads the file saveDeviceInfo writes: an 8-byte timestamp, a 4-byte length, then that many
     * encrypted bytes. Returns null if the file is missing, unreadable or fails to decrypt, if its
     * timestamp differs from the one inside the payload, or if it holds no records.
     */
    public static DeviceInfo loadDeviceInfo() {
        try {
            DataInputStream readIn = new DataInputStream(new FileInputStream(new File(certDir, certFileName)));
            byte[] allReadBytes = DataStreamUtil.readAll(readIn);
            readIn = new DataInputStream(new ByteArrayInputStream(allReadBytes));
            long timeStamp = readIn.readLong();
            int dataCount = readIn.readInt();

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] byteBuffer = new byte[256];
            int readChars = 0;
            // Reads at most 256 bytes per call, so a 300-byte payload arrives as 256 then 44. A
            // length of zero or less skips the loop entirely.
            int needRead = 0 + dataCount;
            int readSize = needRead >= byteBuffer.length ? byteBuffer.length : needRead;
            for (; readChars < dataCount; ) {
                readSize = readIn.read(byteBuffer, 0, readSize);
                // If the file is shorter than its length field, reading stops here and the partial
                // bytes still go on to decryption.
                if (readSize < 0) {
                    break;
                } else {
                    byteOut.write(byteBuffer, 0, readSize);
                    readChars += readSize;
                    needRead = dataCount - readChars;
                    readSize = needRead >= byteBuffer.length ? byteBuffer.length : needRead;
                }
            }
            readIn.close();

            byte[] encryptedData = byteOut.toByteArray();
            byteOut.close();
            byte[] deEncryptedData = CryptoUtil.decrypt(encryptedData, EncryptPackData.getPriveKey((byte) 0));
            String dataJson = new String(deEncryptedData, "utf-8");
            EncryptPackData encryptPackData = new Gson().fromJson(dataJson, EncryptPackData.class);
            // The clear timestamp must equal the encrypted one, so a header changed apart from its
            // payload reads as no record.
            if (encryptPackData != null && encryptPackData.getTimeStamp() == timeStamp) {
                List<?> deviceInfos = encryptPackData.getDeviceInfos();
                if (!deviceInfos.isEmpty()) {
                    return (DeviceInfo) deviceInfos.get(0);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the record only when none can be loaded. An equal stored record is left alone, and a
     * different one raises the exception with nothing written. A null argument does nothing.
     */
    public static void saveDeviceInfo(DeviceInfo newDeviceInfo) throws CertificationInconformityException {
        System.out.println("saveDeviceInfo info equals store info quit quitely..");
        if (newDeviceInfo == null) {
            return;
        }
        DeviceInfo certificationInfo = loadDeviceInfo();
        if (certificationInfo != null) {
            if (!certificationInfo.equals(newDeviceInfo)) {
                throw new CertificationInconformityException(newDeviceInfo, certificationInfo);
            } else {
                System.out.println("device info equals store info quit quitely..");
                return;
            }
        } else {
            try {
                EncryptPackData encryptPackData = new EncryptPackData();
                encryptPackData.addData(newDeviceInfo);

                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                DataOutputStream dataOut = new DataOutputStream(byteOut);
                dataOut.writeLong(encryptPackData.getTimeStamp());

                Gson gson = new Gson();
                String json = gson.toJson(encryptPackData);
                byte[] encryptBytes = CryptoUtil.encrypt(json.getBytes("utf-8"), EncryptPackData.getEncryptKey((byte) 0));
                dataOut.writeInt(encryptBytes.length);

                // Copies in 512-byte steps, so 1100 bytes go as 512, 512 and 76.
                byte[] bufferBytes = new byte[512];
                int writtenChars = 0;
                int needWriteSize = (encryptBytes.length - writtenChars) >= bufferBytes.length ? bufferBytes.length : encryptBytes.length - writtenChars;
                while (writtenChars < encryptBytes.length) {
                    dataOut.write(encryptBytes, writtenChars, needWriteSize);
                    writtenChars += needWriteSize;
                    needWriteSize = (encryptBytes.length - writtenChars) >= bufferBytes.length ? bufferBytes.length : encryptBytes.length - writtenChars;
                }

                byteOut.flush();
                dataOut.flush();
                byte[] byteData = byteOut.toByteArray();
                byteOut.close();
                dataOut.close();

                File certFileTemp = new File(certDir, certFileName);
                // mkdirs also creates a directory at the file path itself. The delete removes it,
                // or an older unreadable file, so the stream below can create the file.
                certFileTemp.mkdirs();
                if (certFileTemp.exists()) {
                    certFileTemp.delete();
                }

                dataOut = new DataOutputStream(new FileOutputStream(certFileTemp, false));
                DataStreamUtil.writeAll(byteData, dataOut);
                dataOut.flush();
                dataOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
