package vsg.giniapps.com.data.repositories.at_show

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vsg.giniapps.com.R
import vsg.giniapps.com.utils.constants.Keys

/**
 * Completion screen added over the steps list once every step of the level is checked. It only
 * shows the level title; the hosting activity closes itself when the submit call ends.
 */
class AllSetCompleteFragment : Fragment() {

    companion object {
        fun newInstance(title: String): AllSetCompleteFragment {
            val fragment = AllSetCompleteFragment()
            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putString(Keys.TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_set_complete, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.levelTitleTextView).text = arguments?.getString(Keys.TITLE)
    }
}
