/*
 * Hands the index stored by setPendingIndex to onIndexAnimationEnd when the animation ends, then
 * resets it to -1, so an end without a new call reports -1, or 0 before any.
 */
package reader.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
    private int pendingIndex; // 存储当前处理的索引


    public void setPendingIndex(int index) {
        this.pendingIndex = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        onIndexAnimationEnd(pendingIndex);
        pendingIndex = -1;
    }

    // 子类需要实现的特定索引处理方法
    protected abstract void onIndexAnimationEnd(int index);
}
