/*
 * Shows the notification log screen: it sets up a shared toolbar layout, labels it, wires the back
 * arrow and puts the log fragment into the main frame. Both the back arrow and the system back key
 * close the screen with the same slide animation.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.base.BaseActivity;

public class NotificationLogActivity extends BaseActivity {

    private ImageView backArrowImageView;

    private TextView toolbarTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // initViews must run first, since updateViews and setListeners use the fields it fills and
        // would hit null views otherwise.
        initViews();
        updateViews();
        setListeners();
        showNotifications();
    }

    private void showNotifications() {
        replaceFragment(NotificationLogFragment.newInstance(), R.id.mainFrameLayout);
    }

    private void updateViews() {
        toolbarTextView.setText(R.string.notification_log);
    }

    private void setListeners() {
        backArrowImageView.setOnClickListener(view -> onBackPressed());
    }

    private void initViews() {
        backArrowImageView = findViewById(R.id.backArrowImageView);
        toolbarTextView = findViewById(R.id.toolbarTextView);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set right after finish so this closing uses the slide animation
        // instead of the default one.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right);
    }
}
