/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; a
 * chart library is not rebuilt. The chart description, which is only switched on or off.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
