// Stand-in for RevealLayout (per.goweii.reveallayout): a checkable FrameLayout showing its checked or unchecked layout, with a circular reveal when the state changes.
package per.goweii.reveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

public class RevealLayout extends FrameLayout {
    private View checkedView;
    private View uncheckedView;
    private boolean checked;
    private boolean checkWithExpand = true;
    private boolean uncheckWithExpand;
    private boolean allowRevert;
    private long animDuration = 300L;
    private Animator animator;

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            initAttr(attrs);
        }
    }

    /** Subclasses set themselves up here; it runs from the constructor when there are XML attributes. */
    protected void initAttr(AttributeSet attrs) {
    }

    public void setCheckWithExpand(boolean checkWithExpand) {
        this.checkWithExpand = checkWithExpand;
    }

    public void setUncheckWithExpand(boolean uncheckWithExpand) {
        this.uncheckWithExpand = uncheckWithExpand;
    }

    public void setAllowRevert(boolean allowRevert) {
        this.allowRevert = allowRevert;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setCheckedLayoutId(int layoutId) {
        if (checkedView != null) {
            removeView(checkedView);
        }
        checkedView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(checkedView);
        showState();
    }

    public void setUncheckedLayoutId(int layoutId) {
        if (uncheckedView != null) {
            removeView(uncheckedView);
        }
        uncheckedView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(uncheckedView, 0);
        showState();
    }

    public boolean isChecked() {
        return checked;
    }

    /** While a reveal runs, a change is refused unless reverting is allowed. */
    public void setChecked(boolean checked) {
        if (this.checked == checked || (animator != null && animator.isRunning() && !allowRevert)) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        showState();
        View shown = checked ? checkedView : uncheckedView;
        boolean expand = checked ? checkWithExpand : uncheckWithExpand;
        if (shown == null || !expand || !shown.isAttachedToWindow()) {
            return;
        }
        float radius = (float) Math.hypot(shown.getWidth(), shown.getHeight());
        animator = ViewAnimationUtils.createCircularReveal(shown, shown.getWidth() / 2, shown.getHeight() / 2, 0f, radius);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    private void showState() {
        if (checkedView != null) {
            checkedView.setVisibility(checked ? VISIBLE : INVISIBLE);
        }
        if (uncheckedView != null) {
            uncheckedView.setVisibility(checked ? INVISIBLE : VISIBLE);
        }
    }
}
