/*
 * No-op Animator listener, so subclasses override only the callbacks they need.
 */
package vsg.giniapps.com.ui.base

import android.animation.Animator

open class BaseAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}

}
