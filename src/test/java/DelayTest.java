/*
 * Tests the delay list. Two generations run on the test thread with a 200 ms delay must take at
 * least 400 ms. Choosing a delay must leave the sample-count and sample-from lists showing their
 * current values. Choosing a sample count must leave the delay untouched.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DelayTest {

    @Test
    void delayPausesAfterEachPaintedFrame() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        TestWindow.choose(AutoRandom.delayChoice, "200");
        long start = System.nanoTime();
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        // Each painted frame pauses 200 ms, so two frames give a 400 ms floor; generation work
        // only adds to it.
        assertTrue(System.nanoTime() - start >= 400_000_000L);
    }

    @Test
    void delayAndSampleListsShareItemNamesButSetOnlyTheirOwnValue() throws Exception {
        TestWindow.openStopped();
        TestWindow.choose(AutoRandom.delayChoice, "1");
        assertEquals(AutoRandom.sampleCountChoice.choice.getSelectedItem(), "" + AutoRandom.samplesPerGen);
        assertEquals(AutoRandom.sampleFromChoice.choice.getSelectedItem(), "" + AutoRandom.sampleSize);
        TestWindow.choose(AutoRandom.sampleCountChoice, "2");
        assertEquals(1, AutoRandom.delayMs);
    }
}
