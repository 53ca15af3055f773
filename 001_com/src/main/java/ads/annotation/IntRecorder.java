/*
 * Stores up to capacity ints, keyed by arrival order 0, 1, 2 and so on. Once count reaches
 * capacity, add drops the value and still returns count, so with capacity 2 three adds return 1,
 * 2, 2. The enabled flag is only stored and read.
 */
package ads.annotation;

import java.util.HashMap;
import java.util.Map;

public class IntRecorder {
    int count  = 0;
    int capacity = 0;
    boolean enabled = false;
    Map<Integer, Integer> values = new HashMap<>();

    public IntRecorder(int capacity){
        this.capacity = capacity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Lowering capacity below count keeps the stored values, and isFull then reports true.
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFull() {
        return count >= capacity;
    }

    public int add(int value){
        if (count < capacity){
            values.put(count, value);
            count += 1;
        }
        return count;
    }
}
