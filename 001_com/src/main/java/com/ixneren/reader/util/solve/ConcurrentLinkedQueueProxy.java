package com.ixneren.reader.util.solve;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands in for a finisher queue. add and remove go to the wrapped queue, while isEmpty and poll
 * report nothing, so a drain-until-empty loop runs no finishers.
 */
public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E> {

    public ConcurrentLinkedQueue<Runnable> workFinishers;

    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<Runnable> finisher) {
        workFinishers = finisher;
    }

    @Override
    public boolean remove(Object object) {
        return workFinishers.remove(object);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public E poll() {
        return null;
    }

    @Override
    public boolean add(E e) {
        return workFinishers.add((Runnable) e);
    }

}
