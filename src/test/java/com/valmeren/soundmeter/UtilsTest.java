/*
 * Plain JUnit checks of the static helpers in utils.Utils. The band index and its meaning text are
 * checked on either side of each boundary, and elapsed seconds are checked as a clock string.
 */
package com.valmeren.soundmeter;

import com.valmeren.soundmeter.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilsTest {

    @Test
    public void bandsChangeAtTheirEdges() {
        // 10 is the last value of band 0, and 11 starts band 1. Likewise, 29 is band 2 and 30
        // starts band 3.
        assertEquals(0, Utils.getPosition(10));
        assertEquals(1, Utils.getPosition(11));
        assertEquals(2, Utils.getPosition(29));
        assertEquals(3, Utils.getPosition(30));
        assertEquals(12, Utils.getPosition(130));
        assertEquals(13, Utils.getPosition(131));
        assertEquals("Brething", Utils.meaningOfDecibel(10));
        assertEquals("Whisper", Utils.meaningOfDecibel(29));
        assertEquals("Quiet Library", Utils.meaningOfDecibel(30));
        assertEquals("Gun shots, fireworks", Utils.meaningOfDecibel(139));
        assertEquals("Rockets launch", Utils.meaningOfDecibel(140));
    }

    @Test
    public void timesShowHoursOnlyWhenThereAreAny() {
        // 3599 seconds give minutes and seconds only. From 3600 up an hours field is added, so
        // 3601 becomes 01:00:01.
        assertEquals("59:59", Utils.convertTimes(3599));
        assertEquals("01:00:01", Utils.convertTimes(3601));
    }
}
