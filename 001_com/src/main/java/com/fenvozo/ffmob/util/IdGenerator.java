/*
 * Hands out ids from 1 to 16777215 in turn and wraps back to 1; the compare-and-set retry gives
 * concurrent callers distinct values.
 */
package com.fenvozo.ffmob.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
	private static final AtomicInteger counter = new AtomicInteger(1);
	
	public static int nextId() {
		while (true) {
			int current = counter.get();
			int next = current + 1;
			if (next > 16777215) {
				next = 1;
			}
			if (counter.compareAndSet(current, next)) {
				return current;
			}
		}
	}
}
