/*
 * Holds one presenter, set at construction, for a RecyclerView adapter whose view holders are
 * typed to that same presenter; subclasses read it through getPresenter.
 */
package vsg.giniapps.com.ui.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseAdapter<presenterType extends BasePresenter, viewHolderType extends BaseViewHolder<presenterType>> extends RecyclerView.Adapter<viewHolderType> {
    private presenterType presenterType;

    public BaseAdapter(presenterType presenter){
        this.presenterType = presenter;
    }

    public presenterType getPresenter(){
        return presenterType;
    }
}
