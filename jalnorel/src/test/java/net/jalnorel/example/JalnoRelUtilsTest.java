/*
 * Pins the four level functions of JalnoRelUtils for every food level from 0 to 20, so moving any
 * band edge makes this test fail.
 */
package net.jalnorel.example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class JalnoRelUtilsTest {

    @Test
    void levelBandsChangeAtTheirEdges() {
        // Food levels 0 to 20, one level each.
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5},
                IntStream.rangeClosed(0, 20).map(JalnoRelUtils::calculateObesityLevel).toArray());
        // Speed falls as food rises: level 3 up to food 2, then 2 for food 3 to 4, then 1 for food
        // 5 to 6, and none from food 7.
        assertArrayEquals(new int[] {3, 3, 3, 2, 2, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                IntStream.rangeClosed(0, 20).map(JalnoRelUtils::calculateSpeedLevel).toArray());
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3},
                IntStream.rangeClosed(0, 20).map(JalnoRelUtils::calculateSlownessLevel).toArray());
        // Mining fatigue starts at food 7 and goes up one step every four food levels, reaching 4
        // at food 19.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4},
                IntStream.rangeClosed(0, 20).map(JalnoRelUtils::calculateMiningFatigueLevel).toArray());
    }
}
