// Stand-in for Stripe's PaymentIntentParams (billing, not rebuilt).
package com.stripe.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Both confirm factories drop returnUrl in this stub, unlike Stripe's class, which keeps it as the
 * return URL sent with the confirmation.
 */
public class PaymentIntentParams {
    private String clientSecret;
    private SourceParams sourceParams;
    private String sourceId;
    private Map<String, Object> extraParams = new HashMap<>();

    private PaymentIntentParams() {
    }

    public static PaymentIntentParams createConfirmPaymentIntentWithSourceDataParams(SourceParams sourceParams, String clientSecret, String returnUrl) {
        PaymentIntentParams params = new PaymentIntentParams();
        params.sourceParams = sourceParams;
        params.clientSecret = clientSecret;
        return params;
    }

    public static PaymentIntentParams createConfirmPaymentIntentWithSourceIdParams(String sourceId, String clientSecret, String returnUrl) {
        PaymentIntentParams params = new PaymentIntentParams();
        params.sourceId = sourceId;
        params.clientSecret = clientSecret;
        return params;
    }

    public static PaymentIntentParams createRetrievePaymentIntentParams(String clientSecret) {
        PaymentIntentParams params = new PaymentIntentParams();
        params.clientSecret = clientSecret;
        return params;
    }

    public PaymentIntentParams setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public SourceParams getSourceParams() {
        return sourceParams;
    }

    public String getSourceId() {
        return sourceId;
    }
}
