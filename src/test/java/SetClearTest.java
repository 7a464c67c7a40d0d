/*
 * Tests Set and Clear. Each must fill or empty every cell's four bits and reset both the
 * generation count and the written-bit count to 0. One generation is run first each time, so the
 * counters are non-zero before the reset.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SetClearTest {

    @Test
    void setAndClearFillOrEmptyEveryCellAndResetTheCounters() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        int bits = GridRenderer.gridWidth * GridRenderer.gridHeight * 4;
        TestWindow.generation(applet);
        TestWindow.press(AutoRandom.setButton);
        AutoRandom.processCommands();
        // Every cell holds all four bits.
        assertEquals(bits, TestWindow.setBits());
        assertEquals(0, GridRenderer.generation);
        assertEquals(0, AutoRandom.bitBuffer.bitsWritten);

        TestWindow.generation(applet);
        TestWindow.press(AutoRandom.clearButton);
        AutoRandom.processCommands();
        assertEquals(0, TestWindow.setBits());
        assertEquals(0, GridRenderer.generation);
        assertEquals(0, AutoRandom.bitBuffer.bitsWritten);
    }
}
