/*
 * Single raw resource id whose getName returns the constant's name, "wlt_app_sign", and whose
 * getType reports the raw type.
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

/**
 * Res.raw所对应资源ID的封装。
 *
 */
public enum RawId implements ResourceId {
    wlt_app_sign;
    
    private String resName;
    
    private RawId() {
	resName = name();
    }
    
    @Override
    public String getName() {
        return resName;
    }

    @Override
    public ResourceType getType() {
	return ResourceType.raw;
    }

}
