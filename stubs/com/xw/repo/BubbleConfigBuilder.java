/*
 * Stand-in for the BubbleSeekBar library (com.xw.repo), which no registry here serves: the range
 * settings the app makes before it sets a bar's progress.
 */
package com.xw.repo;

public class BubbleConfigBuilder {
    private final BubbleSeekBar seekBar;
    private float min;
    private float max;

    BubbleConfigBuilder(BubbleSeekBar seekBar, float min, float max) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public void build() {
        seekBar.setRange(min, max);
    }
}
