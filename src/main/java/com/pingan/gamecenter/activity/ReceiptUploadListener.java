/*
 * Processes the server reply to a receipt upload: the JSON body is parsed into
 * AndPayUploadReceiptsResponse and, if it reports success, the listed order ids are removed from
 * the local PurchaseDatabase.
 */
package com.pingan.gamecenter.activity;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.pingan.gamecenter.request.AndPayUploadReceiptsResponse;
import com.pingan.gamecenter.serialization.GsonProvider;
import com.pingan.jkframe.androidpay.PurchaseDatabase;
import com.pingan.jkframe.util.StringUtil;

import java.util.List;

class ReceiptUploadListener implements Response.Listener {
    final BaseWebActivity activity;

    ReceiptUploadListener(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleUploadResult(String result) {
        // An empty body leaves the database unchanged.
        if(!StringUtil.isEmpty(result)) {
            try {
                AndPayUploadReceiptsResponse uploadResponse = new GsonProvider().getGson().fromJson(result, AndPayUploadReceiptsResponse.class);
                if(uploadResponse.isSuccess()) {
                    List<String> successOrders = uploadResponse.getSuccessOrders();
                    // A successful reply with no success orders removes nothing.
                    if(successOrders != null && successOrders.size() != 0) {
                        PurchaseDatabase.getInstance(this.activity).removePurchases(successOrders);
                    }
                }
            }
            catch(JsonSyntaxException e) {
                // Malformed JSON is only logged, so the stored purchases stay in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener requires the response to be a String; any other type fails the cast.
        this.handleUploadResult(((String)response));
    }
}
