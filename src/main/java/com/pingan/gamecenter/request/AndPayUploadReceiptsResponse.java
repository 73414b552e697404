/*
 * Filled by JSON parsing; successOrders stays null rather than empty when omitted, so check it
 * before iterating.
 */
package com.pingan.gamecenter.request;

import java.util.List;

/**
 * 上传谷歌支付收据的结果：服务器已受理的订单号。
 */
public class AndPayUploadReceiptsResponse {

    private boolean success;
    private List<String> successOrders;

    public boolean isSuccess() {
	return success;
    }

    public List<String> getSuccessOrders() {
	return successOrders;
    }
}
