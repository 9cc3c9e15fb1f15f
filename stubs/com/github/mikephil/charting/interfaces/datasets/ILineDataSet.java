/*
 * Stand-in for MPAndroidChart, which no registry here serves: what a line chart reads of a data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    int getEntryCount();
}
