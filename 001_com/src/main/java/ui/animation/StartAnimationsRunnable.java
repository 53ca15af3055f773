/*
 * Runnable posted to the view that starts the owner's pending property animations when it runs.
 */
package ui.animation;

class StartAnimationsRunnable implements Runnable {
    final HoneycombPropertyAnimator owner;

    StartAnimationsRunnable(HoneycombPropertyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startAnimations();
    }
}
