/*
 * Contract pairing the GIF intro page's presenter with a view that can display its GIF.
 */
package vsg.giniapps.com.ui.screens.authentication.intro.gif_view_pager;

import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.BaseView;

public interface GifContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

        void showGif();

    }
}
