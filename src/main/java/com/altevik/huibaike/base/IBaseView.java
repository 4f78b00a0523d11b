/*
 * The calls presenters make on a page: loading dialog, toast and network-error handling.
 */
package com.altevik.huibaike.base;

/**
 * 所有页面共用的视图接口：加载框、提示和网络错误。
 */
public interface IBaseView {
    void showLoadingView();

    void dismissLoadingView();

    void showError();

    void showToast(String msg);
}
