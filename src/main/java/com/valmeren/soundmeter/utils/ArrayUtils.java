package com.valmeren.soundmeter.utils;

import java.util.ArrayList;

public class ArrayUtils {

    /**
     * Whole-number average: the sum divided by the count, rounded down.
     */
    public static int avg(ArrayList<Integer> arrayList) {
        int sum = 0;
        for (int value : arrayList) {
            sum += value;
        }
        // An empty list throws ArithmeticException here. Example: 40, 90 and 51 give 181 / 3 = 60.
        return sum / arrayList.size();
    }
}
