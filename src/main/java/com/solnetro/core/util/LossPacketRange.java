/*
 * Record of a lost-sequence range that getMissingRange fills from one past the earlier sequence to
 * one before the later, so both ends are missing. It can also carry a timestamp, resolution and
 * slice, and -1 marks any field left unset.
 */
package com.solnetro.core.util;

import com.solnetro.core.util.logUtils.LoggerInterface;
import com.solnetro.utils.sequence.SequenceUtils;

public class LossPacketRange {
    public static final int UNKNOWN_SEQ_VALUE = 65536;
    public static final int UNKNOWN_SLICE_VALUE = 31;
    public int startSequenceNumber;
    public int endSequenceNumber;

    public int mediaID;
    public int resolution;
    public int slice;

    public long timestamp;

    /**
     * Used by gap detection; every field besides the two bounds starts at -1.
     */
    public LossPacketRange(int start, int end) {
        // The distance is computed only for the debug log.
        int distance = SequenceUtils.distance(start , end);
        LoggerInterface.NackDetails.debug(" LossPacketRange start {},end : {} distance : {}",start, end, distance);
        this.startSequenceNumber = start;
        this.endSequenceNumber = end;
        this.resolution = -1;
        this.slice = -1;
        this.timestamp = -1;
        this.mediaID = -1;
    }
    
    /**
     * Only mediaID defaults to -1 here; the caller supplies the rest.
     */
    public LossPacketRange(long timestamp , int resolution , int slice , int start_seq , int end_seq){
        this.timestamp = timestamp;
        this.resolution = resolution;
        this.slice = slice;
        this.startSequenceNumber = start_seq;
        this.endSequenceNumber = end_seq;
        this.mediaID = -1;
    }

    @Override
    public String toString() {
        return "LossPacketRange{" +
                "startSequenceNumber=" + startSequenceNumber +
                ", endSequenceNumber=" + endSequenceNumber +
                ", mediaID=" + mediaID +
                ", resolution=" + resolution +
                ", slice=" + slice +
                ", timestamp=" + timestamp +
                '}';
    }
}
