/*
 * Dialog fragment base that, once its view exists, resizes that view to the full width and thirty
 * percent of the screen height.
 */
package vsg.giniapps.com.ui.base_bottom_sheet_dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class BaseBottomSheetDialogFragment extends AppCompatDialogFragment {
    /**
     * Subclasses that override this must call super, or the thirty-percent sizing is never applied
     * to their view.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached, so this sizing depends on an
        // attached activity.
        ViewGroup.LayoutParams layoutParams = getDimenScreenThirtyPercent(requireActivity());
        view.setLayoutParams(layoutParams);
    }

    private ViewGroup.LayoutParams getDimenScreenThirtyPercent(Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        // The cast truncates and does not round: on a 2000-pixel-tall screen, 2000 * 0.3 gives a
        // height of 600 pixels.
        int h = (int) (screenHeight * 0.3f);
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                h);
    }
}
