/*
 * Pins the text of SimpleByteArrayPrinter's bit, boxed-bit and hex dumps, where the last argument
 * sets the bytes per row. It also shows that a range past the array returns an error message
 * instead of throwing.
 */
package com.solnetro.core.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SimpleByteArrayPrinterTest {
    /**
     * One header and one rule cover a single byte; a row repeats them once per byte with no gap.
     */
    static final String HEADER = " 0 1 2 3 4 5 6 7 ";
    static final String RULE = "+-+-+-+-+-+-+-+-+";

    @Test
    void printsBitsAndHexInRowsOfBytesInSingleLine() {
        // With two bytes per row, 05 and FF fill the first row and 03 stands alone on the second,
        // each byte followed by a space.
        assertEquals("\n00000101 11111111\n00000011 \n",
                SimpleByteArrayPrinter.printByteArray(new byte[]{5, -1, 3}, 0, 3, 1, 2));
        // Offset 1 and length 3 print FF, 03 and 2A with no separators and no newline at either
        // end.
        assertEquals("FF03\n2A", SimpleByteArrayPrinter.printHexArray(new byte[]{5, -1, 3, 42}, 1, 3, 0, 2));
    }

    @Test
    void printsBoxedBitsWithAShortLastRow() {
        // The short last row draws the header, rule and box for its one byte only.
        assertEquals("\n" + HEADER + HEADER + "\n" + RULE + RULE + "\n"
                        + "|0|0|0|0|0|0|0|1||0|0|0|0|0|0|1|0|\n" + RULE + RULE + "\n\n\n"
                        + HEADER + "\n" + RULE + "\n|0|0|0|0|0|0|1|1|\n" + RULE + "\n\n\n",
                SimpleByteArrayPrinter.printByteArrayBeautifully(new byte[]{1, 2, 3}, 0, 3, 0, 2));
    }

    @Test
    void reportsARangePastTheArray() {
        String message = "'offset' or 'offset+length' is greater than byte array length .. !";
        // Offset 1 plus length 2 reaches 3, which is past the end of the 2-byte array.
        assertEquals(message, SimpleByteArrayPrinter.printByteArray(new byte[2], 1, 2, 1, 4));
        assertEquals(message, SimpleByteArrayPrinter.printByteArrayBeautifully(new byte[2], 3, 0, 1, 4));
        assertEquals("'offset' 1 or 'offset+length' 1 + 2 is greater than byte array length 2 .. !",
                SimpleByteArrayPrinter.printHexArray(new byte[2], 1, 2, 1, 4));
    }

    @Test
    void mainPrintsTheBytesThenTheShiftedCopyInHex() {
        String printed = SequenceUtilsExtendTest.printed(() -> SimpleByteArrayPrinter.main(new String[0]));
        // main prints a bit dump and then hex dumps, four bytes per row separated by two spaces.
        assertTrue(printed.startsWith("bytes = [ \n00000000  00000000  00000000  00000011\n"), printed);
        assertTrue(printed.contains("bytes = [ 00  00  00  03\n"), printed);
        assertTrue(printed.contains("0C  0D  0E  0F\n00  00  00  03\n04  05  06  07\n"), printed);
        assertTrue(printed.endsWith("14  15  16  17\n ]\n\n"), printed);
    }
}
