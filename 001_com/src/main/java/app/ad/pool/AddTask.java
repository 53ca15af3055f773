/*
 * A Runnable that, when run, offers its single ad to the owning AdLoadTask's queue.
 */
package app.ad.pool;

class AddTask implements Runnable {

    final AdLoadTask owner;
    final AdItem ad;

    AddTask(AdLoadTask owner, AdItem ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        owner.queue.offer(ad);
    }
}
