/*
 * Response body carrying switch settings for the action-code captcha and the statistics module,
 * each status given as a String next to the id or key it goes with.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.http.data.base.BaseResponse;

public class ConfigResponse extends BaseResponse {
    /**
     * Nested payload of the response; every field is a String, statuses included, so callers
     * compare text rather than booleans.
     */
    public static class Data {
        private String actionCodeStatus;
        private String actionCodeStatusCaptchaId;
        private String hotCloudStatisticsStatus;
        private String hotCloudStatisticsStatusAndroidAppKey;

        public String getActionCodeStatus() {
            return actionCodeStatus;
        }

        public String getActionCodeStatusCaptchaId() {
            return actionCodeStatusCaptchaId;
        }

        public String getHotCloudStatisticsStatus() {
            return hotCloudStatisticsStatus;
        }

        public String getHotCloudStatisticsStatusAndroidAppKey() {
            return hotCloudStatisticsStatusAndroidAppKey;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
