/*
 * Writes a two-part multipart entity, a short text and 5000 zero bytes, into memory and checks the
 * percentages passed to the listener's transferred callback while the write runs.
 */
package vn.velnedor.lib;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: upload progress in percent while the multipart entity is written. */
@RunWith(RobolectricTestRunner.class)
public class CountingMultiPartEntityTest {
    @Test
    public void reportsIncreasingPercentEndingAt100() throws Exception {
        CountingMultiPartEntity entity = new CountingMultiPartEntity();
        entity.addPart("name", new StringBody("hello", ContentType.TEXT_PLAIN));
        entity.addPart("file", new ByteArrayBody(new byte[5000], "a.bin"));
        // Only transferred is recorded; add and onResponse are not needed for the progress checks.
        final List<Integer> seen = new ArrayList<Integer>();
        entity.setListener(new UploadProgressListener() {
            public void add(int value) {}
            public void transferred(int value) { seen.add(value); }
            public void onResponse(ApiResponse response) {}
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // The entity reports chunked, yet getContentLength must still equal the number of bytes
        // actually written.
        assertTrue(entity.isChunked());
        assertEquals(entity.getContentLength(), out.size());
        assertTrue(out.toString("UTF-8").contains("hello"));
        // More than two reports, the first below 100, show progress arrives during the write and
        // not only once at the end; the loop then requires no report to drop, and the last must be
        // exactly 100.
        assertTrue(seen.size() > 2 && seen.get(0) < 100);
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.get(i) >= seen.get(i - 1));
        }
        assertEquals(100, (int) seen.get(seen.size() - 1));
    }
}
