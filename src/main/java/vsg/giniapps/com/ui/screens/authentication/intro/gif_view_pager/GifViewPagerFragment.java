/*
 * Intro pager page that inflates a layout holding an ImageView and plays a bundled GIF into it.
 * Once the view exists, it builds a presenter and starts it, which calls back into showGif.
 */
package vsg.giniapps.com.ui.screens.authentication.intro.gif_view_pager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import vsg.giniapps.com.R;

public class GifViewPagerFragment extends Fragment implements GifContract.View{

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gif, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A new presenter is built each time the view is created, so a recreated view gets its GIF
        // loaded again.
        GifContract.Presenter presenter = new GifPresenter(this);
        presenter.start();
    }

    public void showGif(){
        // Relies on getView() being non-null, which holds here because the only caller is the
        // presenter started from onViewCreated. Disk caching is turned off, so the raw resource is
        // decoded again on each load.
        Glide.with(this).load(R.raw.vsg_banner_tall).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into((ImageView) getView().findViewById(R.id.gifBanner));
    }

    @Override
    public void init() {

    }
}
