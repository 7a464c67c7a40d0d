/*
 * Tests the sampling lists. The worker must keep running while the sample points are re-picked
 * 2000 times. On the test thread, one generation with 8 samples from 3 points must write 8 bits
 * into the first buffer word. Bit i of that word must be taken from point i mod 3.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SamplingTest {

    @Test
    void eachGenerationWritesTheChosenCountOfBitsFromTheRingOfPoints() throws Exception {
        // re-picking the points while the worker reads them must not stop it
        TestWindow.open();
        TestWindow.choose(AutoRandom.sampleCountChoice, "128");
        // Alternates between 131 points and 1 point, so the array the worker reads keeps changing
        // length.
        for (int i = 0; i < 2000; i++) {
            TestWindow.choose(AutoRandom.sampleFromChoice, i % 2 == 0 ? "131" : "1");
        }
        int generation = GridRenderer.generation;
        TestWindow.waitFor(() -> GridRenderer.generation > generation + 8);

        AutoRandom applet = TestWindow.openStopped();
        TestWindow.choose(AutoRandom.sampleCountChoice, "8");
        TestWindow.choose(AutoRandom.sampleFromChoice, "3");
        TestWindow.press(AutoRandom.clearButton);
        AutoRandom.processCommands();
        TestWindow.generation(applet);
        assertEquals(3, AutoRandom.samplePoints.length);
        // Clear resets the count, so this one generation wrote exactly the 8 samples.
        assertEquals(8, AutoRandom.bitBuffer.bitsWritten);
        int expected = 0;
        for (int i = 0; i < 8; i++) {
            Point3 point = AutoRandom.samplePoints[i % 3];
            // Each point's z is the bit mask inside its cell; points are taken in order
            // 0,1,2,0,1,2,0,1, and sample i goes to word bit i.
            if ((GridRenderer.cells[point.x][point.y] & point.z) != 0) {
                expected |= 1 << i;
            }
        }
        assertEquals(expected, AutoRandom.bitBuffer.words[0]);
    }
}
