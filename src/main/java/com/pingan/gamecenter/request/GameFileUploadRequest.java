/*
 * Sends the token as a RequestParam and the file at path under the part name "file"; the reply
 * lists the user's icons.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.FileParam;
import com.pingan.jkframe.api.RequestParam;
import com.pingan.jkframe.request.Response;

/**
 * 上传用户头像图片。
 */
public class GameFileUploadRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @RequestParam
    private String token;

    /**
     * Holds a local file path, not the file's bytes.
     */
    @FileParam(name = "file")
    private String path;

    public GameFileUploadRequest(String token, String path) {
	this.token = token;
	this.path = path;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
	return GameFileUploadResponse.class;
    }
}
