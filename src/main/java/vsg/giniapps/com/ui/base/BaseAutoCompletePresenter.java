/*
 * Presenter contract that adds callbacks for the list's dragging and idle scroll states.
 */
package vsg.giniapps.com.ui.base;

public interface BaseAutoCompletePresenter extends BasePresenter {
    void onScrollDragging();
    void onScrollListIdle();
}
