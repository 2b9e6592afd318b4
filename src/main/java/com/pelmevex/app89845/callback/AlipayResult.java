package com.pelmevex.app89845.callback;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2 (its resultStatus key), read by PayActivity:
 * "9000" paid, "8000" in process, "6001" cancelled, "6002" network error, anything else failed.
 */
public class AlipayResult {

    private final Map<String, String> raw;
    private String resultStatus;

    public AlipayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public void parse() {
        if (raw != null) {
            resultStatus = raw.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
