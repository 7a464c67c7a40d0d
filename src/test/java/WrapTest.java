/*
 * Tests the wrap checkbox. Toggling it once must give every border cell a fixed value with no
 * state bits set. Toggling it again must zero every border cell completely.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WrapTest {

    @Test
    void wrapAroundMarksTheBorderAndClearsItAgain() throws Exception {
        TestWindow.openStopped();
        int max = GridRenderer.maxX;
        TestWindow.click(AutoRandom.wrapCheckbox);
        AutoRandom.processCommands();
        for (int i = 1; i < max; i++) {
            // The sides take types 12 (top), 13 (bottom), 14 (left) and 15 (right), with the low
            // nibble 0.
            assertEquals(192, GridRenderer.cells[i][0]);
            assertEquals(208, GridRenderer.cells[i][max]);
            assertEquals(224, GridRenderer.cells[0][i]);
            assertEquals(240, GridRenderer.cells[max][i]);
        }
        // The four corners take types 11, 10, 9 and 8.
        assertEquals(176, GridRenderer.cells[0][0]);
        assertEquals(160, GridRenderer.cells[0][max]);
        assertEquals(144, GridRenderer.cells[max][0]);
        assertEquals(128, GridRenderer.cells[max][max]);

        TestWindow.click(AutoRandom.wrapCheckbox);
        AutoRandom.processCommands();
        for (int i = 0; i <= max; i++) {
            // Turning it back off zeroes type and bits alike on all four sides.
            assertEquals(0, GridRenderer.cells[i][0] | GridRenderer.cells[i][max] | GridRenderer.cells[0][i] | GridRenderer.cells[max][i]);
        }
    }
}
