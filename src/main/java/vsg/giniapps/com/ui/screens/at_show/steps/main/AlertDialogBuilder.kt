/*
 * Builds an alert dialog whose body is a vertical list of alerts and shows it immediately. The
 * rows are supplied by an AlertAdapter built on the given presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.steps.main.adapters.AlertAdapter

class AlertDialogBuilder(context: Context, stepsPresenter : StepsIntroContract.Presenter) : AlertDialog(context)
{
    init
    {
        // Inflated without a parent because setView below attaches it to the dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_alert_bottom_sheet, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.alertsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = AlertAdapter(stepsPresenter)

        setView(view)
        // Because show() runs in init, constructing this object displays it. The caller only keeps
        // the reference so it can dismiss the dialog later.
        show()
    }
}
