/*
 * Exercises LinkedPriorityQueue with packets ordered by ring distance. It covers ordering across
 * the wrap, the hold-back after the queue runs empty, overflow and reset, per-slot duplicate
 * tracking, gap reporting, and lookups by sequence or range. queueOf builds and fills a queue,
 * drain dequeues until the first null, and destroyed records every packet the queue disposes of
 * through onDestroy.
 */
package com.solnetro.core.util;

import com.solnetro.core.protocol.RtpPacket;
import com.solnetro.utils.sequence.SequenceUtils;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class LinkedPriorityQueueTest {
    /**
     * Shared by all tests and cleared only by the overflow test, the only one that asserts on it.
     */
    static final List<Integer> destroyed = new ArrayList<>();

    /** A caller's packet, ordered by sequence number. */
    static class Packet extends RtpPacket {
        Packet(int sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public int compareTo(RtpPacket other) {
            // Gives ascending ring order: compareMin(65535, 1) is -1, so 65535 sorts before 1.
            return SequenceUtils.compareMin(sequenceNumber, other.sequenceNumber);
        }

        @Override
        public void onDestroy() {
            destroyed.add(sequenceNumber);
        }

        @Override
        public void free() {
        }
    }

    static LinkedPriorityQueue queueOf(int maxSize, int jitterLength, int... sequences) {
        LinkedPriorityQueue queue = new LinkedPriorityQueue(maxSize, jitterLength);
        for (int seq : sequences) {
            queue.enqueue(new Packet(seq));
        }
        return queue;
    }

    static String drain(LinkedPriorityQueue queue) {
        List<RtpPacket> packets = new ArrayList<>();
        // The first null ends the drain, whether the queue is empty or is holding output back.
        for (RtpPacket packet; (packet = queue.dequeue()) != null; ) {
            packets.add(packet);
        }
        return sequences(packets);
    }

    static String sequences(List<RtpPacket> packets) {
        return packets.stream().map(p -> String.valueOf(p.sequenceNumber)).collect(Collectors.joining(" "));
    }

    @Test
    void dequeuesInSequenceOrderAcrossTheWrapAndIgnoresInvalidSequences() {
        // 0 is not a valid sequence and is dropped, which leaves four packets.
        LinkedPriorityQueue queue = queueOf(10, 3, 2, 65534, 1, 0, 65535);
        assertEquals(4, queue.getSize());
        assertEquals("65534 65535 1 2", drain(queue));
    }

    @Test
    void holdsOutputBackAfterRunningEmptyUntilJitterLengthIsBuffered() {
        LinkedPriorityQueue queue = queueOf(10, 3, 5);
        // Only one packet is buffered, yet it comes out, because the hold-back does not apply
        // before the queue has first run empty.
        assertEquals(5, queue.dequeue().sequenceNumber);
        assertNull(queue.dequeue());
        queue.enqueue(new Packet(7));
        queue.enqueue(new Packet(6));
        // After running empty, two buffered packets are still fewer than the jitter length of 3,
        // so nothing comes out until 8 arrives.
        assertNull(queue.dequeue());
        queue.enqueue(new Packet(8));
        assertEquals("6 7 8", drain(queue));
    }

    @Test
    void fullBufferDestroysItsOldestPacketAndResetDestroysEveryPacket() {
        destroyed.clear();
        // With room for 3, adding 13 discards the lowest sequence, 10, even though 11 was enqueued
        // first.
        LinkedPriorityQueue queue = queueOf(3, 1, 11, 10, 12, 13);
        assertEquals(List.of(10), destroyed);
        // Sequences are listed in order, each followed by a space.
        assertEquals("11 12 13 ", queue.getQueueSequences().toString());
        queue.reset();
        // reset destroys the remaining 11, 12 and 13 as well, and forgets which sequences were
        // present.
        assertEquals(List.of(10, 11, 12, 13), destroyed);
        assertTrue(queue.isEmpty());
        assertFalse(queue.isSequencePresent(12));
    }

    @Test
    void remembersTheLatestSequencePerSlot() {
        LinkedPriorityQueue queue = queueOf(100, 1, 5);
        assertTrue(queue.isSequencePresent(5));
        assertTrue(queue.isUniqueSequence(6));
        // 105 lies 100 away from 5, which equals the capacity, and takes its remembered slot, so 5
        // counts as unique again.
        queue.enqueue(new Packet(105));
        assertTrue(queue.isUniqueSequence(5));
        assertTrue(queue.isSequencePresent(105));
    }

    @Test
    void reportsGapsAboveAllowedMissCountAndBelowMaxSendRange() {
        LinkedPriorityQueue queue = queueOf(20, 1, 65533, 65535, 3, 4, 14, 25);
        ArrayList<LossPacketRange> missing = new ArrayList<>();
        // The gaps are 65534, 1..2, 5..13 and 15..24. With 2 and 11, the single missing 65534 and
        // the ten-wide 15..24 are left out, and the returned 25 is the newest sequence.
        assertEquals(25, queue.getMissingRange(-1, missing, 2, 11));
        assertEquals(2, missing.size());
        assertEquals(1, missing.get(0).startSequenceNumber);
        assertEquals(2, missing.get(0).endSequenceNumber);
        assertEquals(5, missing.get(1).startSequenceNumber);
        assertEquals(13, missing.get(1).endSequenceNumber);
    }

    @Test
    void getsPacketsBySequenceAndRange() {
        LinkedPriorityQueue queue = queueOf(10, 1, 65534, 65535, 1, 2);
        assertEquals(1, queue.getPacket(1).sequenceNumber);
        assertNull(queue.getPacket(3));
        // The range 1..65535 spans the wrap and yields only 65535 and 1. A range with no buffered
        // packet gives an empty list, while an empty queue gives null.
        assertEquals("65535 1", sequences(queue.getPackets(new ArrayList<>(), 1, 65535)));
        assertEquals("65534 65535", sequences(queue.getPackets(new ArrayList<>(), 65530, 65535)));
        assertEquals("1 2", sequences(queue.getPackets(new ArrayList<>(), 1, 9)));
        assertEquals("", sequences(queue.getPackets(new ArrayList<>(), 65520, 65530)));
        assertNull(new LinkedPriorityQueue(10, 1).getPackets(new ArrayList<>(), 1, 2));
    }
}
