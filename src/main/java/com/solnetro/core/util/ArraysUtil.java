/*
 * Compares equal-length ranges of two int arrays element by element.
 */
package com.solnetro.core.util;

public class ArraysUtil {
    public static boolean isEqual(int[] a , int[] b, int a_offset, int b_offset , int length){
        // Null arrays or a zero length count as unequal, so two empty arrays compare false.
        if(a==null || b==null ||length==0){
            return false;
        }
        if(a_offset<0){
            a_offset = 0;
        }
        if(b_offset<0){
            b_offset = 0;
        }
        // A range past either array's end yields false instead of throwing.
        if((a_offset+length)<=a.length && (b_offset+length)<=b.length){
            for(int i=0; i<length;i++){
                if(a[a_offset + i] !=b[b_offset + i]){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isEqual(int[] a , int[] b,  int length){
        return isEqual(a,b,0, 0 , length);
    }

    public static boolean isEqual(int[] a , int[] b){
        // Arrays of different lengths are unequal: for [1,2] and [1,2,3] the length is 3, which
        // overruns the first array.
        return isEqual(a,b,0, 0 , Math.max(a.length , b.length));
    }
}
