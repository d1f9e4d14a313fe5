/*
 * Bottom sheet dialog that fills the window, opens fully expanded and dismisses itself once the
 * sheet settles collapsed or hidden. The setup runs in onCreate. The window layout is set first. A
 * show listener then finds the sheet's frame, expands it and attaches the state callback. The
 * frame only exists once the dialog is shown, so that lookup has to wait for the listener.
 */
package vsg.giniapps.com.ui.base_bottom_sheet_dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import vsg.giniapps.com.R;

public class PickerBottomSheetDialog extends BottomSheetDialog {

    public PickerBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    protected PickerBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PickerBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null window aborts creation with a descriptive exception before setLayout would be
        // called on it.
        if (getWindow()==null) throw new NullPointerException("Get window cant be null");
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Captured so the nested callback can dismiss this dialog; inside the anonymous class,
        // this refers to the callback instead.
        PickerBottomSheetDialog dialog=this;

        setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            // Looked up by the support library's design_bottom_sheet id; if no such frame is
            // found, the listener throws instead of working on a null view.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet==null) throw new NullPointerException("bottom sheet can be null");
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int i) {
                    // Collapsed and hidden both dismiss. Since the sheet opens expanded, a drag
                    // that settles at either lower state closes the whole dialog.
                    switch (i){
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        case BottomSheetBehavior.STATE_HIDDEN:
                            dialog.dismiss();
                            break;
                            default:
                                break;
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {

                }
            });
        });
    }
}
