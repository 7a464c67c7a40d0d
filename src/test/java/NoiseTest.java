/*
 * Tests the noise list. Starting from a cleared grid, "very high" noise must set at least one bit
 * within a single generation. With "zero" noise, a freshly cleared grid must stay empty across two
 * generations.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NoiseTest {

    @Test
    void noiseFlipsRandomBitsEachGenerationAndZeroFlipsNone() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        TestWindow.press(AutoRandom.clearButton);
        // Processing the queue applies the clear before the generation runs.
        AutoRandom.processCommands();
        TestWindow.choose(AutoRandom.noiseChoice, "very high");
        TestWindow.generation(applet);
        // The grid was empty, so every set bit here came from noise.
        assertTrue(TestWindow.setBits() > 0);

        // a cleared grid of the start's types stays clear when nothing flips it
        TestWindow.choose(AutoRandom.noiseChoice, "zero");
        TestWindow.press(AutoRandom.clearButton);
        AutoRandom.processCommands();
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        assertEquals(0, TestWindow.setBits());
    }
}
