package com.valmeren.soundmeter.models;

/**
 * One meter style of the Style tab: its thumbnail and whether it is the chosen one.
 */
public class Style {
    private boolean check;
    private int image;

    /**
     * Only check changes after construction; image stays fixed.
     */
    public Style(boolean check, int image) {
        this.check = check;
        this.image = image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getImage() {
        return image;
    }
}
