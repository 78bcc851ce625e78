/*
 * Sequence helpers built on SequenceUtils. distantSequence steps forward or back and wraps within
 * 1..MAX_SEQUENCE, while maxSequence and minSequence choose between two sequences by compareMin.
 */
package com.solnetro.core.util;

import com.solnetro.utils.sequence.SequenceUtils;

public class SequenceUtilsExtend extends SequenceUtils {
    public static int distantSequence(int source, int distance) {
        // Java's % keeps the sign, so a negative distance stays negative after reduction.
        if (distance > MAX_SEQUENCE) {
            distance = distance % MAX_SEQUENCE;
        } else if (distance == 0) {
            return source;
        } else if (distance < 1) {
            distance = distance % MAX_SEQUENCE;
        }
        // For a source in range, results stay in 1..MAX_SEQUENCE: source MAX_SEQUENCE-1 plus 3
        // wraps to 2, and source 1 minus 2 gives MAX_SEQUENCE-1.
        int targetSequence = source + distance;
        if (targetSequence > MAX_SEQUENCE)
        {
            return targetSequence -MAX_SEQUENCE;
        }
        else if(targetSequence<1)
        {

            return MAX_SEQUENCE + targetSequence;
        }
        return targetSequence;
    }

    /**
     * A tie, where compareMin returns 0, yields seq_2; minSequence does the same.
     */
    public static int maxSequence(int seq_1, int seq_2) {
        if (compareMin(seq_1 , seq_2 )>0)
        {
            return seq_1;
        }
        return seq_2;
    }

    public static int minSequence(int seq_1, int seq_2) {
        if (compareMin(seq_1 , seq_2)<0)
        {
            return seq_1;
        }
        return seq_2;
    }

    public static void main(String[] args) {
        System.out.println(compareMin(10,1));
    }
}
