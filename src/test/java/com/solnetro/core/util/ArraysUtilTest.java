/*
 * Pins ArraysUtil.isEqual. Whole arrays match only when their length and elements are equal, and
 * two empty arrays count as unequal. The five-argument form compares a count of elements from a
 * start index in each array: 1, 0, 2 lines up {9, 1, 2} from index 1 with {1, 2}, while 2, 0, 2
 * does not match. A null first array gives false.
 */
package com.solnetro.core.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ArraysUtilTest {
    @Test
    void comparesRangesAndWholeArrays() {
        assertTrue(ArraysUtil.isEqual(new int[]{1, 2}, new int[]{1, 2}));
        assertFalse(ArraysUtil.isEqual(new int[]{1, 2}, new int[]{1, 3}));
        assertFalse(ArraysUtil.isEqual(new int[]{1, 2}, new int[]{1, 2, 3}));
        assertFalse(ArraysUtil.isEqual(new int[0], new int[0]));
        assertTrue(ArraysUtil.isEqual(new int[]{9, 1, 2}, new int[]{1, 2}, 1, 0, 2));
        assertTrue(ArraysUtil.isEqual(new int[]{1, 2}, new int[]{1, 5}, -3, 0, 1));
        assertFalse(ArraysUtil.isEqual(new int[]{9, 1, 2}, new int[]{1, 2}, 2, 0, 2));
        assertFalse(ArraysUtil.isEqual(null, new int[]{1}, 1));
    }
}
