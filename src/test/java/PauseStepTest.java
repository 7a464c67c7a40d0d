/*
 * Tests the paused checkbox and the Step button against the live worker thread. While paused the
 * generation count must not move, and each Step must advance it by exactly one. The last stepped
 * generation must be what is on screen, even after a pencil stroke drawn while paused. In h-smear
 * one Step paints one strip, and unpausing resumes the worker.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class PauseStepTest {

    @Test
    void pausedStopsTheAutomatonAndStepRunsExactlyOneGeneration() throws Exception {
        TestWindow.open();
        // Step is enabled only while paused.
        assertFalse(AutoRandom.stepButton.isEnabled());
        TestWindow.click(AutoRandom.pausedCheckbox);
        assertTrue(AutoRandom.stepButton.isEnabled());
        int paused = GridRenderer.generation;
        Thread.sleep(100);
        // After 100 ms the count must still match, so the worker really is idle.
        assertEquals(paused, GridRenderer.generation);

        TestWindow.press(AutoRandom.clearButton);
        TestWindow.press(AutoRandom.stepButton);
        // Clear counts the generations from 0 again
        TestWindow.waitFor(() -> AutoRandom.paused == 1 && GridRenderer.generation == 1);
        // The extra wait catches a second generation that a single Step must not run.
        Thread.sleep(100);
        assertEquals(1, GridRenderer.generation);
        // a stroke drawn while paused is stepped by the next Step, and that generation is the one
        // on the screen
        TestWindow.choose(AutoRandom.toolChoice, "a pencil");
        TestWindow.choose(AutoRandom.clickChoice, "set");
        DrawTest.mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
        DrawTest.mouse(MouseEvent.MOUSE_DRAGGED, 20, 10);
        DrawTest.mouse(MouseEvent.MOUSE_RELEASED, 20, 10);
        TestWindow.press(AutoRandom.stepButton);
        TestWindow.waitFor(() -> AutoRandom.paused == 1 && GridRenderer.generation == 2);
        Thread.sleep(100);
        assertEquals(2, GridRenderer.generation);
        for (int x = 0; x < GridRenderer.gridWidth; x++) {
            for (int y = 0; y < GridRenderer.gridHeight; y++) {
                int cell = GridRenderer.cells[x][y];
                // Each top-left quadrant pixel must match bit 1 of its cell, so the screen shows
                // generation 2.
                assertEquals(DisplayTest.grey(cell, 1), DisplayTest.pixel(x * GridRenderer.cellPitch, y * GridRenderer.cellPitch));
            }
        }

        // in h-smear one Step paints one strip, the stepped generation
        TestWindow.choose(AutoRandom.displayChoice, "h-smear");
        // rowPhase counts the strips painted so far.
        int strips = GridRenderer.rowPhase;
        TestWindow.press(AutoRandom.stepButton);
        TestWindow.waitFor(() -> AutoRandom.paused == 1 && GridRenderer.generation == 3);
        Thread.sleep(100);
        assertEquals(strips + 1, GridRenderer.rowPhase);

        TestWindow.click(AutoRandom.pausedCheckbox);
        assertFalse(AutoRandom.stepButton.isEnabled());
        // Once unpaused, the worker must run on past generation 9 by itself.
        TestWindow.waitFor(() -> GridRenderer.generation > 9);
    }
}
