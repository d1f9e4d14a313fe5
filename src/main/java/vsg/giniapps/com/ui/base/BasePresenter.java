/*
 * Presenter contract with one start method, used as the bound for adapter and holder types.
 */
package vsg.giniapps.com.ui.base;

public interface BasePresenter {
    void start();
}
