/*
 * Plain holder for one saved recording session: a row id, a few text fields, two chart lists and a
 * play flag. Every field starts at Java's default (0, null or false) until its setter runs. The
 * setters store the given lists by reference, so a later change to a list shows through the
 * getter.
 */
package com.valmeren.soundmeter.models;

import java.util.ArrayList;

/**
 * One saved session, as HistoryTask reads it from the History table.
 */
public class History {
    private int id;
    private String name;
    private String time;
    private String meaning;
    private String path;
    private ArrayList<Integer> valueChart;
    private ArrayList<Long> timeChart;
    /**
     * min, max and avg stay strings, as DBManager writes them to the table, so they go to a label
     * unchanged.
     */
    private String min;
    private String max;
    private String avg;
    private boolean play;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Integer> getValueChart() {
        return valueChart;
    }

    public void setValueChart(ArrayList<Integer> valueChart) {
        this.valueChart = valueChart;
    }

    public ArrayList<Long> getTimeChart() {
        return timeChart;
    }

    public void setTimeChart(ArrayList<Long> timeChart) {
        this.timeChart = timeChart;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
