/*
 * Animates view properties by queueing each requested change with its start value and delta, then
 * starting all changes queued within one frame on a single ValueAnimator. Each setter goes through
 * animateTo or animateBy to addChange, which takes the property away from running animators and
 * reposts StartAnimationsRunnable; startAnimations then moves the queue into the animators map. On
 * each update, ListenerProxy looks up that animator's changes, sets every property to startValue
 * plus delta times the fraction through applyProperty, and forwards lifecycle events to the user's
 * listener. The view is held weakly, and every view access does nothing once it is gone.
 */
package ui.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Property animator used on API 11 to 13. It drives all pending property changes with a
 * single ValueAnimator running to 1 and applies them through the View setters.
 */

class HoneycombPropertyAnimator extends ViewPropertyAnimatorCompat {
    /**
     * Each property is one bit, so a set of properties fits in an int mask; NONE is the empty
     * mask.
     */
    private static final int NONE = 0x0000;
    private static final int TRANSLATION_X = 0x0001;
    private static final int TRANSLATION_Y = 0x0002;
    private static final int SCALE_X = 0x0004;
    private static final int SCALE_Y = 0x0008;
    private static final int ROTATION = 0x0010;
    private static final int ROTATION_X = 0x0020;
    private static final int ROTATION_Y = 0x0040;
    private static final int X = 0x0080;
    private static final int Y = 0x0100;
    private static final int ALPHA = 0x0200;
    /**
     * 0x01ff sets the nine bits from TRANSLATION_X to Y, which is every property but ALPHA;
     * updates check it to invalidate the view when a transform is animated.
     */
    private static final int ALL_TRANSFORMS = 0x01ff;

    /**
     * Weak so a running animation does not keep the view alive; once it is cleared, reads return 0
     * and writes are skipped.
     */
    private final WeakReference<View> viewRef;
    /**
     * hasDuration, hasStartDelay and hasInterpolator keep values that were never set out of the
     * animator, which then keeps its own defaults.
     */
    private boolean hasDuration = false;
    private long duration;
    private boolean hasStartDelay = false;
    private boolean hasInterpolator = false;
    private Interpolator interpolator;
    /**
     * The user's listener, dropped once no animator is running, so it must be set again for later
     * animations.
     */
    private Animator.AnimatorListener listener = null;
    /**
     * One proxy serves every animator and tells them apart through the animators map.
     */
    private ListenerProxy listenerProxy = new ListenerProxy();
    /**
     * A queued change: the value is startValue at fraction 0 and startValue + delta at fraction 1.
     */
    private static class PropertyChange {
        int property;
        float startValue;
        float delta;

        public PropertyChange(int property, float startValue, float delta) {
            this.property = property;
            this.startValue = startValue;
            this.delta = delta;
        }
    }
    /**
     * Changes queued since the last start; startAnimations moves all of them into one animator.
     */
    ArrayList<PropertyChange> pendingChanges = new ArrayList<PropertyChange>();
    /**
     * Posted to the view by addChange; running it starts whatever is pending at that time.
     */
    private Runnable starter = new StartAnimationsRunnable(this);
    private long startDelay = 0;
    /**
     * Running animators and the changes each one still drives; entries are added at start and
     * removed in onAnimationEnd.
     */
    private HashMap<Animator, PendingChanges> animators =
            new HashMap<Animator, PendingChanges>();
    /**
     * The property changes driven by one running animator, with a mask of the
     * properties they cover.
     */
    private static class PendingChanges {
        int propertyMask;
        ArrayList<PropertyChange> changes;
        public PendingChanges(int propertyMask, ArrayList<PropertyChange> changes) {
            this.propertyMask = propertyMask;
            this.changes = changes;
        }
        /**
         * Removes the given property from the list of pending changes, but only if it was
         * already in the list.
         *
         * @param property Property in question
         * @return Whether there was an old property change
         */
        public boolean takeProperty(int property) {
            boolean found = false;
            // The mask check skips the list when the property is not covered; only the first
            // matching entry is removed and the loop stops at once, so the removal does not
            // disturb the loop index.
            if ((propertyMask & property) != 0 && changes != null) {
                int count = changes.size();
                for (int i = 0; i < count; ++i) {
                    PropertyChange change = changes.get(i);
                    if (change.property == property) {
                        found = true;
                        changes.remove(i);
                        // Clearing the bit lets addChange see a mask of 0 once an animator has
                        // nothing left to drive.
                        propertyMask &= ~property;
                        break;
                    }
                }
            }
            return found;
        }
    };


    /**
     * The view is kept only weakly; callers get instances through
     * ViewPropertyAnimatorCompat.forView.
     */
    HoneycombPropertyAnimator(View view) {
        this.viewRef = new WeakReference<View>(view);
    }



    @Override
    public ViewPropertyAnimatorCompat setRotation(float value) {
        // Every setter queues one change and reposts the starter, so calls chained within one
        // frame run together on a single animator.
        animateTo(ROTATION, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setRotationBy(float value) {
        animateBy(ROTATION, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setRotationX(float value) {
        animateTo(ROTATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setRotationXBy(float value) {
        animateBy(ROTATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setRotationY(float value) {
        animateTo(ROTATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setRotationYBy(float value) {
        animateBy(ROTATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setScaleX(float value) {
        animateTo(SCALE_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setScaleXBy(float value) {
        animateBy(SCALE_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setScaleY(float value) {
        animateTo(SCALE_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setScaleYBy(float value) {
        animateBy(SCALE_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setX(float value) {
        animateTo(X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setXBy(float value) {
        animateBy(X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setY(float value) {
        animateTo(Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setYBy(float value) {
        animateBy(Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setTranslationX(float value) {
        animateTo(TRANSLATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setTranslationXBy(float value) {
        animateBy(TRANSLATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setTranslationY(float value) {
        animateTo(TRANSLATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setTranslationYBy(float value) {
        animateBy(TRANSLATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setAlpha(float value) {
        animateTo(ALPHA, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setAlphaBy(float value) {
        animateBy(ALPHA, value);
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setDuration(long value) {
        // Zero is accepted; only negative durations throw.
        if (value < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " +
                    value);
        }
        hasDuration = true;
        duration = value;
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator value) {
        hasInterpolator = true;
        interpolator = value;
        return this;
    }


    @Override
    public void start() {
        // The starter that is already posted is not removed, so it still runs on the next frame
        // with whatever is pending then.
        startAnimations();
    }

    @Override
    public void cancel() {
        // A copy is iterated because cancelling an animator can end it, and onAnimationEnd removes
        // it from animators.
        if (animators.size() > 0) {
            @SuppressWarnings("unchecked")
            HashMap<Animator, PendingChanges> tmpAnimatorMap =
                    (HashMap<Animator, PendingChanges>)animators.clone();
            Set<Animator> keySet = tmpAnimatorMap.keySet();
            for (Animator animator : keySet) {
                animator.cancel();
            }
        }
        // Clearing the queue and removing the starter keeps changes requested before cancel from
        // starting later.
        pendingChanges.clear();
        View view = viewRef.get();
        if (view != null) {
            view.removeCallbacks(starter);
        }
    }

    @Override
    public long getDuration() {
        if (hasDuration) {
            return duration;
        } else {
            // Just return the default from the underlying framework implementation
            return new ValueAnimator().getDuration();
        }
    }

    @Override
    public long getStartDelay() {
        if (hasStartDelay) {
            return startDelay;
        } else {
            return 0;
        }
    }

    @Override
    public ViewPropertyAnimatorCompat setStartDelay(long value) {
        // As with duration, zero is accepted and negatives throw.
        if (value < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " +
                    value);
        }
        hasStartDelay = true;
        startDelay = value;
        return this;
    }

    @Override
    public ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener value) {
        // Replaces any earlier listener for animators that are still running too, since
        // ListenerProxy reads this field at each event.
        listener = value;
        return this;
    }

    /**
     * Moves all pending property changes onto one new animator, records the properties it
     * covers, applies the configured delay, duration and interpolator, and starts it.
     */
    final void startAnimations() {
        // The animated value is never read; updates use getAnimatedFraction, which goes from 0 to
        // 1 after the interpolator is applied.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        // The queue is copied and cleared so that changes added while this animator runs form the
        // next batch.
        ArrayList<PropertyChange> propertyChanges = (ArrayList<PropertyChange>) pendingChanges.clone();
        pendingChanges.clear();
        int propertyMask = NONE;
        int propertyCount = propertyChanges.size();
        for (int i = 0; i < propertyCount; ++i) {
            // Example: queued X and ALPHA changes give 0x0080 | 0x0200 = 0x0280.
            propertyMask |= propertyChanges.get(i).property;
        }
        // Stored before start() so that update callbacks, which may arrive during start(), find
        // this entry.
        animators.put(animator, new PendingChanges(propertyMask, propertyChanges));
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listenerProxy);
        animator.addListener((Animator.AnimatorListener) listenerProxy);
        if (hasStartDelay) {
            animator.setStartDelay(startDelay);
        }
        if (hasDuration) {
            animator.setDuration(duration);
        }
        if (hasInterpolator) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    /**
     * Forwards animator events to the user's listener and, on each update, applies every
     * property change of the animator as startValue + delta * fraction.
     */
    private class ListenerProxy implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationCancel(Animator animation) {
            if (listener != null) {
                listener.onAnimationCancel(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (listener != null) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
            // Once no animator remains the user listener is dropped, so a listener set for one
            // batch does not hear later ones.
            animators.remove(animation);
            if (animators.isEmpty()) {
                listener = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = animation.getAnimatedFraction();
            // Changes taken by a later addChange are no longer in this list, so the newer
            // animation alone drives that property.
            PendingChanges pendingChanges = animators.get(animation);
            if ((pendingChanges.propertyMask & ALL_TRANSFORMS) != 0) {
                View view = viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }
            ArrayList<PropertyChange> changes = pendingChanges.changes;
            if (changes != null) {
                int changeCount = changes.size();
                for (int i = 0; i < changeCount; ++i) {
                    PropertyChange change = changes.get(i);
                    // Example: an X change with startValue 100 and delta 50 at fraction 0.2 sets X
                    // to 110.
                    float value = change.startValue + change.delta * fraction;
                    applyProperty(change.property, value);
                }
            }
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }

    }

    /**
     * Modifies the appropriate property of the view based on the property of the change
     * and the passed-in value.
     *
     * @param property The property being operated on
     * @param value The value to which the property will be set
     */
    private void applyProperty(int property, float value) {
        // An unknown property or a collected view leaves everything unchanged.
        View view = viewRef.get();
        if (view != null) {
            switch (property) {
                case TRANSLATION_X:
                    view.setTranslationX(value);
                    break;
                case TRANSLATION_Y:
                    view.setTranslationY(value);
                    break;
                case SCALE_X:
                    view.setScaleX(value);
                    break;
                case SCALE_Y:
                    view.setScaleY(value);
                    break;
                case ROTATION:
                    view.setRotation(value);
                    break;
                case ROTATION_X:
                    view.setRotationX(value);
                    break;
                case ROTATION_Y:
                    view.setRotationY(value);
                    break;
                case X:
                    view.setX(value);
                    break;
                case Y:
                    view.setY(value);
                    break;
                case ALPHA:
                    view.setAlpha(value);
                    break;
            }
        }
    }

    /**
     * Queues an animation of the property from its current value to the given value.
     *
     * @param property The property being animated
     * @param value The value to which this property will be animated
     */
    private void animateTo(int property, float value) {
        // The start value is read when the change is queued, not when the animator starts.
        // Example: alpha 1 animated to 0.25 gives a delta of -0.75, so at fraction 0.5 alpha is
        // 0.625.
        float currentValue = getViewProperty(property);
        float deltaValue = (value - currentValue);
        addChange(property, currentValue, deltaValue);
    }

    /**
     * Cancels a running animator whose only remaining property is this one, queues the
     * change and schedules the pending animations to start on the next frame.
     */
    private void addChange(int property, float startValue, float deltaValue) {
        // The property is taken from the running animators in turn, and the first animator left
        // with no properties is chosen for cancelling, which ends the scan.
        if (animators.size() > 0) {
            Animator animatorToCancel = null;
            Set<Animator> animatorSet = animators.keySet();
            for (Animator runningAnim : animatorSet) {
                PendingChanges changes = animators.get(runningAnim);
                if (changes.takeProperty(property)) {
                    // Only an animator left with no other properties is canceled
                    if (changes.propertyMask == 0) {
                        animatorToCancel = runningAnim;
                        break;
                    }
                }
            }
            // Cancelling after the loop keeps onAnimationEnd's removal from changing the map while
            // it is being iterated.
            if (animatorToCancel != null) {
                animatorToCancel.cancel();
            }
        }
        PropertyChange change = new PropertyChange(property, startValue, deltaValue);
        pendingChanges.add(change);
        View view = viewRef.get();
        if (view != null) {
            // Removing before posting leaves only one pending starter, so several calls in a frame
            // lead to a single start; without a view the change stays queued until start() runs.
            view.removeCallbacks(starter);
            view.post(starter); // next animation frame, start the animation
        }
    }


    /**
     * Queues an animation that offsets the property by the given amount.
     *
     * @param property The property being offset
     * @param byValue The amount by which the property will change
     */
    private void animateBy(int property, float byValue) {
        // byValue is used as the delta as given. Example: rotation 30 animated by 90 runs from 30
        // to 120.
        float currentValue = getViewProperty(property);
        addChange(property, currentValue, byValue);
    }

    /**
     * Utility function to get the value of the given property on our view
     *
     * @param property The property whose value is returned
     */
    private float getViewProperty(int property) {
        View view = viewRef.get();
        if (view != null) {
            if (property == TRANSLATION_X) {
                return view.getTranslationX();
            } else if (property == TRANSLATION_Y) {
                return view.getTranslationY();
            } else if (property == SCALE_X) {
                return view.getScaleX();
            } else if (property == SCALE_Y) {
                return view.getScaleY();
            } else if (property == ROTATION) {
                return view.getRotation();
            } else if (property == ROTATION_X) {
                return view.getRotationX();
            } else if (property == ROTATION_Y) {
                return view.getRotationY();
            } else if (property == X) {
                return view.getX();
            } else if (property == Y) {
                return view.getY();
            } else if (property == ALPHA) {
                return view.getAlpha();
            }
        }
        // An unknown property or a collected view reads as 0, so animateTo then starts from 0 and
        // uses the target itself as the delta.
        return 0;
    }
}
