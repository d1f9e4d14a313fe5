/*
 * Activity that sets up the shared container layout and its toolbar views, and shows a fixed
 * default title.
 */
package vsg.giniapps.com.ui.base

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import vsg.giniapps.com.R

open class BaseActivityWithContainer : BaseActivity() {

    protected lateinit var toolbarTextView: TextView
    protected lateinit var backArrowImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // Subclasses may use these lateinit fields only after super.onCreate has assigned them
        // here.
        toolbarTextView = findViewById(R.id.toolbarTextView)
        backArrowImageView = findViewById(R.id.backArrowImageView)

        setTitle(defaultLabel)
    }

    private fun setTitle(title: String) {
        toolbarTextView.text = title
    }

    /**
     * The getter returns the same constant on every read.
     */
    private val defaultLabel: String
        private get() {
            return "VSG"
        }
}
