/*
 * Translates RecyclerView scroll-state changes into presenter calls. The start of a user drag
 * triggers onScrollDragging and the list coming to rest triggers onScrollListIdle, while the
 * settling state is ignored.
 */
package vsg.giniapps.com.ui.screens.radar.auto_complete;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import vsg.giniapps.com.ui.base.BaseAutoCompletePresenter;

public class RecyclerViewScrollHandler extends RecyclerView.OnScrollListener {

    private BaseAutoCompletePresenter presenter;

    public RecyclerViewScrollHandler(BaseAutoCompletePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            presenter.onScrollDragging();
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            presenter.onScrollListIdle();
        }
    }
}
