/*
 * The protected no-argument constructor leaves bytes null, so getBytes returns null for a response
 * built that way.
 */
package com.pingan.jkframe.request;

/**
 * Response whose body is kept as raw bytes (an image, for example). ApiClient builds it through the
 * public constructor taking byte[].
 */
public class BytesResponse extends Response {

	private static final long serialVersionUID = 1L;

	private byte[] bytes;

	protected BytesResponse() {
	}

	public BytesResponse(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
