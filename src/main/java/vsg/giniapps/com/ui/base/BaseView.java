/*
 * View contract with a single init method for implementers' setup.
 */
package vsg.giniapps.com.ui.base;

public interface BaseView {
    void init();
}
