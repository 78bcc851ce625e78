/*
 * Feeds the sequence numbers given as arguments into a LinkedPriorityQueue that holds at most 100
 * packets and has a jitter length of 3. It then prints the gaps that getMissingRange finds, the
 * sequence it returns, and the order in which dequeue hands the packets out. Packets order
 * themselves by ring distance, so 65535 comes out before 1. A non-numeric argument makes parseInt
 * throw before anything is printed.
 */
package example;

import com.solnetro.core.protocol.RtpPacket;
import com.solnetro.core.util.LinkedPriorityQueue;
import com.solnetro.core.util.LossPacketRange;
import com.solnetro.core.util.logUtils.LoggerConfigurationBuilder;
import com.solnetro.utils.sequence.SequenceUtils;
import org.apache.logging.log4j.LogManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Enqueues the sequence numbers given on the command line into a jitter buffer, then prints the
 * loss ranges it reports and the order in which dequeue hands the packets out.
 */
public class JitterBufferExample {
    /**
     * A bare packet that carries only a sequence number; onDestroy and free do nothing, so a
     * packet the queue discards leaves no trace here.
     */
    static class Packet extends RtpPacket {
        Packet(int sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public int compareTo(RtpPacket other) {
            return SequenceUtils.compareMin(sequenceNumber, other.sequenceNumber);
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void free() {
        }
    }

    public static void main(String[] args) throws IOException {
        // One log file per LogType, plus example.log for the other loggers
        LoggerConfigurationBuilder.generateAndInitializeConfiguration("target/example-logs", "example");

        LinkedPriorityQueue queue = new LinkedPriorityQueue(100, 3);
        for (String arg : args) {
            queue.enqueue(new Packet(Integer.parseInt(arg)));
        }

        ArrayList<LossPacketRange> missingList = new ArrayList<>();
        // The returned value is the newest buffered sequence across the wrap, which is 25 for the
        // queue 65533 65535 3 4 14 25 in the queue tests.
        int lastNACKSequence = queue.getMissingRange(-1, missingList, 1, 100);
        for (LossPacketRange range : missingList) {
            System.out.println("missing " + range.startSequenceNumber + " .. " + range.endSequenceNumber);
        }
        System.out.println("latest sequence seen " + lastNACKSequence);

        StringBuilder order = new StringBuilder("dequeued");
        // The loop stops at the first null. Every packet was enqueued before this loop and the
        // hold-back only starts once the queue has run empty, so every buffered packet is printed.
        for (RtpPacket packet = queue.dequeue(); packet != null; packet = queue.dequeue()) {
            order.append(' ').append(packet.sequenceNumber);
        }
        System.out.println(order);

        // Flushes the asynchronous loggers into their files before the program ends
        LogManager.shutdown();
    }
}
