/*
 * Tests the resolution list. A new resolution must reallocate the cell arrays and restart the
 * generation count. The canvas must then rebuild its offscreen image at the grid size times the
 * new cell pitch.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ResolutionTest {

    @Test
    void resolutionReallocatesTheGridAndTheCanvasRebuildsItsBuffer() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        TestWindow.choose(AutoRandom.resolutionChoice, "16x16");
        AutoRandom.processCommands();
        TestWindow.generation(applet);
        // Each cell holds two bit positions per side, so "16x16" gives 8 columns and 8 rows, and
        // "512x512" gives 256.
        assertEquals(8, GridRenderer.cells.length);
        assertEquals(8, GridRenderer.cells[0].length);
        // The count restarts at 0, and the one generation run makes it 1.
        assertEquals(1, GridRenderer.generation);
        // one cell's pitch: the canvas's size over eight cells, rounded down to even
        int pitch = Math.min(AutoRandom.canvas.getWidth() / 8, AutoRandom.canvas.getHeight() / 8) & ~1;
        // For a 500×500 canvas: 500/8 = 62, already even, so the image is 8*62 = 496 wide.
        TestWindow.waitFor(() -> GameCanvas.offscreenImage.getWidth(null) == 8 * pitch);

        TestWindow.choose(AutoRandom.resolutionChoice, "512x512");
        AutoRandom.processCommands();
        TestWindow.generation(applet);
        assertEquals(256, GridRenderer.cells.length);
        // At 256 cells the pitch is 2, so the image is 256*2 = 512 wide.
        TestWindow.waitFor(() -> GridRenderer.cellPitch == 2 && GameCanvas.offscreenImage.getWidth(null) == 512);
    }
}
