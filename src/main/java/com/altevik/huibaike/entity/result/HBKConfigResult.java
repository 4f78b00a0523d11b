/*
 * Reply carrying the money page settings in a nested body, where only the page address is mapped.
 */
package com.altevik.huibaike.entity.result;

/**
 * 赚钱页面配置，data 为 HBKConfigBody。
 */
public class HBKConfigResult extends BaseResult {

    HBKConfigBody data;

    public HBKConfigBody getData() {
        return data;
    }

    public void setData(HBKConfigBody data) {
        this.data = data;
    }

    /**
     * 赚钱页面配置：url 为页面地址。
     */
    public static class HBKConfigBody {

        /**
         * Nothing here checks that the address is present before callers use it.
         */
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
