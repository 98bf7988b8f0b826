/*
 * Round-trips values through a JSONMapper from JSONMapperFactory in two shapes. One is an
 * annotated class whose fields carry their JSON keys in @JSONField, including a list of, and a
 * single instance of, another annotated class. The other is a HashMap holding strings, numbers, an
 * Appendix, org.json values, a list and a BigDecimal. getJson produces the text and getObject
 * reads it back. Text that is not valid JSON is expected to map to null.
 */
package mobi.zendanix.sdk.json;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import mobi.zendanix.sdk.app.appendix.Appendix;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONMapperTest {
	/**
	 * Static nested, so an instance can be created without an enclosing JSONMapperTest.
	 */
	public static class Item {
		@JSONField("id")
		int id;
	}

	public static class Box {
		@JSONField("name")
		String name;
		@JSONField("price")
		double price;
		@JSONField("big")
		long big;
		@JSONField("on")
		boolean on;
		@JSONField("items")
		List<Item> items;
		@JSONField("main")
		Item main;
		@JSONField("ratio")
		float ratio;
	}

	JSONMapperFactory f = JSONMapperFactory.getInstance();

	@Test
	public void annotatedBothWays() {
		Box b = new Box();
		b.name = "n";
		b.price = 1.5;
		// 1L << 40 is 1099511627776, beyond int range, so it checks that a long keeps all its
		// bits.
		b.big = 1L << 40;
		b.on = true;
		b.items = new ArrayList<>();
		b.items.add(new Item());
		b.items.get(0).id = 7;
		b.main = new Item();
		b.main.id = 9;
		JSONMapper m = f.getMapper(Box.class);
		Box r = (Box) m.getObject(m.getJson(b));
		assertEquals("n", r.name);
		assertEquals(1.5, r.price, 0);
		assertEquals(1L << 40, r.big);
		assertTrue(r.on);
		assertEquals(7, r.items.get(0).id);
		assertEquals(9, r.main.id);
		assertNull(m.getObject("{oops"));
	}

	@Test
	public void mapBothWays() throws Exception {
		Appendix ap = new Appendix();
		ap.setChannelId("c");
		Map<String, Object> map = new HashMap<>();
		map.put("s", "x");
		map.put("n", 2);
		map.put("ap", ap);
		map.put("o", new JSONObject().put("k", 1));
		map.put("a", new JSONArray().put("z"));
		map.put("l", Arrays.asList("p", "q"));
		map.put("d", new BigDecimal("1.5"));
		JSONMapper m = f.getMapper(HashMap.class);
		// Values that are not plain JSON types are expected back as org.json objects. The Appendix
		// returns as a JSONObject under its JSON key channel_id, and both the JSONArray and the
		// list return as JSONArray.
		Map r = (Map) m.getObject(m.getJson(map));
		assertEquals("x", r.get("s"));
		// assertEquals(Object, Object) boxes 2 to Integer, so the number must come back as an
		// Integer, not a Long or a Double.
		assertEquals(2, r.get("n"));
		assertEquals("c", ((JSONObject) r.get("ap")).getString("channel_id"));
		assertEquals(1, ((JSONObject) r.get("o")).getInt("k"));
		assertEquals("z", ((JSONArray) r.get("a")).getString(0));
		assertEquals("q", ((JSONArray) r.get("l")).getString(1));
		// The BigDecimal only has to come back as some Number whose double value is 1.5.
		assertEquals(1.5, ((Number) r.get("d")).doubleValue(), 0);
		assertNull(m.getObject("nope"));
	}
}
