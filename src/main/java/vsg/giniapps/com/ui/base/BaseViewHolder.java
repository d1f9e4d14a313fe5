/*
 * RecyclerView view holder base whose subclasses fill their views from a presenter of the bound
 * type, which is passed into setDataInViews.
 */
package vsg.giniapps.com.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<PresenterType extends BasePresenter> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setDataInViews(PresenterType presenter);
}
