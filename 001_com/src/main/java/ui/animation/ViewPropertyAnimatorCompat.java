package ui.animation;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

import java.util.WeakHashMap;

/**
 * Front end for view property animation. forView picks the subclass by API level and keeps one
 * instance per view, so settings and queued changes made through repeated forView calls accumulate
 * on the same object.
 */
public abstract  class ViewPropertyAnimatorCompat {
    /**
     * One animator per view; views are held weakly.
     */
    private static final WeakHashMap<View, ViewPropertyAnimatorCompat> cache =
            new WeakHashMap<View, ViewPropertyAnimatorCompat>(0);

    /**
     * Returns the animator cached for the view, creating one suited to the platform
     * version on first use.
     *
     * @param view The view to animate.
     * @return ViewPropertyAnimatorCompat The animator that will do the work
     */
    public static ViewPropertyAnimatorCompat forView(View view) {
        // The cache is keyed weakly by view, so an entry disappears once its view is collected.
        // Until then the same instance is returned, keeping its duration, delay, interpolator and
        // listener.
        ViewPropertyAnimatorCompat vpa = cache.get(view);
        if (vpa == null) {
            // Build.VERSION.SDK is a string and is parsed on each call. API 14 and above gets
            // IcsPropertyAnimator, 11 to 13 gets HoneycombPropertyAnimator, and anything lower
            // gets GingerbreadPropertyAnimator.
            if (Integer.valueOf(Build.VERSION.SDK) >= 14) {
                vpa = new IcsPropertyAnimator(view);
            } else if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
                vpa = new HoneycombPropertyAnimator(view);
            } else {
                vpa = new GingerbreadPropertyAnimator(view);
            }
            // Only a newly created animator is stored. An existing entry is never replaced.
            cache.put(view, vpa);
        }
        return vpa;
    }

    /**
     * See {@link View#setX(float)} documentation.
     *
     * @param value The value to be set as the X property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setX(float value);

    /**
     * See {@link View#setY(float)} documentation.
     *
     * @param value The value to be set as the Y property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setY(float value);

    /**
     * See {@link View#setRotation(float)} documentation.
     *
     * @param value The value to be set as the rotation property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotation(float value);

    /**
     * See {@link View#setRotationX(float)} documentation.
     *
     * @param value The value to be set as the rotationX property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotationX(float value);

    /**
     * See {@link View#setRotationY(float)} documentation.
     *
     * @param value The value to be set as the rotationY property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotationY(float value);

    /**
     * See {@link View#setScaleX(float)} documentation.
     *
     * @param value The value to be set as the scaleX property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setScaleX(float value);

    /**
     * See {@link View#setScaleY(float)} documentation.
     *
     * @param value The value to be set as the scaleY property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setScaleY(float value);

    /**
     * See {@link View#setTranslationX(float)} documentation.
     *
     * @param value The value to be set as the translationX property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setTranslationX(float value);

    /**
     * See {@link View#setTranslationY(float)} documentation.
     *
     * @param value The value to be set as the translationY property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setTranslationY(float value);

    /**
     * See {@link View#setAlpha(float)} documentation.
     *
     * @param value The value to be set as the alpha property of the property being animated
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setAlpha(float value);

    /**
     * Starts a property animation that offsets the rotation property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotationBy(float value);

    /**
     * Starts a property animation that offsets the rotationX property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotationXBy(float value);

    /**
     * Starts a property animation that offsets the rotationY property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setRotationYBy(float value);

    /**
     * Starts a property animation that offsets the x property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setXBy(float value);

    /**
     * Starts a property animation that offsets the y property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setYBy(float value);

    /**
     * Starts a property animation that offsets the scaleX property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setScaleXBy(float value);

    /**
     * Starts a property animation that offsets the scaleY property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setScaleYBy(float value);

    /**
     * Starts a property animation that offsets the translationX property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setTranslationXBy(float value);

    /**
     * Starts a property animation that offsets the translationY property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setTranslationYBy(float value);

    /**
     * Starts a property animation that offsets the alpha property by the given amount.
     *
     * @param value The amount to offset the value by
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setAlphaBy(float value);

    /**
     * Sets the duration of the animations.
     *
     * @param value The new duration of the animations, in milliseconds.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setDuration(long value);

    /**
     * Sets the interpolator for the animations run on the View, as
     * {@link com.nineoldandroids.animation.ValueAnimator#setInterpolator(android.view.animation.Interpolator)} does.
     *
     * @param value The interpolator to be used for current and future animations on this
     *              View.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setInterpolator(Interpolator value);

    /**
     * Sets a listener for the animation events.
     *
     * @param value The listener to be called with animation events.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setListener(Animator.AnimatorListener value);

    /**
     * Starts the currently pending property animations immediately. Calling <code>start()</code> is
     * optional because pending animations are also started at the next opportunity.
     */
    public abstract void start();

    /**
     * Cancels all property animations that are currently running or pending.
     */
    public abstract void cancel();

    /**
     * This method returns the value set with {@link #setDuration(long)}. If no duration
     * has been set on this ViewPropertyAnimatorCompat, then the default value of the
     * underlying {@link com.nineoldandroids.animation.ValueAnimator} is returned.
     */
    public abstract long getDuration();

    /**
     * Returns the value set with {@link #setStartDelay(long)}, or 0 if none was set.
     */
    public abstract long getStartDelay();

    /**
     * The time interpreted here behaves as described in
     * {@link com.nineoldandroids.animation.Animator#setStartDelay(long)}.
     *
     * @param value The delay of the animations, in milliseconds.
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public abstract ViewPropertyAnimatorCompat setStartDelay(long value);

}
