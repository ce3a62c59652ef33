/*
 * Builds a FloatSeekBar from min 2 and max 4 attributes and checks the mapping both ways. Progress
 * 25 gives 2 + 0.25 × (4 − 2) = 2.5, and value 3.5 gives (3.5 − 2) / 2 = 75, which fits a progress
 * range of 0 to 100.
 */
package com.obmetra.globle.diary.rs.customviews;

import static org.junit.Assert.assertEquals;

import com.obmetra.globle.diary.rs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seek bar maps its progress onto the range its layout attributes give. */
@RunWith(RobolectricTestRunner.class)
public class FloatSeekBarTest {
    @Test
    public void progressMapsOntoTheAttributeRange() {
        FloatSeekBar bar = new FloatSeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxValue, "4")
                .addAttribute(R.attr.minValue, "2")
                .build());
        bar.setProgress(25);
        assertEquals(2.5f, bar.getValue(), 1e-6f);
        bar.setValue(3.5f);
        assertEquals(75, bar.getProgress());
    }
}
