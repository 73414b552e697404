/*
 * Loads per-API settings from the raw XML resource jkframe_api_meta and keeps them in static state
 * keyed by a request class's simple name. init resets the maps and parses the file. Lookups return
 * null for unknown names and fail before init, because metas is only created there. Each api entry
 * gets a url chosen by type and an HttpMethod. The root element also sets the shared debug and
 * dialog flags.
 */
package com.pingan.jkframe.api;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.resource.RawId;
import com.pingan.jkframe.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * API type, request method, request url 三者缺一不可。<br>
 * request method 在某一具体的Api中可以指定。<br>
 * 但如果在api-metas中也定义了request method， 那么这api-metas中的其他api，优先使用定义在api-metas中的method。<br>
 * 举例说明:
 * <ol>
 * <li>api-metas 中设置了 method 为 POST；那么其中的 “没有单独设置API method” api，将使用POST作为他们的request method。</li>
 * <li>api-metas 中没有设置method，而在某个api中指定POST；那么这个api将会使用POST作为request method。</li>
 * <li>api-metas 中没有设置method，而在某个api中也没有指定method；在这种情况下，将使用 HttpMethod.GET 作为 request method。</li>
 * </ol>
 */
public class ApiMeta {

	/**
	 * Created in init and null until then.
	 */
	private static Map<String, ApiMeta> metas;
	/**
	 * Static and set only when the attribute is present, so a value survives a later init whose
	 * XML omits it.
	 */
	private static boolean debug;
	private static boolean dialog;
	private static String apiType;
	/**
	 * Collects every type attribute seen on an api's child elements.
	 */
	private static Set<String> types;

	public static ApiMeta findByRequestClass(
			Class<? extends Request> requestClass) {
		return findByName(requestClass.getSimpleName());
	}

	public static ApiMeta findByName(String name) {
		return metas.get(name);
	}

	public static String getApiType() {
		return apiType;
	}

	public static void init(Context context) {
		init(context, null);
	}

	/**
	 * A non-empty type argument overrides the api-metas type attribute. A missing resource only
	 * logs a warning and a malformed file logs an error, leaving metas empty or partly filled.
	 */
	public static void init(Context context, String type) {
		metas = Maps.newHashMap();
		types = Sets
				.newHashSet();

		InputStream stream = null;
		try {
			stream = context.getResources().openRawResource(
					DrawableResource.getResourceId(context, RawId.jkframe_api_meta));
			parse(stream, type);
		} catch (IOException e) {
			Logger.warn("jkframe_api_meta.xml not found.");
		} catch (XmlPullParserException e) {
			Logger.error("init api metas error.", e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	static void parse(InputStream stream, String type) throws IOException, XmlPullParserException {
		// Set first so that a passed type wins; the root attribute is read only when type is
		// empty.
		apiType = type;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(stream, "utf-8");
		int eventType = xpp.getEventType();
		String apiMethod = HttpMethod.GET.name();
		// Each pass reads one event at the bottom, in addition to the extra next() calls inside
		// the cases.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The first element must be api-metas, or parsing stops with an exception. Its
				// type attribute is required when no type was passed in.
				eventType = xpp.next();
				if (eventType == XmlPullParser.START_TAG && "api-metas".equals(xpp.getName())) {
					if (Strings.isNullOrEmpty(type))
						apiType = xpp.getAttributeValue(null, "type");
					if (Strings.isNullOrEmpty(apiType)) {
						throw new XmlPullParserException("type not defind in api-metas.");
					}
					// Default method for api elements that set none; GET when the root omits it
					// too.
					apiMethod = xpp.getAttributeValue(null, "method");
					if (Strings.isNullOrEmpty(apiMethod))
						apiMethod = HttpMethod.GET.name();
					String str = xpp.getAttributeValue(null, "debug");
					if (!Strings.isNullOrEmpty(str))
						debug = Boolean.valueOf(str);
					str = xpp.getAttributeValue(null, "dialog");
					if (!Strings.isNullOrEmpty(str))
						dialog = Boolean.valueOf(str);
					Logger.info("api type is " + apiType + ", default request method is " + apiMethod);
				} else {
					throw new XmlPullParserException("api-metas not defind in xml.");
				}
				break;
			case XmlPullParser.START_TAG:
				if ("api".equals(xpp.getName())) {
					String name = xpp.getAttributeValue(null, "name");
					if (Strings.isNullOrEmpty(name))
						throw new XmlPullParserException("name not defind in api.");
					String method = xpp.getAttributeValue(null, "method");
					if (Strings.isNullOrEmpty(method))
						method = apiMethod;
					// An api without its own type uses the document type to pick its url.
					String apiTypeAttr = xpp.getAttributeValue(null, "type");
					if (Strings.isNullOrEmpty(apiTypeAttr)) {
						apiTypeAttr = apiType;
					}
					// Example with type test: children typed prod with p and test with t store t.
					// With no test child, p is stored, and with no children the url stays null.
					String url = null;
					String matchedUrl = null;
					eventType = xpp.next();
					// Reads child elements until the closing api tag. Each child's text is a url
					// candidate and its type attribute is recorded.
					while (eventType != XmlPullParser.END_TAG || !"api".equals(xpp.getName())) {
						if (eventType == XmlPullParser.START_TAG) {
							String typeAttr = xpp.getAttributeValue(null, "type");
							types.add(typeAttr);
							// nextText moves the parser to the child's end tag, so the next()
							// below continues after that tag.
							url = xpp.nextText();
							if (apiTypeAttr.equals(typeAttr)) {
								matchedUrl = url;
							}
						}
						eventType = xpp.next();
					}
					// the url of the api's own type wins, otherwise the last url is used
					if (matchedUrl != null) {
						url = matchedUrl;
					}
					// HttpMethod.valueOf needs the exact constant name, such as GET or POST_FORM.
					// A later api with the same name replaces an earlier one.
					metas.put(name, new ApiMeta(name, url, HttpMethod.valueOf(method)));
				}
				break;
			}
			eventType = xpp.next();
		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isDialog() {
		return dialog;
	}

	private final String name;
	private final HttpMethod method;
	private final String url;
	private ApiMeta(String name, String url, HttpMethod method) {
		this.url = url;
		this.name = name;
		this.method = method;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}
}
