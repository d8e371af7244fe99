/*
 * Slides a LinearLayout down by a stored bar height when nested scrolling or flinging reports
 * direction 1, and back to zero on direction -1. It does this with one reused 300 ms translationY
 * animator. The hidden flag stops repeated events in one direction from restarting the animation.
 * setBlockMotion(true) snaps the view to zero and makes scroll events be ignored until it is
 * called with false.
 */
package org.lanlavan.android.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class BottomNavigationBehavior extends VerticalScrollingBehavior<LinearLayout> {

    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();
    /**
     * Distance the view slides down when hidden; it is read once, in the constructor.
     */
    private int toolbarHeight;
    private ViewPropertyAnimatorCompat mTranslationAnimator;
    /**
     * Mirrors the last target offset: true means toolbarHeight, false means 0.
     */
    private boolean hidden = false;
    private boolean blockMotion = false;
    /**
     * Set by handleDirection and showTargetView so that setBlockMotion can animate without being
     * given a view.
     */
    private LinearLayout child;

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initToolbarHeight(context);
    }

    private void initToolbarHeight(Context context) {
        toolbarHeight = BehaviourHelper.getBottomBarHeight(context);
    }

    @Override
    void onDirectionNestedPreScroll(CoordinatorLayout coordinatorLayout, LinearLayout child,
                                    View target, int dx, int dy, int[] consumed, int scrollDirection) {
        handleDirection(child, scrollDirection);
    }

    @Override
    boolean onNestedDirectionFling(CoordinatorLayout coordinatorLayout, LinearLayout child, View target, float velocityX, float velocityY, int scrollDirection) {
        handleDirection(child, scrollDirection);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, LinearLayout child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Not gated by blockMotion, and it clears hidden so that a later direction 1 hides the view
     * again.
     */
    public void showTargetView(LinearLayout child){
        this.hidden = false;
        this.child = child;
        animateOffset(child, 0);
    }

    // -1 shows the view again, 1 hides it below the screen edge
    private void handleDirection(LinearLayout child, int scrollDirection) {
        if(!blockMotion){
            this.child = child;
            // Because hidden is checked first, three downward events in a row (1, 1, 1) start only
            // one hide animation.
            if (scrollDirection == -1 && this.hidden) {
                this.hidden = false;
                animateOffset(child, 0);
            } else if (scrollDirection == 1 && !this.hidden) {
                this.hidden = true;
                animateOffset(child, toolbarHeight);
            }
        }
    }

    @Override
    void onNestedVerticalOverScroll(CoordinatorLayout coordinatorLayout, LinearLayout child, int direction, int currentOverScroll, int totalOverScroll) {

    }

    /**
     * An offset of 0 is the resting position; toolbarHeight moves the view fully down by the bar
     * height.
     */
    private void animateOffset(final LinearLayout child, final int offset) {
        ensureOrCancelAnimator(child);
        mTranslationAnimator.translationY(offset)
                .setDuration(300)
                .start();
    }

    /**
     * The animator stays bound to the first view it was created for, and later calls reuse it.
     * Cancelling a running animation lets the new target start from the current position.
     */
    private void ensureOrCancelAnimator(LinearLayout child) {

        if (mTranslationAnimator == null) {
            mTranslationAnimator = ViewCompat.animate(child);
            mTranslationAnimator.setInterpolator(INTERPOLATOR);
        } else {
            mTranslationAnimator.cancel();
        }
    }

    public void setBlockMotion(boolean block) {
        this.blockMotion = block;
        // Nulling the animator forces ensureOrCancelAnimator to create a fresh one bound to the
        // stored child.
        this.mTranslationAnimator = null;
        if (block){
            hidden = false;
            this.ensureOrCancelAnimator(child);
            // A duration of 0 makes the view jump straight back to offset 0.
            this.mTranslationAnimator.translationY(0).setDuration(0).start();
        }
    }
}
