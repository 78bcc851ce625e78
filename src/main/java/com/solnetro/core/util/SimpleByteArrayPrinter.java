package com.solnetro.core.util;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Renders a byte range as text, either binary or hex, starting a new line after every
 * bytesInSingleLine bytes.
 */
public class SimpleByteArrayPrinter {
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Pool of builders. freeStringBuilder clears and queues them, and getStringBuilder hands them
     * out again.
     */
    private static final LinkedBlockingQueue<StringBuilder> freeStringBuilders = new LinkedBlockingQueue<>();

    /**
     * Returns a queued builder if there is one, otherwise a new one.
     */
    private static StringBuilder getStringBuilder(){
        if(freeStringBuilders.isEmpty()){
            return new StringBuilder();
        }else{
            return freeStringBuilders.poll();
        }
    }

    private static void freeStringBuilder(StringBuilder stringBuilder){
        // Cleared before it is queued, so the next taker starts with an empty builder.
        stringBuilder.setLength(0);
        freeStringBuilders.add(stringBuilder);
    }

    /**
     * Each byte becomes eight digits, most significant bit first, e.g. 5 -> 00000101.
     * bytesInSingleLine must be positive, because a zero makes the modulo below throw
     * ArithmeticException.
     */
    public static String printByteArray(byte[] bytes, int offset, int length, int spaceBetween, int bytesInSingleLine){
        StringBuilder sb = new StringBuilder("");
        sb.append("\n");
        // If the range does not fit, this returns a message string instead of throwing.
        if(offset <= bytes.length && offset+length <= bytes.length){
            for(int i=offset; i<(offset+length); i++){
                // Masking the sign-extended byte with a single bit keeps only that bit, so
                // negative bytes print correctly, e.g. -1 -> 11111111.
                for(int k=7; k>=0; k--){
                    int j = (1<<k);  //  128 64 32 16 8 4 2 1
                    j = (bytes[i]&j);  // bit
                    j >>=k;  // to make it 1 or 0 instead of 128 or 0
                    sb.append(j);
                }
                // Counting from offset rather than 0 aligns the line breaks to the start of the
                // range.
                if((i-offset+1)%bytesInSingleLine == 0){
                    sb.append("\n");
                }else{
                    for(int m=0; m<spaceBetween; m++) sb.append(" ");
                }
            }
            sb.append("\n");
            return sb.toString();
        }else{
            return "'offset' or 'offset+length' is greater than byte array length .. !";
        }
    }

    /**
     * Two uppercase hex digits per byte. Unlike the binary printers, no leading newline is added.
     */
    public static String printHexArray(byte[] bytes, int offset, int length, int spaceBetween, int bytesInSingleLine){
        StringBuilder sb = new StringBuilder("");

        if(offset <= bytes.length && offset+length <= bytes.length){
            for(int i=offset; i<(offset+length); i++){
                // Turns the signed byte into 0..255 so both nibbles index 0..15, e.g. -1 -> 255 ->
                // "FF".
                int v = bytes[i] & 0xFF;  // 0xFF = 255
                sb.append(HEX_ARRAY[v>>>4]).append(HEX_ARRAY[v & 0x0F]);  // 0x0F = 15
                if((i-offset+1)%bytesInSingleLine == 0){
                    sb.append("\n");
                }else{
                    for(int m=0; m<spaceBetween; m++) sb.append(" ");
                }
            }
            return sb.toString();
        }else{
            return String.format("'offset' %s or 'offset+length' %s + %s is greater than byte array length %s .. !",
                    offset, offset, length, bytes.length);
        }
    }

    /**
     * Draws each byte as a boxed row of bits, with a 0..7 bit-position header above it and a rule
     * below.
     */
    public static String printByteArrayBeautifully(byte[] bytes, int offset, int length, int spaceBetween, int bytesInSingleLine){
        StringBuilder sb = new StringBuilder("");
        sb.append("\n");
        if(offset <= bytes.length && offset+length <= bytes.length){
            for(int l=0; l<bytesInSingleLine; l++){
                sb.append(" 0 1 2 3 4 5 6 7");
                for(int i=0; i<spaceBetween+1; i++){
                    sb.append(" ");
                }
            }
            sb.append("\n");
            for(int l=0; l<bytesInSingleLine; l++){
                sb.append("+-+-+-+-+-+-+-+-+");
                for(int i=0; i<spaceBetween; i++){
                    sb.append(" ");
                }
            }
            sb.append("\n");

            for(int i=offset; i<(offset+length); i++){
               // Every row after the first gets its own header. The i+l+1 bound keeps a short last
               // row's header as wide as its bytes.
               if(!(i-offset==0) && (i-offset)%bytesInSingleLine==0){

                   for(int l=0; l<bytesInSingleLine && i+l+1<=offset+length; l++){
                       sb.append(" 0 1 2 3 4 5 6 7");
                       for(int j=0; j<spaceBetween+1; j++){
                           sb.append(" ");
                       }
                   }
                   sb.append("\n");
                   for(int l=0; l<bytesInSingleLine && i+l+1<=offset+length; l++){
                       sb.append("+-+-+-+-+-+-+-+-+");
                       for(int j=0; j<spaceBetween; j++){
                           sb.append(" ");
                       }
                   }
                   sb.append("\n");
               }

                sb.append("|");
                for(int k=7; k>=0; k--){
                    int j = (1<<k);  //  128 64 32 16 8 4 2 1
                    j = (bytes[i]&j);  // bit
                    j >>=k;  // to make it 1 or 0 instead of 128 or 0
                    sb.append(j);
                    sb.append("|");
                }
                // A row closes when it is full or when the last byte of the range is reached.
                if( ((i-offset+1)%bytesInSingleLine == 0) || (i+1 == offset+length)){
                    sb.append("\n");
                    // For a short last row, the parameter is narrowed to the leftover count so the
                    // closing rule matches, e.g. length 10 at 4 per line -> 2. This is done only
                    // at the final byte.
                    if(i+1 == offset+length && length%bytesInSingleLine != 0){
                        bytesInSingleLine = length%bytesInSingleLine;
                    }
                    for(int l=0; l<bytesInSingleLine; l++){
                        sb.append("+-+-+-+-+-+-+-+-+");
                        for(int j=0; j<spaceBetween; j++){
                            sb.append(" ");
                        }
                    }
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("\n");
                }else{
                    for(int j=0; j<spaceBetween; j++) sb.append(" ");
                }
            }
            return sb.toString();
        }else{
            return "'offset' or 'offset+length' is greater than byte array length .. !";
        }
    }

    public static void main(String[] args){
        byte[] bytes = new byte[40];
        for(int i=0; i<bytes.length; i++){
            bytes[i] = (byte)i;
        }
        // The first three bytes are zeroed, so the output starts 0,0,0,3,...
        bytes[0] = 0;
        bytes[1] = 0;
        bytes[2] = 0;

        System.out.println("bytes = [ " + printByteArray(bytes, 0, bytes.length, 2, 4) + " ]");
        System.out.println();

        // Source and destination overlap, and arraycopy copies as if through a temporary buffer.
        // This moves bytes 0..23 into 16..39.
        System.arraycopy(bytes, 0, bytes, 16, bytes.length-16);

        System.out.println("bytes = [ " + printHexArray(bytes, 0, bytes.length, 2, 4) + " ]");
        System.out.println();
    }
}
