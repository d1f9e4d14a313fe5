/*
 * Presenter whose start call asks its view to show the GIF; it holds no other state.
 */
package vsg.giniapps.com.ui.screens.authentication.intro.gif_view_pager;

public class GifPresenter implements GifContract.Presenter {
    GifContract.View view;

    public GifPresenter(GifContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        this.view.showGif();
    }
}
