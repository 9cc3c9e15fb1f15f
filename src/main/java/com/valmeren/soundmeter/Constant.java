/*
 * Shared mutable static floats: dbCount and lastDbCount start at 40, maxDB at 0, minDB at 100.
 */
package com.valmeren.soundmeter;

public class Constant {

    public static float dbCount = 40f;
    public static float maxDB = 0;
    public static float minDB = 100f;
    public static float lastDbCount = dbCount;


    private static float min= 0.5f;
    private static float value = 0;
}
