/*
 * Tests Randomise and Restart. Both must leave exactly half of all state bits set. Randomise must
 * scatter them, leaving fewer than half of the 45×45 centre cells full. Restart must fill every
 * cell of that block.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RandomiseRestartTest {

    /**
     * Counts the cells with all four bits set in the block from 9 to 53 on both axes, 45×45 cells.
     */
    static int fullCentreCells() {
        int full = 0;
        for (int x = 9; x <= 53; x++) {
            for (int y = 9; y <= 53; y++) {
                full += (GridRenderer.cells[x][y] & 0xF) == 0xF ? 1 : 0;
            }
        }
        return full;
    }

    @Test
    void randomiseScattersBitsAndRestartSetsTheCentredBlock() throws Exception {
        TestWindow.openStopped();
        // Half of all bits: four bits per cell, halved, is two per cell.
        int half = GridRenderer.gridWidth * GridRenderer.gridHeight * 2;
        TestWindow.press(AutoRandom.randomiseButton);
        AutoRandom.processCommands();
        assertEquals(half, TestWindow.setBits());
        assertTrue(fullCentreCells() < 45 * 45 / 2);

        TestWindow.press(AutoRandom.restartButton);
        AutoRandom.processCommands();
        assertEquals(half, TestWindow.setBits());
        // Restart fills all 2025 centre cells.
        assertEquals(45 * 45, fullCentreCells());
    }
}
