/*
 * Builds a zip and inserts an APK Signing Block holding a JSON channel entry just before the
 * central directory. It points the application's sourceDir at that file and reruns onCreate after
 * Sdk.reset. The channel is expected to switch from the default put_desk_main to the one in the
 * block.
 */
package com.zenravan.yunyu;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.bean.CommonConfigure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MamaApplicationTest extends AppTest {

    @Test
    public void theChannelBlockOfTheApkNamesTheChannel() throws Exception {
        assertEquals("put_desk_main", CommonConfigure.APP_DISTRI_ID);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apkWithChannelBlock("{\"channel\":\"huawei\",\"campaign\":\"spring\"}").getPath();
        Sdk.reset();
        app.onCreate();
        assertEquals("huawei", CommonConfigure.APP_DISTRI_ID);
    }

    /** A zip whose APK Signing Block (before the central directory) holds Walle's channel entry. */
    private static File apkWithChannelBlock(String json) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(new byte[] {1, 2, 3});
        }
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the end of central directory record is the last 22 bytes, and its
        // offset 16 holds where the central directory starts.
        int eocd = bytes.limit() - 22;
        int centralDirectory = bytes.getInt(eocd + 16);
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The block holds a size field, one ID-value pair (8-byte length, 4-byte ID, value), the
        // repeated size and 16 closing bytes. For the 40-byte JSON used here that is 8 + 12 + 40 +
        // 24 = 84 bytes.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count the block without the first size field, 76 here; the pair's
        // length counts ID and value, 44 here.
        block.putLong(12 + value.length + 24).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(12 + value.length + 24).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        // The central directory moves back by the block's length, so its offset in the record must
        // move with it, or readers would look for it at the old place.
        bytes.putInt(eocd + 16, centralDirectory + block.capacity());
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // The file is written as the entries, then the block, then the central directory and end
        // record.
        apk.write(bytes.array(), 0, centralDirectory);
        apk.write(block.array());
        apk.write(bytes.array(), centralDirectory, bytes.limit() - centralDirectory);
        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }
}
