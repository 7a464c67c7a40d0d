/*
 * Tests the drawing tools by sending synthetic mouse events to the canvas and running the command
 * queue at once. A pencil stroke must set every cell along its path, and clearing must empty a
 * single cell. The brush, used at a cell near the corner, must reach the opposite corner only
 * while the wrap checkbox is in its starting state.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class DrawTest {

    /**
     * Places the pointer one pixel inside the given cell, offset by the canvas's grid origin. It
     * then processes the queue, so the grid has changed before the caller asserts.
     */
    static void mouse(int id, int cellX, int cellY) {
        AutoRandom.canvas.dispatchEvent(new MouseEvent(AutoRandom.canvas, id, 0L, 0,
                GameCanvas.offsetX + cellX * GridRenderer.cellPitch + 1,
                GameCanvas.offsetY + cellY * GridRenderer.cellPitch + 1, 1, false, MouseEvent.BUTTON1));
        AutoRandom.processCommands();
    }

    @Test
    void pencilStrokeSetsTheCellsAlongItsPathAndClearUndoesThem() throws Exception {
        TestWindow.openStopped();
        // Clearing first makes the bit counts below depend on the stroke alone.
        TestWindow.press(AutoRandom.clearButton);
        TestWindow.choose(AutoRandom.toolChoice, "a pencil");
        TestWindow.choose(AutoRandom.clickChoice, "set");
        AutoRandom.processCommands();
        mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
        // while the button is held, the tool keeps applying at the last position
        assertEquals(1, AutoRandom.queueLength);
        mouse(MouseEvent.MOUSE_DRAGGED, 20, 10);
        mouse(MouseEvent.MOUSE_RELEASED, 20, 10);
        for (int x = 10; x <= 20; x++) {
            assertEquals(0xF, GridRenderer.cells[x][10] & 0xF);
        }
        // The stroke covers the 11 cells from x 10 to 20, with four bits each: 44.
        assertEquals(44, TestWindow.setBits());
        // Releasing the button empties the queue.
        assertEquals(0, AutoRandom.queueLength);

        TestWindow.choose(AutoRandom.clickChoice, "clear");
        mouse(MouseEvent.MOUSE_PRESSED, 15, 10);
        mouse(MouseEvent.MOUSE_RELEASED, 15, 10);
        assertEquals(0, GridRenderer.cells[15][10] & 0xF);
        // Clearing one full cell removes its four bits: 44 - 4 = 40.
        assertEquals(40, TestWindow.setBits());
    }

    @Test
    void brushFoldsAcrossTheEdgeOnlyWithoutWrapAround() throws Exception {
        TestWindow.openStopped();
        TestWindow.press(AutoRandom.clearButton);
        TestWindow.choose(AutoRandom.toolChoice, "a brush");
        TestWindow.choose(AutoRandom.clickChoice, "set");
        mouse(MouseEvent.MOUSE_PRESSED, 1, 1);
        mouse(MouseEvent.MOUSE_RELEASED, 1, 1);
        // In the starting state the brush at (1,1) also sets the cell in the opposite corner.
        assertEquals(0xF, GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY] & 0xF);

        TestWindow.press(AutoRandom.clearButton);
        // Toggling the checkbox marks the border cells, as WrapTest shows. After that the corner
        // gets no bits, and the brush sets cell (8,1) instead.
        TestWindow.click(AutoRandom.wrapCheckbox);
        AutoRandom.processCommands();
        mouse(MouseEvent.MOUSE_PRESSED, 1, 1);
        mouse(MouseEvent.MOUSE_RELEASED, 1, 1);
        assertEquals(0, GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY] & 0xF);
        assertEquals(0xF, GridRenderer.cells[8][1] & 0xF);
    }
}
