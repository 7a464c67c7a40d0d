/*
 * Tests the type list. Crystal must give every cell type 4 above the low four bits. Non-uniform
 * must keep code 0x1000 above bit 5 and give cells a random row 0 to 3 in bits 4 and 5, covering
 * all four rows. Changing the type must reset the generation count.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TypeTest {

    @Test
    void typeRebuildsTheGridWithThatCellType() throws Exception {
        TestWindow.openStopped();
        TestWindow.choose(AutoRandom.typeChoice, "Crystal");
        AutoRandom.processCommands();
        for (int[] column : GridRenderer.cells) {
            for (int cell : column) {
                // 0x40 is type 4 in bits 4 to 7, with no higher bits set.
                assertEquals(0x40, cell & ~0xF);
            }
        }
        // Non-uniform keeps its code above the table row and gives each cell a random row 0-3
        TestWindow.choose(AutoRandom.typeChoice, "Non-uniform");
        AutoRandom.processCommands();
        boolean[] rows = new boolean[4];
        for (int[] column : GridRenderer.cells) {
            for (int cell : column) {
                // Masking off the low six bits leaves only the fixed code 0x1000.
                assertEquals(0x1000, cell & ~0x3F);
                rows[cell >> 4 & 3] = true;
            }
        }
        // With random rows over the whole grid, each of the four rows must occur.
        assertTrue(rows[0] && rows[1] && rows[2] && rows[3]);
        assertEquals(0, GridRenderer.generation);
    }
}
