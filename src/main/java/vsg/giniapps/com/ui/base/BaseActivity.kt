/*
 * Base activity with fragment and activity navigation helpers. Each fragment helper adds or
 * replaces a fragment in a container and pushes the transaction onto the back stack, so Back
 * undoes it. The animated versions add slide animations first, and by default they mirror each
 * other on pop.
 */
package vsg.giniapps.com.ui.base

import android.content.Intent
import android.support.annotation.AnimRes
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import vsg.giniapps.com.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The fragment is stacked over whatever the container already holds; commitAllowingStateLoss
     * lets the commit run even after the state is saved, at the cost of possibly losing it on
     * restore.
     */
    protected fun addFragment(fragment: Fragment, @IdRes containerId: Int) {
        supportFragmentManager
                .beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss() }

    protected fun replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
        supportFragmentManager
                .beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss() }

    /**
     * Animation order is enter, exit, popEnter, popExit: by default the new fragment slides in
     * from the right, and on Back the old one returns from the left.
     */
    protected fun animateReplaceFragment(@IdRes containerId: Int, fragment: Fragment, @AnimRes animResEnter: Int = R.anim.enter_from_right, @AnimRes animResExit: Int = R.anim.exit_from_left, @AnimRes animResPopEnter: Int = R.anim.enter_from_left, @AnimRes animResPopExit: Int = R.anim.exit_from_right) {
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(animResEnter,
                        animResExit,
                        animResPopEnter,
                        animResPopExit)
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss() }

    protected fun animateAddFragment(@IdRes containerId: Int, fragment: Fragment, @AnimRes animResEnter: Int = R.anim.enter_from_right, @AnimRes animResExit: Int = R.anim.exit_from_left, @AnimRes animResPopEnter: Int = R.anim.enter_from_left, @AnimRes animResPopExit: Int = R.anim.exit_from_right) {
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(animResEnter,
                        animResExit,
                        animResPopEnter,
                        animResPopExit)
                .add(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss() }

    protected fun startActivityWithAnimation(intent: Intent) {
     startActivity(intent)
        // Called right after startActivity so the transition applies to that launch.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_left)
    }


}
