/*
 * Pool of reusable packets, each a fixed 1024-byte buffer with an offset and a length. getInstance
 * takes a pooled packet or allocates a new one, and freePacket resets the packet's offset and
 * length and returns it to the pool, which holds at most 100. The two static methods lock on the
 * class, so the shared pool is guarded, while a packet's own fields are not.
 */
package com.solnetro.core.protocol;

import java.util.LinkedList;

public class RtcpPacket{
    private static final LinkedList<RtcpPacket> freePackets = new LinkedList<>();
    
    public static final int VERSION = 2;
    public static final int PADDING = 0;
    public static final int RECEPTION_REPORT_COUNT= 1;
    
    
    
    /**
     * The buffer is never cleared, so a reused packet still holds its earlier bytes; readers
     * should stay within offset and length.
     */
    private final byte[] data;
    private int offset;
    private int length;
    
    public static synchronized RtcpPacket getInstance(){
        RtcpPacket packet = freePackets.poll();
        if(packet == null){
            packet = new RtcpPacket();
        }
        return packet;
    }
    
    
    public static synchronized void freePacket(RtcpPacket packet){
        if(packet == null){
            return;
        }
        packet.reset();
        // The packet is reset even when the pool already holds 100 and it is simply dropped.
        if(freePackets.size()>=100){
            return;
        }
        freePackets.add(packet);
    }
    
    private RtcpPacket(){
        data = new byte[1024];
        reset();
    }
    
    private void reset(){
        offset = 0;
        length = 0;
    }

    /**
     * @return the data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @return the length
     */
    public int getLength() {
        return length;
    }

    /**
     * @param length the length to set
     */
    public void setLength(int length) {
        this.length = length;
    }
    
}
