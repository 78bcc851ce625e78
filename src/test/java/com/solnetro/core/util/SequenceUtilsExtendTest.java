/*
 * Checks SequenceUtilsExtend's ring arithmetic, which matches SequenceUtils, along with moving a
 * sequence by a signed step count and picking the later or earlier of two. It also captures what
 * main prints; SimpleByteArrayPrinterTest reuses printed.
 */
package com.solnetro.core.util;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

class SequenceUtilsExtendTest {
    static String printed(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, and finally restores the real
        // stream even if main throws.
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    void stepsOnTheRingOfValidSequences() {
        assertTrue(SequenceUtilsExtend.isSequenceInvalid(0));
        assertTrue(SequenceUtilsExtend.isSequenceInvalid(LossPacketRange.UNKNOWN_SEQ_VALUE));
        assertEquals(3, SequenceUtilsExtend.distance(65534, 2));
        assertEquals(-3, SequenceUtilsExtend.distance(2, 65534));
        assertEquals(1, SequenceUtilsExtend.nextSequence(65535));
        assertEquals(65535, SequenceUtilsExtend.previousSequence(1));
        assertEquals(2, SequenceUtilsExtend.latestSequence(2, 65534));
    }

    @Test
    void movesAndOrdersSequencesAcrossTheWrap() {
        // Ten steps from 65530 pass 65535 and wrap to 1, landing on 5; -5 steps from 3 land on
        // 65533.
        assertEquals(5, SequenceUtilsExtend.distantSequence(65530, 10));
        assertEquals(65533, SequenceUtilsExtend.distantSequence(3, -5));
        assertEquals(7, SequenceUtilsExtend.distantSequence(7, 0));
        // 2 is later than 65535 across the wrap, whichever order the arguments come in.
        assertEquals(2, SequenceUtilsExtend.maxSequence(65535, 2));
        assertEquals(2, SequenceUtilsExtend.maxSequence(2, 65535));
        assertEquals(65535, SequenceUtilsExtend.minSequence(2, 65535));
    }

    @Test
    void mainPrintsCompareMinOfTenAndOne() {
        // compareMin(10, 1) is the distance from 1 to 10, which is 9.
        assertEquals("9\n", printed(() -> SequenceUtilsExtend.main(new String[0])));
    }
}
