/*
 * Pins toString for both constructors. The two-argument one sets only start and end. The
 * five-argument one takes timestamp, resolution, slice, start and end in that order. -1 marks
 * every field left unset.
 */
package com.solnetro.core.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LossPacketRangeTest {
    @Test
    void marksWhatEachConstructorLeavesUnknown() {
        assertEquals("LossPacketRange{startSequenceNumber=5, endSequenceNumber=9, mediaID=-1, resolution=-1, slice=-1, timestamp=-1}",
                new LossPacketRange(5, 9).toString());
        assertEquals("LossPacketRange{startSequenceNumber=7, endSequenceNumber=8, mediaID=-1, resolution=2, slice=3, timestamp=1234}",
                new LossPacketRange(1234L, 2, 3, 7, 8).toString());
    }
}
