/*
 * Callbacks a screen offers: refresh, network-error display, hiding loading, and exit.
 */
package com.draretix.cocospace.base;

public interface CocoBaseView<T> {

    void refresh();

    void showNetErrorView();

    void hideLoading();

    void exit();
}
