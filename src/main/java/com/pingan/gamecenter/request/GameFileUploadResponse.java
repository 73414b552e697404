/*
 * iconList stays null when the reply omits it; its type matches what GameUser.fakeUser takes.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;
import java.util.Map;

/**
 * 上传后用户的头像列表。
 */
public class GameFileUploadResponse extends Response {

    private static final long serialVersionUID = 1L;

    private Map<String, String> iconList;

    public Map<String, String> getIconList() {
	return iconList;
    }
}
