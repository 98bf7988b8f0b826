/*
 * Checks that XMLConfiguration turns an XML file into a tree of Configuration nodes. The root
 * element's tag names the node, and both attributes and text-only child elements become
 * parameters. Other child elements become children whose parent is the node itself, and include
 * elements merge the elements of another file into the including node. Each test writes its files
 * before it parses.
 */
package mobi.zendanix.sdk.configuration;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLConfigurationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Puts the file in the temporary folder, so in the first test b.xml is found only if an
	 * include is resolved next to the file that names it, not in the working directory.
	 */
	File write(String name, String xml) throws Exception {
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), xml);
		return f;
	}

	@Test
	public void readsFileWithIncludes() throws Exception {
		// a.xml also includes itself, and the test still expects parsing to finish, so a
		// self-include must not recurse without end.
		File a = write("a.xml", "<conf name=\"m\"><size>3</size><db url=\"u\"><pool>5</pool><opt/></db>"
				+ "<include file=\"b.xml\"/><include file=\"a.xml\"/></conf>");
		write("b.xml", "<more><extra k=\"v\"/></more>");
		XMLConfiguration c = new XMLConfiguration(a.getPath());
		assertEquals("conf", c.getName());
		assertEquals("m", c.getParameter("name"));
		assertEquals("3", c.getParameter("size"));
		Configuration db = c.getChild("db");
		assertSame(c, db.getParent());
		assertEquals("u", db.getParameter("url"));
		assertEquals("5", db.getParameter("pool"));
		assertNotNull(db.getChild("opt"));
		// extra comes from b.xml yet is expected as a direct child of the root, not under a node
		// named more.
		assertEquals("v", c.getChild("extra").getParameter("k"));
	}

	@Test
	public void bareNameIncludesBareName() throws Exception {
		// These files sit in the working directory, so the path handed to XMLConfiguration has no
		// folder part at all. finally deletes them even when the assert fails.
		File a = new File("xmlconf-a.xml"), b = new File("xmlconf-b.xml");
		try {
			Files.writeString(a.toPath(), "<conf><include file=\"xmlconf-b.xml\"/></conf>");
			Files.writeString(b.toPath(), "<more><extra k=\"v\"/></more>");
			assertEquals("v", new XMLConfiguration("xmlconf-a.xml").getChild("extra").getParameter("k"));
		} finally {
			a.delete();
			b.delete();
		}
	}
}
