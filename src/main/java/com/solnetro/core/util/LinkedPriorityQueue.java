/*
 * Jitter buffer of RtpPacket kept sorted by compareTo and capped at maxSize. enqueue drops the
 * oldest entries while the buffer is full and inserts the new packet in order. dequeue hands out
 * the head until a read finds the buffer empty. From then on waiting makes every dequeue return
 * null until enqueue has refilled the buffer to jitterLength. Sequence lookups (getPacket,
 * getPackets) and gap detection for loss reports (getMissingRange) read the same list. Most
 * methods lock on linkedList.
 */
package com.solnetro.core.util;

import com.solnetro.core.protocol.RtpPacket;
import com.solnetro.core.util.logUtils.LoggerInterface;
import com.solnetro.utils.sequence.SequenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class LinkedPriorityQueue implements Serializable {
    private final LinkedListWrapper<RtpPacket> linkedList;
    private final int maxSize;
    private final int jitterLength;
    /**
     * Direct-mapped record of the sequence numbers enqueued: slot seq % maxSize holds the last one
     * written. With maxSize 50, sequence 120 fills slot 20 and a later 170 overwrites it, after
     * which isUniqueSequence(120) is true again.
     */
    private final int[] seqList ;
    /**
     * Set by a dequeue that finds the list empty and cleared by enqueue at jitterLength or by
     * reset; it can also be forced through setWaiting.
     */
    private boolean waiting;

    /**
     * maxSize must be at least 1, because it is both the capacity and the modulus for seqList.
     */
    public LinkedPriorityQueue(int maxSize, int jitterLength) {
        linkedList = new LinkedListWrapper<>();
        this.maxSize = maxSize;
        this.jitterLength = jitterLength;
        seqList = new int[this.maxSize];
        waiting = false;
    }

    public int getSize() {
        synchronized (linkedList) {
            return linkedList.size();
        }
    }

    public int getJitter() {
        return jitterLength;
    }

    /**
     * Checks only the slot's current value, so a packet already dequeued still counts as present
     * until another sequence overwrites its slot.
     */
    public boolean isUniqueSequence(int seq) {
        int index = seq % seqList.length;
        return seqList[index] != seq;
    }

    public boolean isSequencePresent(int seq) {
        return !isUniqueSequence(seq);
    }

    public RtpPacket getFirstElement() {
        synchronized (linkedList) {
            if (linkedList.isEmpty()) return null;
            return linkedList.getFirst();
        }
    }

    public RtpPacket getLastElement() {
        synchronized (linkedList) {
            if (linkedList.isEmpty()) return null;
            return linkedList.getLast();
        }
    }

    public void enqueue(RtpPacket data) {
        try {
            if(SequenceUtils.isSequenceInvalid(data.sequenceNumber)) {
                LoggerInterface.AudioConfig.error("Exception : Enqueueing with invalid sequence number {}, ignoring", data.sequenceNumber);
                return;
            }

            synchronized (linkedList) {
                // Evicts from the head, destroying each removed packet, until there is room for
                // one more.
                while (isFull()) {
                    RtpPacket oldData = dequeue();
                    oldData.onDestroy();
                }

                //inserting in priority order
                int index;
                // Scans back from the tail and stops at the first entry the new packet compares at
                // or above, so equal packets go after existing ones. If compareTo orders by
                // sequence, [5,6,8] plus 7 stops at index 2 and gives [5,6,7,8].
                for (index = linkedList.size(); index > 0; index--) {
                    RtpPacket current = linkedList.get(index - 1);
                    if (data.compareTo(current) >= 0) break;
                }
                linkedList.add(index, data);
                seqList[data.sequenceNumber % seqList.length] = data.sequenceNumber;
                // After a shortfall the consumer gets nothing until jitterLength packets are
                // buffered again.
                if(linkedList.size() >= jitterLength) {
                    waiting = false;
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller never learns the packet was not stored.
            LoggerInterface.AudioConfig.error("Enqueue failed {} {}", e.getMessage(), e);
            LoggerInterface.AudioConfig.error("while enqueing packet {}", data.toString());
            LoggerInterface.AudioConfig.error("linkedlist {}", getRtpList());
        }
    }

    public RtpPacket dequeue() {
        synchronized (linkedList) {
            // Once waiting is set, a non-empty buffer still returns null until enqueue clears the
            // flag.
            if (linkedList.isEmpty() || waiting) {
                waiting = true;
                return null;
            }
            return linkedList.removeFirst();
        }
    }

    /**
     * Destroys every buffered packet, clears the sequence record and lifts the wait.
     */
    public void reset() {
        synchronized (linkedList) {
            Arrays.fill(seqList, 0);
            for (RtpPacket frame : linkedList) {
                frame.onDestroy();
            }
            linkedList.clear();
            waiting = false;
        }
    }
    
    /**
     * Walks the sorted list from lastNACKSequence, or from the first packet if that is negative,
     * and adds the inclusive range between each neighbour pair whose distance lies strictly
     * between allowedMissCount and max_send_range. If distance is the forward gap, then last 10,
     * list [11,12,15], allowed 1 and max 100 add (13,14) and return 15, ready to pass back as the
     * next lastNACKSequence.
     */
    public int getMissingRange(int lastNACKSequence, ArrayList<LossPacketRange> missingList, int allowedMissCount , int max_send_range) {
        try {
            int prevSequence = lastNACKSequence;
            synchronized (linkedList) {
                for (RtpPacket rtpPacket : linkedList) {
                    int currentSequence = rtpPacket.sequenceNumber;
                    if (prevSequence < 0) {
                        prevSequence = currentSequence;
                    }

                    int distance = SequenceUtils.distance(prevSequence, currentSequence);

                    if((distance > allowedMissCount) && (distance < max_send_range)) {
                        missingList.add(new LossPacketRange(
                                SequenceUtils.nextSequence(prevSequence),
                                SequenceUtils.previousSequence(currentSequence))
                        );
                    }
                    // Keeps the later of the two sequences, so an out-of-order or duplicate entry
                    // cannot move the scan backwards.
                    prevSequence = SequenceUtils.latestSequence(prevSequence, currentSequence);
                }
            }
            return prevSequence;
        } catch (Exception e) {
            LoggerInterface.AudioConfig.error("getMissingRange() failed {} {}", e.getMessage(), e);
            LoggerInterface.AudioConfig.error("param : lastNackSeq {}, missingList {}, allowedMissCount {}", lastNACKSequence, missingList.toString(), allowedMissCount);
            LoggerInterface.AudioConfig.error("linkedlist {}", getRtpList());
            return getLastElement().sequenceNumber;
        }
    }

    public boolean isEmpty() {
        return linkedList.isEmpty();
    }

    /**
     * Called inside enqueue's lock.
     */
    public boolean isFull() {
        return linkedList.size() >= maxSize;
    }

    public StringBuilder getQueueSequences() {
        StringBuilder sb = new StringBuilder();

        synchronized (linkedList) {
            for(RtpPacket rtpPacket : linkedList) {
                sb.append(rtpPacket.sequenceNumber).append(" ");
            }
        }
        return sb;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isWaiting() {
        return waiting;
    }

     /**
      * The index is the distance from the head, which matches the list position only while the
      * buffered sequences are consecutive: head 100 and sequence 103 give index 3.
      */
     public RtpPacket getPacket(int sequence){
        try {
            synchronized (linkedList) {
                if (isEmpty()) return null;
                int first_sequence = getFirstElement().sequenceNumber;
                int index = SequenceUtils.distance(first_sequence, sequence);
                if (index < 0 || index >= linkedList.size()) {
                    return null;
                }
                return linkedList.get(index);
            }
        }
        catch (Exception e)
        {
            LoggerInterface.AudioConfig.error("getPacket() failed {} {}", e.getMessage(), e);
            LoggerInterface.AudioConfig.error("while quering packet seq {}", sequence );
            LoggerInterface.AudioConfig.error("linkedlist {}", getRtpList());
        }
        return null;
    }
    
    /**
     * Appends the packets covering the sequence range to the caller's list and returns that list.
     * The ends are swapped when they arrive reversed, a start before the head is moved to the
     * head, and the end is clamped to the last entry. An empty queue ends in the catch block and
     * returns null.
     */
    public ArrayList<RtpPacket> getPackets(ArrayList<RtpPacket> rtpPacketList , int input_start_seq , int input_end_seq ){
        try {
            int list_first_seq = getFirstElement().sequenceNumber;
            if (SequenceUtilsExtend.minSequence(input_start_seq, input_end_seq) != input_start_seq) {
                int temp_seq = input_start_seq;
                input_start_seq = input_end_seq;
                input_end_seq = temp_seq;
            }

            synchronized (linkedList) {
                int probable_start_index = SequenceUtils.distance(list_first_seq, input_start_seq);
                if (probable_start_index < 0) {
                    // When the start precedes the head, the range is used only if compareMax of
                    // the head and the end is not negative.
                    if ((SequenceUtilsExtend.compareMax(list_first_seq, input_end_seq)) < 0) {
                        return rtpPacketList;
                    }
                    probable_start_index = 0;
                } else if (probable_start_index >= linkedList.size()) {
                    return rtpPacketList;
                }
                int end_index = SequenceUtils.distance(list_first_seq, input_end_seq);
                if (end_index < 0) {
                    return rtpPacketList;
                }
                if (end_index >= linkedList.size()) {
                    end_index = linkedList.size() - 1;
                }
                linkedList.getElements(rtpPacketList, probable_start_index, end_index);
                return rtpPacketList;
            }
        } catch (Exception e) {
            LoggerInterface.AudioConfig.error("getPackets() failed {} {}", e.getMessage(), e);
            LoggerInterface.AudioConfig.error("while quering packet seq from {} to {}", input_start_seq, input_end_seq);
            LoggerInterface.AudioConfig.error("linkedlist {}", getRtpList());
        }
        return null;
    }
    
    public String toString(){
        synchronized (linkedList) {
            return "LinkedPriorityQueue{" +
                    "linkedList=" + getRtpList();
        }

    }

    /**
     * Takes no lock itself; toString calls it under the lock, and the error paths call it to log
     * the list.
     */
    private String getRtpList() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{ ");
        for (RtpPacket frame : linkedList) {
            stringBuilder.append(frame.sequenceNumber).append(", ");
        }
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }

    public String getAllSeqNumber() {
         StringBuilder stringBuilder = new StringBuilder();
         synchronized (linkedList) {
             for (RtpPacket frame : linkedList) {
                 stringBuilder.append(frame.sequenceNumber).append(",");
             }
         }
         return stringBuilder.toString();
     }
}
