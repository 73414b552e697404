/*
 * Holds a response's raw bytes together with any cookies the framework hands over through
 * CookieAcceptor, which callers read back with getResponseCookies.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.api.CookieAcceptor;
import com.pingan.jkframe.request.BytesResponse;

public class ValidateImageResponse extends BytesResponse implements CookieAcceptor {

    private static final long serialVersionUID = 1L;

    private String cookies;
    
    /**
     * Package-private no-argument constructor that leaves the bytes to the BytesResponse default;
     * cookies stay null until setResponseCookies runs.
     */
    ValidateImageResponse() {
		
    }
    
    public ValidateImageResponse(byte[] bytes) {
	super(bytes);
    }
    
    public String getResponseCookies() {
	return cookies;
    }
    
    @Override
    public void setResponseCookies(String cookies) {
	this.cookies = cookies;
    }
}
