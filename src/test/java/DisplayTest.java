/*
 * Tests that each display mode paints its own view of the grid into the canvas's offscreen image.
 * Generations run on the test thread, and single pixels are compared with the cell bits or the
 * type colours that should produce them. The checks run in order: main, types, types shown every
 * other frame, h-smear, then v-smear. Each later mode starts from the buffer and cache state the
 * earlier ones leave.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class DisplayTest {

    /**
     * Reads a buffer pixel with the alpha byte masked off, so it can be compared with the plain
     * RGB constants.
     */
    static int pixel(int x, int y) {
        return ((BufferedImage) GameCanvas.offscreenImage).getRGB(x, y) & 0xFFFFFF;
    }

    /**
     * Gives the grey a set or clear bit should be painted in: light grey when the masked bit is
     * set, dark grey when it is clear.
     */
    static int grey(int cell, int bit) {
        return (cell & bit) == 0 ? 0x404040 : 0xE0E0E0;
    }

    @Test
    void eachDisplayPaintsItsViewOfTheGrid() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        int pitch = GridRenderer.cellPitch;
        int half = GridRenderer.halfPitch;
        // The x or y of the lower-right quadrant of the last cell; with a pitch of 4 and 64 cells
        // this is 63*4+2 = 254.
        int last = (GridRenderer.gridWidth - 1) * pitch + half;
        TestWindow.choose(AutoRandom.typeChoice, "Crystal");
        AutoRandom.processCommands();

        TestWindow.choose(AutoRandom.displayChoice, "main");
        TestWindow.generation(applet);
        for (int x = 0; x < GridRenderer.gridWidth; x++) {
            for (int y = 0; y < GridRenderer.gridHeight; y++) {
                int cell = GridRenderer.cells[x][y];
                // Bit 1 shows in the top-left quadrant and bit 8 in the bottom-right; with pitch 4
                // and half 2, cell (3,5) is read at (12,20) and (14,22).
                assertEquals(grey(cell, 1), pixel(x * pitch, y * pitch));
                assertEquals(grey(cell, 8), pixel(x * pitch + half, y * pitch + half));
            }
        }

        // the colour cache holds the colour of the first cell painted, the bottom-right one
        GridRenderer.lastColorIndex = 7 * (GridRenderer.cells[GridRenderer.gridWidth - 1][GridRenderer.gridHeight - 1] >> 4 & 0xF);
        TestWindow.choose(AutoRandom.displayChoice, "types");
        TestWindow.generation(applet);
        for (int x = 0; x < GridRenderer.gridWidth; x++) {
            for (int y = 0; y < GridRenderer.gridHeight; y++) {
                int type = GridRenderer.cells[x][y] >> 4 & 0xF;
                // The types view fills each cell with the palette entry at seven times the cell's
                // type, taken from bits 4 to 7.
                assertEquals(GridRenderer.palette[7 * type].getRGB() & 0xFFFFFF, pixel(x * pitch, y * pitch));
            }
        }
        // shown one frame in two, the types repaint no cell, for none has changed since
        TestWindow.choose(AutoRandom.showChoice, "every other frame");
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        // Blacking out the whole buffer makes any repaint in the next two frames show up as a
        // non-black pixel.
        GameCanvas.offscreenGraphics.setColor(Color.black);
        GameCanvas.offscreenGraphics.fillRect(0, 0, 9999, 9999);
        // -1 matches no palette index, so a repainted cell could not reuse a cached colour and go
        // unnoticed.
        GridRenderer.lastColorIndex = -1;
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        assertEquals(0, pixel(0, 0));
        assertEquals(0, pixel(last, last));
        TestWindow.choose(AutoRandom.showChoice, "every frame");

        // the smears draw the grid's diagonal, the second frame from its lower quadrants:
        // h-smear as the new right-hand column, v-smear as the lower half of the first row
        TestWindow.choose(AutoRandom.displayChoice, "h-smear");
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        for (int i = 0; i < GridRenderer.gridWidth; i++) {
            // In the newest column, bit 4 of the diagonal cell fills the upper half of row i and
            // bit 8 the lower half.
            assertEquals(grey(GridRenderer.cells[i][i], 4), pixel(last, i * pitch));
            assertEquals(grey(GridRenderer.cells[i][i], 8), pixel(last, i * pitch + half));
        }
        // Only the new column is drawn from the grid; the top-left pixel must still be black.
        assertEquals(0, pixel(0, 0));

        TestWindow.choose(AutoRandom.displayChoice, "v-smear");
        TestWindow.generation(applet);
        TestWindow.generation(applet);
        for (int i = 0; i < GridRenderer.gridWidth; i++) {
            assertEquals(grey(GridRenderer.cells[i][i], 4), pixel(i * pitch, half));
            assertEquals(grey(GridRenderer.cells[i][i], 8), pixel(i * pitch + half, half));
        }
        // The pixel at the start of the second row stays black, so only the lower half of the
        // first row was drawn.
        assertEquals(0, pixel(0, pitch));
    }
}
