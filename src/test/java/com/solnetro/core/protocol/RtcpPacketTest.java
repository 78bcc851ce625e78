/*
 * Checks that RtcpPacket reuses packets. A freed packet is the next one getInstance returns, with
 * offset and length back at 0 and a 1024-byte buffer. Freeing null changes nothing, and once that
 * packet is taken the next call yields a different object.
 */
package com.solnetro.core.protocol;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RtcpPacketTest {
    @Test
    void aFreedPacketIsHandedOutAgainReset() {
        RtcpPacket packet = RtcpPacket.getInstance();
        packet.setOffset(12);
        packet.setLength(40);
        RtcpPacket.freePacket(packet);
        RtcpPacket.freePacket(null);
        assertSame(packet, RtcpPacket.getInstance());
        assertEquals(0, packet.getOffset());
        assertEquals(0, packet.getLength());
        assertEquals(1024, packet.getData().length);
        assertNotSame(packet, RtcpPacket.getInstance());
    }
}
