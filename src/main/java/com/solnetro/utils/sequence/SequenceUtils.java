/*
 * Every helper builds on distance, which maps any two sequences to a signed step count of at most
 * half the ring.
 */
package com.solnetro.utils.sequence;

/**
 * RTP sequence arithmetic on the ring 1..65535: 65535 is followed by 1, and 0 or 65536 are no
 * sequences.
 */
public class SequenceUtils {
    /**
     * The ring has 65535 members, so 65535 is also the modulus that distance uses.
     */
    protected static final int MAX_SEQUENCE = 65535;

    public static boolean isSequenceInvalid(int seq) {
        return seq < 1 || seq > MAX_SEQUENCE;
    }

    /**
     * Signed number of steps from source to target the short way round, e.g. 65534 -> 2 gives 3
     * and 2 -> 65534 gives -3.
     */
    public static int distance(int source, int target) {
        // floorMod keeps the result in 0..65534 even when target is below source: 2 - 65534 =
        // -65532, which wraps to 3.
        int distance = Math.floorMod(target - source, MAX_SEQUENCE);
        // A count above 32767 means target lies behind: from 2 to 65534 gives 65532, and minus
        // 65535 that is -3. A count of exactly 32767 stays forward.
        if (distance > MAX_SEQUENCE / 2) {
            distance -= MAX_SEQUENCE;
        }
        return distance;
    }

    public static int nextSequence(int seq) {
        return seq >= MAX_SEQUENCE ? 1 : seq + 1;
    }

    public static int previousSequence(int seq) {
        return seq <= 1 ? MAX_SEQUENCE : seq - 1;
    }

    public static int latestSequence(int seq_1, int seq_2) {
        // A distance of 0 or less keeps seq_1, so equal inputs return seq_1.
        return distance(seq_1, seq_2) > 0 ? seq_2 : seq_1;
    }

    /**
     * Ascending order: negative when seq_1 comes before seq_2.
     */
    public static int compareMin(int seq_1, int seq_2) {
        return distance(seq_2, seq_1);
    }

    /**
     * Descending order: negative when seq_2 comes before seq_1.
     */
    public static int compareMax(int seq_1, int seq_2) {
        return distance(seq_1, seq_2);
    }
}
