package com.pingan.gamecenter.request.wanlitong;

/**
 * 标记接口。
 *
 */
public interface WanLiTongMarker {
    
}
