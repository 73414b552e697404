/*
 * A fixed set of four request kinds; supporting a new kind needs a new constant here.
 */
package com.pingan.jkframe.api;

/**
 * Request methods that ApiClient can send, named as the method attribute of jkframe_api_meta.xml.
 */
public enum HttpMethod {
	GET, POST_FORM, MULTI_ENTITY, PUT;
}
