/*
 * Request object adding page and size integers to BaseRequest's token and uuid; both read 0 unless
 * set.
 */
package com.altevik.huibaike.entity.request;

/**
 * 分页请求：page 从 0 开始，size 为每页条数。
 */
public class PageRequest extends BaseRequest {

    int page;
    int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
