/*
 * Decodes an optional trailer appended to the installed APK into an Appendix. Counting from the
 * file end, the last 8 bytes hold two big-endian ints: the payload length, then a check value. The
 * payload just before them is AES-decrypted, zlib-inflated, and read as eight length-prefixed
 * modified-UTF-8 strings in a fixed order. A missing or mismatched trailer gives null.
 */
package mobi.zendanix.sdk.app.appendix;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.InflaterInputStream;

import mobi.zendanix.sdk.util.AES;

/**
 * 附录读取
 */
public class AppendixReader {

    /**
     * Any exception is swallowed: failures before the Appendix is created return null, while a
     * failure during the string reads returns the partly filled Appendix.
     */
    public static Appendix read(Context context) {

        Appendix appendix = null;

        try {
            // sourceDir is the path of the APK the app was installed from.
            String sourceDir =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES).sourceDir;

            RandomAccessFile rfis = new RandomAccessFile(sourceDir, "r");
            FileChannel fc = rfis.getChannel();
            // The file must be longer than the 8-byte footer to hold any trailer.
            if (fc.size() > 8) {
                ByteBuffer buffer = ByteBuffer.allocate(8);
                fc.position(fc.size() - 8);
                int readn = fc.read(buffer);
                if (readn == 8) {

                    ((Buffer) buffer).rewind();
                    int dsize = buffer.getInt();
                    // The check must equal the length times 910; for a length of 100 it must read
                    // 91000, otherwise nothing more is read.
                    int dsizeCheck = buffer.getInt();
                    // 校验文件尾部记录的两个长度值是否匹配
                    if (dsizeCheck == dsize * 910) {
                        // Payload plus footer must fit strictly inside the file, so a file made
                        // only of trailer is rejected.
                        if (fc.size() > dsize + 8) {
                            // Seeks to the payload start; a 10000-byte file with a 100-byte
                            // payload starts at 9892.
                            fc.position(fc.size() - 8 - dsize);
                            buffer = ByteBuffer.allocate(dsize);
                            readn = fc.read(buffer);
                            // A single read that returns fewer bytes than expected rejects the
                            // trailer instead of retrying.
                            if (readn == dsize) {
                                String pass = "910app||||910app";
                                // Decryption runs first and its output must be a zlib stream for
                                // inflation to succeed.
                                InflaterInputStream iis =
                                        new InflaterInputStream(new ByteArrayInputStream(
                                                AES.Decrypt(pass, buffer.array())));
                                DataInputStream dis = new DataInputStream(iis);
                                appendix = new Appendix();
                                // The order of these reads defines the format: each string is a
                                // two-byte length plus bytes, and reordering them shifts every
                                // later field.
                                appendix.setPackageId(dis.readUTF());
                                appendix.setChannelId(dis.readUTF());
                                appendix.setChannelParam1(dis.readUTF());
                                appendix.setChannelParam2(dis.readUTF());
                                appendix.setChannelParam3(dis.readUTF());
                                appendix.setChannelParam4(dis.readUTF());
                                appendix.setExtraPackage(dis.readUTF());
                                // The size arrives as text and is parsed by the setter, with empty
                                // text meaning 0.
                                appendix.setExtraPackageSize(dis.readUTF());
                                dis.close();
                            }
                        }
                    }
                }
            }

            fc.close();
        } catch (Exception e) {
        }

        return appendix;
    }
}
