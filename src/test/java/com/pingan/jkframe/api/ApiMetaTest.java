/*
 * Checks how ApiMeta turns an api-metas XML document into URL and HTTP method lookups by API name.
 * Every case goes through parse, which calls init and then feeds the XML. A null type argument
 * leaves the root's type attribute in charge of which url each API gets. A non-null argument
 * overrides that attribute and becomes what getApiType reports.
 */
package com.pingan.jkframe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ApiMetaTest {

	/**
	 * Encodes the XML as UTF-8 and runs init before ApiMeta.parse. The type is passed through
	 * unchanged, null included.
	 */
	private static void parse(String xml, String type) throws Exception {
		ApiMeta.init(RuntimeEnvironment.getApplication());
		ApiMeta.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), type);
	}

	@Test
	public void initReadsTheShippedFile() {
		ApiMeta.init(RuntimeEnvironment.getApplication());
		// The expected "local" comes from the configuration file packaged with the app, not from
		// any XML written in this test.
		assertEquals("local", ApiMeta.getApiType());
	}

	@Test
	public void methodsDefaultAndTheMatchingTypeWins() throws Exception {
		String xml = "<api-metas type=\"prd\" method=\"POST_FORM\">"
				+ "<api name=\"A\"><url type=\"stg\">http://s/a</url><url type=\"prd\">http://p/a</url>"
				+ "<url type=\"dev\">http://d/a</url></api>"
				+ "<api name=\"B\" method=\"GET\"><url type=\"stg\">http://s/b</url></api>"
				+ "</api-metas>";
		// With type null the root's type="prd" chooses each URL. A has a prd url; B has only a stg
		// url and still resolves to it. A takes the root method POST_FORM, while B's own GET
		// overrides it.
		parse(xml, null);
		assertEquals("http://p/a", ApiMeta.findByName("A").getUrl());
		assertEquals(HttpMethod.POST_FORM, ApiMeta.findByName("A").getMethod());
		assertEquals("http://s/b", ApiMeta.findByName("B").getUrl());
		assertEquals(HttpMethod.GET, ApiMeta.findByName("B").getMethod());

		// With the root method removed and "stg" forced, A takes its stg url. Since no method is
		// given anywhere, A falls back to GET.
		parse(xml.replace(" method=\"POST_FORM\"", ""), "stg");
		assertEquals("stg", ApiMeta.getApiType());
		assertEquals("http://s/a", ApiMeta.findByName("A").getUrl());
		assertEquals(HttpMethod.GET, ApiMeta.findByName("A").getMethod());
	}

	@Test
	public void aMissingTypeIsRefused() throws Exception {
		try {
			// Neither the root nor the url has a type, and parse rejects this with
			// XmlPullParserException. The fail() call catches a parse that wrongly succeeds.
			parse("<api-metas><api name=\"A\"><url>http://a</url></api></api-metas>", null);
			fail();
		} catch (XmlPullParserException expected) {
		}
	}
}
