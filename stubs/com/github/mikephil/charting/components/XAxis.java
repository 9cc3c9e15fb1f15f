/*
 * Stand-in for MPAndroidChart, which no registry here serves: the x axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Starts at BOTTOM here; the library starts at TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
