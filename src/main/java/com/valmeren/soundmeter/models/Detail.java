package com.valmeren.soundmeter.models;

/**
 * One decibel band of the Details tab; select marks the band of the current value.
 */
public class Detail {
    private String detail;
    private boolean select;

    /**
     * Only select changes after construction; the band text is fixed.
     */
    public Detail(String detail, boolean select) {
        this.detail = detail;
        this.select = select;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
