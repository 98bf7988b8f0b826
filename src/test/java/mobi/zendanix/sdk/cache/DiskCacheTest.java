/*
 * Exercises DiskCache in a JUnit temporary folder: one byte array goes through put, contains, get
 * and remove, and purge then empties two entries. Misses are expected to give false or null rather
 * than throw.
 */
package mobi.zendanix.sdk.cache;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void storesAndDrops() {
		DiskCache c = new DiskCache(tmp.getRoot());
		byte[] d = {1, 2};
		assertTrue(c.put("k", d));
		assertTrue(c.contains("k"));
		assertArrayEquals(d, c.get("k"));
		assertFalse(c.contains("j"));
		assertNull(c.get("j"));
		assertTrue(c.remove("k"));
		assertFalse(c.contains("k"));
		// A second remove of the same key is expected to report false, since nothing is left to
		// delete.
		assertFalse(c.remove("k"));
		c.put("a", d);
		c.put("b", d);
		c.purge();
		assertFalse(c.contains("a") || c.contains("b"));
		// A null key is expected to be refused with false, not with an exception.
		assertFalse(c.put(null, d));
	}
}
