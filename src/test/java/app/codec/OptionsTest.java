/*
 * Tests Options, a map from typed Option keys to values. get() returns the stored value, or the
 * option's default when the key is absent. putAll copies entries from another Options, and
 * updateDiskCacheKey feeds each stored option's key and value through that option's writer into a
 * digest.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void keepsTypedValuesAndWritesTheirKeys() throws Exception {
        // The writer hashes the key bytes and then the value as four big-endian bytes.
        Option<Integer> quality = new Option<>("app.quality", 90,
                (key, value, digest) -> { digest.update(key); digest.update(ByteBuffer.allocate(4).putInt(value).array()); });
        // The label option is never put in the original options, so the digest below covers only
        // the quality entry.
        Option<String> label = Option.of("app.label", "none");
        Options options = new Options();
        options.values.put(quality, 40);
        Options copy = new Options();
        copy.putAll(options);

        // Assigning to an int unboxes the Integer returned by get.
        int stored = copy.get(quality);
        assertEquals(40, stored);
        assertEquals("none", copy.get(label));
        copy.values.put(label, null);
        assertNull(copy.get(label));  // a stored null is not replaced by the default

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Worked case: the expected digest hashes the UTF-8 bytes of "app.quality" and then 40 as
        // {0, 0, 0, 40}, the big-endian form ByteBuffer writes by default.
        options.updateDiskCacheKey(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("app.quality".getBytes("UTF-8"));
        expected.update(new byte[] {0, 0, 0, 40});
        assertArrayEquals(expected.digest(), digest.digest());
    }
}
