/*
 * Random helpers for picking distinct indices, a bounded int, or a placeholder color resource from
 * a fixed list, each seeding a new Random from the current time.
 */
package com.gh.common.util;

import com.steam.app.R;

import java.util.Random;

public class RandomUtils {

    public static final int[] PLACEHOLDER_COLORS = {R.color.placeholder_5C8399, R.color.placeholder_5C9599, R.color.placeholder_6F5EA8,
            R.color.placeholder_996283, R.color.placeholder_748054, R.color.placeholder_946262};

    /**
     * Returns size distinct values in [0, bound). size must not exceed bound, since each later
     * value is redrawn until it differs from all earlier ones.
     */
    public static int[] randomIndices(int size, int bound) {

        int[] indices = new int[size];
        // With a time-based seed, calls made within the same millisecond produce the same
        // sequence.
        Random random = new Random(System.currentTimeMillis());

        for (int i = 0; i < size; i++) {
            if (i == 0) {
                indices[i] = random.nextInt(bound);
            } else {
                indices[i] = nextUniqueIndex(random, indices, i, bound);
            }
        }

        return indices;
    }

    private static int nextUniqueIndex(Random random, int[] indices, int endIndex, int bound) {

        int index = random.nextInt(bound);

        for (int i = 0; i < endIndex; i++) {
            if (indices[i] == index) {
                return nextUniqueIndex(random, indices, endIndex, bound);
            }
        }

        return index;
    }

    public static int randomInt(int bound) {
        Random random = new Random(System.currentTimeMillis());
        return random.nextInt(bound);
    }

    public static int randomColor() {
        return PLACEHOLDER_COLORS[randomInt(PLACEHOLDER_COLORS.length - 1)];
    }
}
