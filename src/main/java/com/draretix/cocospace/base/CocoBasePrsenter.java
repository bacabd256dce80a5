/*
 * Presenter contract with one argument-free init() entry point.
 */
package com.draretix.cocospace.base;

public interface CocoBasePrsenter {
    void init();
}
