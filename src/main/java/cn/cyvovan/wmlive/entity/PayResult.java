package cn.cyvovan.wmlive.entity;

import java.util.Map;

/**
 * Result of an Alipay payment as handed back by the pay task: a map with the keys
 * "resultStatus" ("9000" paid, "8000" waiting for confirmation, other codes failed or
 * cancelled) and "result" (the signed answer to verify). A missing map or key leaves
 * the value null, which callers treat as not paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are case-sensitive. The status stays a string, so compare it with "9000" as text,
        // not as a number.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
