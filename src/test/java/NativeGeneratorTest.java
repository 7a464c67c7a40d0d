/*
 * Tests the native generator. With its checkbox on, two generations must still add samplesPerGen
 * bits each to the bit buffer, yet no cell's lower 28 bits may change. The grid is compared as a
 * masked copy taken before the two generations and again after them.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NativeGeneratorTest {

    /**
     * Copies every cell masked to its lower 28 bits, leaving the top four out of the comparison.
     */
    static int[][] lowBits() {
        int[][] copy = new int[GridRenderer.gridWidth][GridRenderer.gridHeight];
        for (int x = 0; x < copy.length; x++) {
            for (int y = 0; y < copy[x].length; y++) {
                copy[x][y] = GridRenderer.cells[x][y] & 0xFFFFFFF;
            }
        }
        return copy;
    }

    @Test
    void nativeGeneratorWritesBitsWithoutSteppingTheGrid() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        TestWindow.click(AutoRandom.nativeCheckbox);
        int[][] before = lowBits();
        int written = AutoRandom.bitBuffer.bitsWritten;
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        assertArrayEquals(before, lowBits());
        // Two generations add twice samplesPerGen bits to the count.
        assertEquals(written + 2 * AutoRandom.samplesPerGen, AutoRandom.bitBuffer.bitsWritten);
    }
}
