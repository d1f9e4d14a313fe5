/*
 * Restyles a NavigationView's menu titles in the Montserrat Regular font resource. The public
 * method walks the menu and passes each item to the private helper, which loads the font, wraps
 * the existing title in a CustomTypefaceSpan covering the whole text and sets it back as the
 * item's title.
 */
package vsg.giniapps.com.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spanned;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.custom_views.CustomTypefaceSpan;

public class FontsHelper {

    public static void changeFontNavigationDrawer(Context context, NavigationView navigationView) {

        Menu menu = navigationView.getMenu();

        // Only direct items of this menu are visited, so titles inside a submenu keep their
        // original font.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            applyFontToMenuItem(context, mi);
        }
    }

    private static void applyFontToMenuItem(Context context, MenuItem menuItem) {
        Typeface font = ResourcesCompat.getFont(context, R.font.montserrat_regular);
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        // INCLUSIVE_INCLUSIVE with range 0 to length means the span covers every character of the
        // title.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
    }
}
