/*
 * Tests the grid's core operations. stepGrid must look up each cell's rule row with neighbours
 * wrapped across the edges. adjustDensity with a marked border must count only the interior. The
 * bit buffer must grow when full, setBit and getBit must pack four bits per cell, and the command
 * queue must cap at 32.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void stepGridLooksUpTheTableRowWithNeighboursWrappedAcrossTheEdges() throws Exception {
        TestWindow.openStopped();
        int max = GridRenderer.maxX;
        for (int[] column : GridRenderer.cells) {
            java.util.Arrays.fill(column, 0);
        }
        // crystal corner: the y-1 neighbour wraps to the bottom row, bit 3; x+1 gives bit 2
        GridRenderer.cells[0][0] = 0x40;
        GridRenderer.cells[0][max] = 8;
        GridRenderer.cells[1][0] = 4;
        // right edge, row 7: x+1 wraps to column 0, bit 2
        GridRenderer.cells[max][5] = 0x70;
        GridRenderer.cells[0][5] = 4;
        // bottom edge, row 1: y+1 wraps to row 0, bit 0
        GridRenderer.cells[5][max] = 0x10;
        GridRenderer.cells[5][0] = 1;
        GridRenderer.stepGrid();
        // The stepped states are read from prevCells; 0x40 | 4 keeps the type and sets bit 2.
        assertEquals(0x44, GridRenderer.prevCells[0][0]);
        assertEquals(0x72, GridRenderer.prevCells[max][5]);
        assertEquals(0x14, GridRenderer.prevCells[5][max]);
        // A type-0 cell with no set neighbours stays 0.
        assertEquals(0, GridRenderer.prevCells[30][30]);
        // The current array still holds the unstepped value.
        assertEquals(0x40, GridRenderer.cells[0][0]);
    }

    @Test
    void adjustDensityWithTheBorderCountsOnlyTheInteriorAndLeavesTheBorderClear() throws Exception {
        TestWindow.openStopped();
        TestWindow.click(AutoRandom.wrapCheckbox);
        AutoRandom.processCommands();
        TestWindow.choose(AutoRandom.densityChoice, "40%");
        AutoRandom.processCommands();
        int max = GridRenderer.maxX;
        int interior = 0;
        for (int x = 0; x <= max; x++) {
            for (int y = 0; y <= max; y++) {
                int bits = Integer.bitCount(GridRenderer.cells[x][y] & 0xF);
                if (x == 0 || y == 0 || x == max || y == max) {
                    // Border cells must hold no state bits after the density change.
                    assertEquals(0, bits);
                }
                interior += bits;
            }
        }
        // Each interior side spans gridWidth - 2 cells of two bit positions each: 2*gridWidth - 4.
        int side = 2 * GridRenderer.gridWidth - 4;
        // 410/1024 is just over 40%.
        assertEquals((side * side + 2 * side) * 410 >> 10, interior);
    }

    @Test
    void bitBufferGrowsWhenItsWordArrayFillsAndKeepsTheBits() {
        BitBuffer buffer = new BitBuffer();
        // 8195 bits, a one in the first of every 32, fill 256 words and spill 3 bits into word
        // 256.
        for (int i = 0; i < 256 * 32 + 3; i++) {
            buffer.writeBit(i % 32 == 0 ? 8 : 0);
        }
        // The word array starts at 256 words and doubles to 512 when it fills.
        assertEquals(512, buffer.words.length);
        // The first bit written lands in bit 0, so each word holding a single one reads 1.
        assertEquals(1, buffer.words[0]);
        assertEquals(1, buffer.words[255]);
        assertEquals(1, buffer.words[256]);
        assertEquals(256, buffer.wordIndex);
        // One set bit in each of the 256 full words plus one in word 256: 257.
        assertEquals(257, buffer.onesCount);
        assertEquals(256 * 32 + 3, buffer.bitsWritten);
    }

    @Test
    void setBitAndGetBitPackFourBitsIntoACellAndKeepItsType() throws Exception {
        TestWindow.openStopped();
        GridRenderer.cells[2][1] = 0x50;
        // Bit (5,2) lies in cell (2,1); odd x and even y select mask 2, so 0x50 becomes 0x52 with
        // its type kept.
        AutoRandom.setBit(5, 2, 1);
        assertEquals(0x52, GridRenderer.cells[2][1]);
        AutoRandom.setBit(4, 3, 1);
        AutoRandom.setBit(5, 3, 1);
        // Adding (4,3), mask 4, and (5,3), mask 8: 0x52 | 0xC = 0x5E.
        assertEquals(0x5E, GridRenderer.cells[2][1]);
        AutoRandom.setBit(5, 2, 0);
        assertEquals(0x5C, GridRenderer.cells[2][1]);
        assertEquals(0, AutoRandom.getBit(4, 2));
        // getBit returns the mask itself, 8, not 1.
        assertEquals(8, AutoRandom.getBit(5, 3));
    }

    @Test
    void queueCommandDropsCommandsPastThirtyTwo() throws Exception {
        TestWindow.openStopped();
        int before = TestWindow.setBits();
        for (int i = 0; i < 32; i++) {
            // Queues 32 commands of action 3, the last at (31,31).
            AutoRandom.queueCommand(3, i, i);
        }
        AutoRandom.queueCommand(11, 0, 0);
        // The 33rd command is dropped, so the queue stays at 32.
        assertEquals(32, AutoRandom.queueLength);
        AutoRandom.processCommands();
        assertEquals(31, AutoRandom.lastX);
        // Action 3 only moves the last position, so the bit count is unchanged.
        assertEquals(before, TestWindow.setBits());
    }
}
