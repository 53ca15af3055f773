package com.ixneren.reader.util.solve;

import java.util.LinkedList;

/**
 * Stands in for a finisher list. add and remove go to the wrapped list, while isEmpty and poll
 * report nothing, so a drain-until-empty loop runs no finishers.
 */
class LinkedListProxy extends LinkedList<Runnable> {
    private static final String TAG = "LinkedListProxy";

    public LinkedList<Runnable> workFinishers;

    public LinkedListProxy(LinkedList<Runnable> workFinishers) {
        this.workFinishers = workFinishers;
    }

    @Override
    public boolean remove(Object object) {
        return workFinishers.remove(object);
    }

    @Override
    public Runnable poll() {
        return null;
    }

    @Override
    public boolean add(Runnable runnable) {
        return workFinishers.add(runnable);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

}
