/*
 * Base record for a media packet that holds its sequence number, a buffer slice given by data,
 * offset and len, and a timestamp. Ordering and lifecycle hooks are left to subclasses.
 */
package com.solnetro.core.protocol;

public abstract class RtpPacket implements Comparable<RtpPacket>{
    public int sequenceNumber;
    public byte[] data;
    public int offset;
    public int len;
    public long timestamp;
    public abstract void onDestroy();
    
    public abstract void free();

    @Override
    public String toString() {
        // Leaves out the data bytes, so the output stays short.
        return "RtpFrame{" +
                "sequenceNumber=" + sequenceNumber +
                ", offset=" + offset +
                ", len=" + len +
                ", timestamp=" + timestamp +
                '}';
    }
}
