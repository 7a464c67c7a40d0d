/*
 * Simulates a wrapping grid of packed integer cells and paints it through AWT in one of eight
 * render modes. Each cell word carries four quadrant bits in bits 0-3, a transition-table row in
 * bits 4-7 and, in bits 28-31, a record of the nibble last drawn for it. initTables fills the
 * transition table and palette and calls allocateGrid, which sizes the grid and the drawing
 * measures. stepGrid reads cells and writes the next generation into prevCells through
 * computeCellFromTable, then adds random flips unless density is -1. paint clears and redraws
 * everything when needsFullRepaint is set; otherwise, depending on renderMode, it redraws only
 * what changed, drains the paint queue, or scrolls and scans the scene. All state is static and
 * the methods pass coordinates and scratch values through shared fields such as cellX, cellY,
 * packedWord and colorIndex, so stepping and painting must never overlap.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

public class GridRenderer {
    /**
     * The current generation, indexed [x][y]. Bits 0-3 are the quadrant bits drawn in mode 0 and
     * fed to neighbours in computeCellFromTable. Bits 4-7 pick the transition row and the mode 1
     * colour. Bits 28-31 hold the nibble last drawn; paintCellFull, paintCellTypeFull and the two
     * High painters write it back into this array. stepGrid only reads this array.
     */
    public static int[][] cells;
    /**
     * Target of stepGrid: computeCellFromTable writes each new cell here and scatterRandomFlips
     * then XORs noise into it, so after stepGrid this holds the next generation while cells still
     * holds the one it was computed from. The Low painters compare cells against this array, so
     * what they redraw depends on what it holds when paint runs.
     */
    public static int[][] prevCells;
    public static int[][] spareCells;
    /**
     * Sixteen rows, one per value of a cell's bits 4-7, each tableWidth entries wide, one per
     * four-bit neighbour pattern. Every entry initTables sets lies in 0-15, so it fits the cleared
     * low nibble it is ORed into and never disturbs bits 4-31 of the cell.
     */
    public static int[][] transitionTable;
    /**
     * Passed as the ImageObserver to drawImage in paintScrolledImage.
     */
    public static GameCanvas imageObserver;
    /**
     * Pending words are words[readIndex .. wordIndex-1]; the drain methods advance
     * readIndex.
     */
    public static BitBuffer paintQueue;
    /**
     * Scales the random flips per step: scatterRandomFlips makes density * gridWidth * gridHeight
     * / 4096 flips, so 64 on a 64 x 64 grid gives 64 * 4096 / 4096 = 64 flips. initTables sets -1,
     * which skips the flips entirely.
     */
    public static int density;
    /**
     * Holds one Random.nextInt() result per flip; scatterRandomFlips takes x from bits 2 upward, y
     * from bits 12 upward and the XOR pattern from bits 0-3, all from the same value.
     */
    public static int randomBits;
    public static int speed = 1;
    public static int generation;
    /**
     * When true the next paint clears the canvas and redraws the current mode in full, then sets
     * it false. resetMarks, and through it allocateGrid, set it; it starts true so the very first
     * paint draws everything.
     */
    public static boolean needsFullRepaint = true;
    /**
     * Set at the start of each paint. Every painter draws through this field rather than through a
     * parameter, so a painter may only run after paint has stored a Graphics here.
     */
    public static Graphics graphics;
    /**
     * Scratch slots for stepGrid's unrolled blocks. Each block loads every cells value it needs
     * into these slots once, feeds each slot to computeCellFromTable several times as centre or
     * neighbour, and hands its last rows or columns to the next block through plain copies. The
     * same slot holds different grid positions in the 2x2, 4x4 and 8x8 loops, so a slot's meaning
     * is fixed only by the loop that last loaded it.
     */
    public static int windowCellF6;
    public static int windowCellF5;
    public static int windowCellF4;
    public static int windowCellF3;
    public static int windowCellF2;
    public static int windowCellF1;
    public static int windowCellF0;
    public static int windowCellFUnderscore;
    public static int windowCellFZ;
    public static int windowCellFY;
    public static int windowCellFX;
    public static int windowCellFW;
    public static int windowCellFV;
    public static int windowCellFU;
    public static int windowCellFT;
    public static int windowCellFR;
    public static int windowCellFQ;
    public static int windowCellFP;
    public static int windowCellFO;
    public static int windowCellFN;
    public static int windowCellFM;
    public static int windowCellFL;
    public static int windowCellFK;
    public static int windowCellFJ;
    public static int windowCellFI;
    public static int windowCellFH;
    public static int windowCellFG;
    public static int windowCellFF;
    public static int windowCellFE;
    public static int windowCellFC;
    public static int windowCellFB;
    public static int windowCellFA;
    public static int windowCellE9;
    public static int windowCellE8;
    public static int windowCellE7;
    public static int windowCellE6;
    public static int windowCellE5;
    public static int windowCellE4;
    public static int windowCellE3;
    public static int windowCellE2;
    public static int windowCellE1;
    public static int windowCellE0;
    public static int windowCellEUnderscore;
    public static int windowCellEZ;
    public static int windowCellEY;
    public static int windowCellEW;
    public static int windowCellEV;
    public static int windowCellEU;
    public static int windowCellET;
    public static int windowCellES;
    public static int windowCellER;
    public static int windowCellEQ;
    public static int windowCellEP;
    public static int windowCellEO;
    public static int windowCellEN;
    public static int windowCellEM;
    public static int windowCellEL;
    public static int windowCellEK;
    public static int windowCellEJ;
    public static int windowCellEI;
    public static int windowCellEH;
    public static int windowCellEG;
    public static int windowCellEF;
    public static int windowCellEE;
    public static int windowCellED;
    public static int windowCellEC;
    public static int windowCellEB;
    public static int windowCellEA;
    public static int windowCellD9;
    public static int windowCellD8;
    public static int windowCellD7;
    public static int windowCellD6;
    public static int windowCellD5;
    public static int windowCellD4;
    public static int windowCellD3;
    public static int windowCellD2;
    public static int windowCellD1;
    public static int windowCellD0;
    public static int windowCellDUnderscore;
    public static int windowCellDZ;
    public static int windowCellDY;
    public static int windowCellDX;
    public static int windowCellDW;
    public static int windowCellDV;
    public static int windowCellDU;
    public static int windowCellDT;
    public static int windowCellDS;
    public static int windowCellDR;
    public static int windowCellDQ;
    public static int windowCellDP;
    public static int windowCellDO;
    public static int windowCellDN;
    public static int windowCellDM;
    public static int windowCellDL;
    public static int windowCellDK;
    public static int windowCellDJ;
    /**
     * In every stepGrid call these hold the inputs for the cell at (cellX, cellY). neighborNorth
     * is the cell at y-1, neighborWest the cell at x-1, centreCell the cell itself,
     * neighborEast the cell at x+1 and neighborSouth the cell at y+1, with indexes wrapping at
     * the grid edges. computeCellFromTable relies on exactly this assignment.
     */
    public static int neighborNorth;
    public static int neighborWest;
    public static int centreCell;
    public static int neighborEast;
    public static int neighborSouth;
    /**
     * Shared scratch: a whole or shifted cell word in the cell painters, a queue word in the drain
     * methods, two random bits in the random painters and the remaining flip count in
     * scatterRandomFlips. Each of these methods overwrites it, so none of them may run while
     * another still depends on its value.
     */
    public static int packedWord;
    /**
     * Holds centreCell with its low nibble cleared while computeCellFromTable builds the new cell
     * word.
     */
    public static int tableIndexWord;
    /**
     * The nibble a cell is compared against when deciding what to redraw: taken from prevCells in
     * the Low painters and from bits 28-31 of the cell itself in the High painters.
     */
    public static int oldBits;
    /**
     * Palette index chosen for the next fillRect; always 0-511 in the shown painters, the size of
     * palette.
     */
    public static int colorIndex;
    /**
     * Palette index last passed to setColor, so consecutive fills in the same colour skip the
     * call. It must match the colour actually set on graphics: paint stores -1 after the black
     * clear, and any code that calls setColor directly has to update it, or the cache would skip a
     * needed colour change.
     */
    public static int lastColorIndex;
    /**
     * One generator shared by the random painters and scatterRandomFlips, so random strips drawn
     * in modes 2 and 3 also advance the sequence the flips draw from.
     */
    public static Random random = new Random();
    /**
     * Loop index of the scan modes. paintRandomRow and paintPatternRow use it as the grid column,
     * while the two right-column painters use it as the grid row.
     */
    public static int columnIndex = 0;
    /**
     * Counts scan steps. paintWrappedScan wraps it at twice gridHeight, one step per half-row;
     * paintScrolledImage only increments it. The pattern painters use its parity to choose which
     * half of a cell to draw, and the row painters also derive their y position from it.
     */
    public static int rowPhase = 0;
    /**
     * Grid size in cells, set by allocateGrid together with maxX and maxY; the paint loops and
     * setCellSize read these fields directly.
     */
    public static int gridWidth;
    public static int gridHeight;
    /**
     * Pixel size of one cell, 4 until setCellSize replaces it with maxPixels / gridWidth.
     */
    public static int cellPitch = 4;
    /**
     * Side of the single square paintCellTypeFull draws per cell: cellPitch - 1, leaving a
     * one-pixel gap, or the full pitch when the pitch is below 3 pixels.
     */
    public static int cellSizeInner;
    /**
     * Side of each of the four quadrant squares and of the scan-mode squares: halfPitch - 1, or
     * halfPitch itself when halfPitch is under 3.
     */
    public static int cellSizeOuter;
    /**
     * Half of cellPitch rounded down; the offset of the right and bottom quadrants and the
     * distance mode 2 scrolls on every paint.
     */
    public static int halfPitch;
    /**
     * Tile pitch and drawn tile size for the queue modes 4-7, set by setTileSize only during a
     * full repaint and reused by every incremental frame after it.
     */
    public static int tileWidth;
    public static int tileHeight;
    public static int tileInnerWidth;
    public static int tileInnerHeight;
    /**
     * Highest valid index in each direction. stepGrid and scatterRandomFlips also use them as bit
     * masks, which wrap indexes correctly only when the size is a power of two, so that maxX and
     * maxY are all ones in binary.
     */
    public static int maxX;
    public static int maxY;
    /**
     * Coordinates of the cell being drawn or computed. The painters read them instead of taking
     * parameters, and computeCellFromTable writes its result at prevCells[cellX][cellY], so
     * stepGrid must move them in step with the centre value it loads.
     */
    public static int cellX;
    public static int cellY;
    /**
     * Pixel extent of the grid, gridWidth * cellPitch by gridHeight * cellPitch, computed by
     * setCellSize and divided into tiles for the queue modes.
     */
    public static int scaledWidth;
    public static int scaledHeight;
    /**
     * Target canvas size in pixels; allocateGrid divides it by gridWidth to get cellPitch, so 512
     * / 64 gives 8-pixel cells.
     */
    public static int maxPixels = 512;
    public static final int lowMask;
    public static final int colorMask;
    /**
     * The 512 colours built by initTables. The painters use fixed indexes: 0 and 511 in the
     * quadrant and scan modes, seven times bits 4-7 in mode 1, and mode-specific sets in the
     * drains, all within 0-511.
     */
    public static Color[] palette;
    /**
     * Chooses what paint draws: 0 quadrant cells, 1 one square per cell coloured by bits 4-7, 2 a
     * scrolled image with a new right strip, 3 a wrapping row scan, 4-7 queued tiles at 32, 64,
     * 128 and 256 per side. Any other value leaves only the full-repaint clear.
     */
    public static int renderMode;
    public static int cellType;
    /**
     * Column count of transitionTable; the column index built in computeCellFromTable reaches 15,
     * so it must stay at least 16.
     */
    public static int tableWidth;
    public static int wrapAround;
    
    static {
        lowMask = (int) Long.parseLong("00000000000000000001111111111111", 2);
        colorMask = (int) Long.parseLong("00000001000101110001011101111111", 2);
        // Static initialisation runs before any static method, so renderMode starts at mode 0 and
        // tableWidth is already 16 when initTables allocates the table.
        GridRenderer.renderMode = 0;
        GridRenderer.cellType = 256;
        GridRenderer.tableWidth = 16;
    }
    
    /**
     * Takes the target Graphics and runs one of three passes: a full clear and redraw when
     * needsFullRepaint is set, otherwise one of two incremental passes chosen by
     * AutoRandom.frameInterval. Modes 2-7 call the same painter in every pass, apart from the tile
     * size set only on a full repaint; modes 0 and 1 switch between the Full, High and Low
     * painters.
     */
    public static final void paint(final Graphics graphics) {
        GridRenderer.graphics = graphics;
        if (GridRenderer.needsFullRepaint) {
            // Black is no palette entry, so the cache is reset to -1, which no palette index
            // matches; the first cell painted after the clear then sets its colour.
            GridRenderer.graphics.setColor(Color.black);
            GridRenderer.lastColorIndex = -1;
            // Fills far beyond the 512-pixel default canvas so nothing from the previous frame
            // survives whatever the grid and cell size.
            GridRenderer.graphics.fillRect(0, 0, 9999, 9999);
            switch (GridRenderer.renderMode) {
                case 0: {
                    // Visits every cell from (gridWidth-1, gridHeight-1) down to (0, 0): the
                    // post-decrement test runs the body with cellX from gridWidth-1 to 0 and
                    // leaves it at -1. The painters take their position from cellX and cellY, so
                    // these loops are how each one learns which cell to draw.
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Draws all four quadrants and copies the low nibble into bits 28-31,
                            // which seeds the record that paintDiffCellsHigh compares against in
                            // later frames.
                            paintCellFull();
                        }
                    }
                    break;
                }
                case 1: {
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Draws one square per cell coloured by bits 4-7 and copies those bits
                            // into bits 28-31, the record paintChangedCellsHigh compares against
                            // later.
                            paintCellTypeFull();
                        }
                    }
                    break;
                }
                case 2: {
                    // In a full repaint the image is drawn over the cleared canvas and one new
                    // right-hand strip is added, so this pass also scrolls by halfPitch and
                    // advances rowPhase.
                    paintScrolledImage();
                    break;
                }
                case 3: {
                    // Draws the next half-row only; the rest of the cleared canvas stays black
                    // until later calls sweep over it.
                    paintWrappedScan();
                    break;
                }
                case 4: {
                    // Tile size is derived only here, on a full repaint, and incremental frames
                    // reuse it. A change of scaledWidth or scaledHeight therefore shows only after
                    // needsFullRepaint is set. The tile count matches the drain's coordinate
                    // range: 32 tiles for the 5-bit coordinates of drainPaintQueue32.
                    setTileSize(GridRenderer.scaledWidth, GridRenderer.scaledHeight, 32);
                    drainPaintQueue32();
                    break;
                }
                case 5: {
                    // 64 tiles per side for the 6-bit coordinates of drainPaintQueue64.
                    setTileSize(GridRenderer.scaledWidth, GridRenderer.scaledHeight, 64);
                    drainPaintQueue64();
                    break;
                }
                case 6: {
                    // 128 tiles per side for the 7-bit coordinates of drainPaintQueue128.
                    setTileSize(GridRenderer.scaledWidth, GridRenderer.scaledHeight, 128);
                    drainPaintQueue128();
                    break;
                }
                case 7: {
                    // 256 tiles per side for the 8-bit coordinates of drainPaintQueue256.
                    setTileSize(GridRenderer.scaledWidth, GridRenderer.scaledHeight, 256);
                    drainPaintQueue256();
                    break;
                }
            }
            // Cleared only after the mode has drawn, so the next paint takes one of the
            // incremental branches below.
            GridRenderer.needsFullRepaint = false;
        }
        else if (AutoRandom.frameInterval != 0) {
            // With AutoRandom.frameInterval non-zero, modes 0 and 1 use the High painters, which
            // compare each cell with the record in its own bits 28-31 and update that record
            // whenever they draw.
            switch (GridRenderer.renderMode) {
                case 0: {
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Redraws only quadrants whose bit differs from the record, so a cell
                            // that changed and then changed back between two paints costs nothing.
                            paintDiffCellsHigh();
                        }
                    }
                    break;
                }
                case 1: {
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Redraws a cell's square only when bits 4-7 differ from the nibble
                            // recorded in bits 28-31.
                            paintChangedCellsHigh();
                        }
                    }
                    break;
                }
                case 2: {
                    // Mode 2 scrolls in every pass, so each paint moves the image by halfPitch
                    // whether or not any cell changed.
                    paintScrolledImage();
                    break;
                }
                case 3: {
                    // Each paint in mode 3 advances the scan by exactly one half-row.
                    paintWrappedScan();
                    break;
                }
                case 4: {
                    // Incremental frames reuse the tile size from the last full repaint and draw
                    // only newly pending words. Nothing is cleared here, so tiles accumulate on
                    // the canvas until the next full repaint.
                    drainPaintQueue32();
                    break;
                }
                case 5: {
                    drainPaintQueue64();
                    break;
                }
                case 6: {
                    drainPaintQueue128();
                    break;
                }
                case 7: {
                    drainPaintQueue256();
                    break;
                }
            }
        }
        else {
            // With frameInterval zero, modes 0 and 1 use the Low painters, which compare cells
            // with prevCells and never write to either array.
            switch (GridRenderer.renderMode) {
                case 0: {
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Redraws the quadrants whose bit differs from the same cell in
                            // prevCells.
                            paintDiffCellsLow();
                        }
                    }
                    break;
                }
                case 1: {
                    GridRenderer.cellX = GridRenderer.gridWidth;
                    while (GridRenderer.cellX-- > 0) {
                        GridRenderer.cellY = GridRenderer.gridHeight;
                        while (GridRenderer.cellY-- > 0) {
                            // Redraws a cell's square when its bits 4-7 differ from those of the
                            // same cell in prevCells.
                            paintChangedCellsLow();
                        }
                    }
                    break;
                }
                case 2: {
                    paintScrolledImage();
                    break;
                }
                case 3: {
                    paintWrappedScan();
                    break;
                }
                case 4: {
                    drainPaintQueue32();
                    break;
                }
                case 5: {
                    drainPaintQueue64();
                    break;
                }
                case 6: {
                    drainPaintQueue128();
                    break;
                }
                case 7: {
                    drainPaintQueue256();
                    break;
                }
            }
        }
    }
    
    /**
     * Draws GameCanvas.offscreenImage halfPitch pixels to the left, so its leftmost strip falls
     * off the canvas, then paints a fresh strip halfPitch wide at the right edge with two squares
     * per grid row.
     */
    public static final void paintScrolledImage() {
        GridRenderer.graphics.drawImage(GameCanvas.offscreenImage, -GridRenderer.halfPitch, 0, GridRenderer.imageObserver);
        // AutoRandom.useNativeGen selects the strip's source: 0 draws cell bits through
        // paintPatternRightColumn, and any other value draws random bits.
        if (AutoRandom.useNativeGen == 0) {
            // The painter sits in the for-update clause: the condition's post-decrement runs it
            // with columnIndex from gridWidth-1 down to 0, one call per grid row, and leaves
            // columnIndex at -1.
            for (GridRenderer.columnIndex = GridRenderer.gridWidth; GridRenderer.columnIndex-- > 0; paintPatternRightColumn()) {}
        }
        else {
            for (GridRenderer.columnIndex = GridRenderer.gridWidth; GridRenderer.columnIndex-- > 0; paintRandomRightColumn()) {}
        }
        // Incremented without a wrap here; only its parity matters to paintPatternRightColumn,
        // which alternates between bits 0-1 and bits 2-3 on successive scrolls.
        ++GridRenderer.rowPhase;
    }
    
    /**
     * Paints one half-row strip across the grid per call, moving down by halfPitch each time and
     * returning to the top after the last half-row. Unlike mode 2 nothing is shifted; each new
     * strip overwrites what the previous sweep left in that place.
     */
    public static final void paintWrappedScan() {
        if (AutoRandom.useNativeGen == 0) {
            for (GridRenderer.columnIndex = GridRenderer.gridWidth; GridRenderer.columnIndex-- > 0; paintPatternRow()) {}
        }
        else {
            for (GridRenderer.columnIndex = GridRenderer.gridWidth; GridRenderer.columnIndex-- > 0; paintRandomRow()) {}
        }
        // Wraps after 2 * gridHeight half-rows. With gridHeight 64 and cellPitch 8, rowPhase 127
        // draws at y = 127 * 4 = 508 for random rows, or 63 * 8 + 4 = 508 for pattern rows, the
        // last half-row, and the next call returns to 0.
        GridRenderer.rowPhase = (GridRenderer.rowPhase + 1) % (GridRenderer.gridHeight << 1);
    }
    
    // Each queued word packs three 10-bit (x, y) positions of 5 bits each.
    public static final void drainPaintQueue32() {
        // Pending words are words[readIndex .. wordIndex-1]. readIndex advances only
        // after all three positions of a word are drawn. Words drained by earlier calls are never
        // drawn again, even right after the full-repaint clear. Coordinates 0-31 match the 32
        // tiles per side set for this mode.
        while (GridRenderer.paintQueue.wordIndex > GridRenderer.paintQueue.readIndex) {
            // Copied into the shared scratch field because the three positions are unpacked by
            // shifting it in place.
            GridRenderer.packedWord = GridRenderer.paintQueue.words[GridRenderer.paintQueue.readIndex];
            // First position: x in bits 0-4 and y in bits 5-9, each 0-31.
            GridRenderer.cellX = (GridRenderer.packedWord & 0x1F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 5 & 0x1F);
            // Bit 30 picks palette 89 over 35 for the first position.
            GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x40000000) == 0x0) ? 35 : 89);
            // Consecutive tiles in one colour skip setColor; lastColorIndex carries over between
            // words and between calls.
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            // Tile (cellX, cellY) starts at cellX * tileWidth. With tileWidth 16, x = 31 starts at
            // 496 and its 15-pixel tile ends at 510, inside a 512-pixel area.
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            // The unsigned shift brings bits 10-19 down to 0-9 with zeros above, so the same masks
            // read the second position, and bit 31 moves to bit 21.
            GridRenderer.cellX = ((GridRenderer.packedWord >>>= 10) & 0x1F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 5 & 0x1F);
            // 0x200000 is bit 21 of the shifted word, which is bit 31 of the queued word; when
            // set, the second position uses 191 instead of 135.
            GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x200000) == 0x0) ? 135 : 191);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            // Third position: original bits 20-24 and 25-29. After a total shift of 20, bits 30
            // and 31 sit at 10 and 11, outside both masks.
            GridRenderer.cellX = ((GridRenderer.packedWord >>>= 10) & 0x1F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 5 & 0x1F);
            // The third position always uses palette 211, with no flag bit left to vary it.
            GridRenderer.colorIndex = 211;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            ++GridRenderer.paintQueue.readIndex;
        }
    }
    
    /**
     * Drains paintQueue two positions per word on a 128-tile grid. The low half holds x in bits
     * 0-6, y in bits 7-13 and a colour selector in bits 14-15; the high half repeats that layout.
     * Each word is fully drawn before readIndex moves on.
     */
    public static final void drainPaintQueue128() {
        while (GridRenderer.paintQueue.wordIndex > GridRenderer.paintQueue.readIndex) {
            GridRenderer.packedWord = GridRenderer.paintQueue.words[GridRenderer.paintQueue.readIndex];
            GridRenderer.cellX = (GridRenderer.packedWord & 0x7F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 7 & 0x7F);
            // Selector k in bits 14-15 gives palette 32 + 64k: 32, 96, 160 or 224.
            GridRenderer.colorIndex = (32 + 64 * (GridRenderer.packedWord >> 14 & 0x3));
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            // Unsigned shift by 16 moves the high half down, so the same masks read x from bits
            // 16-22 and y from bits 23-29 with no sign bits.
            GridRenderer.cellX = ((GridRenderer.packedWord >>>= 16) & 0x7F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 7 & 0x7F);
            // Selector from the original bits 30-31 gives 31 + 64k, one below the first position's
            // colour: 31, 95, 159 or 223.
            GridRenderer.colorIndex = (31 + 64 * (GridRenderer.packedWord >> 14 & 0x3));
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            ++GridRenderer.paintQueue.readIndex;
        }
    }
    
    /**
     * Drains paintQueue two 16-bit positions per word on a 256-tile grid, x in the low byte and y
     * in the high byte of each half. Colours are fixed, 255 for the low half and 240 for the high
     * half, so from the second word on the colour cache changes on almost every tile.
     */
    public static final void drainPaintQueue256() {
        while (GridRenderer.paintQueue.wordIndex > GridRenderer.paintQueue.readIndex) {
            GridRenderer.packedWord = GridRenderer.paintQueue.words[GridRenderer.paintQueue.readIndex];
            // Low byte x and second byte y, each 0-255, matching the 256 tiles per side set for
            // this mode.
            GridRenderer.cellX = (GridRenderer.packedWord & 0xFF);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 8 & 0xFF);
            GridRenderer.colorIndex = 255;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            // The unsigned shift brings bits 16-31 down, so the high half reads x from bits 16-23
            // and y from bits 24-31 without sign extension.
            GridRenderer.cellX = ((GridRenderer.packedWord >>>= 16) & 0xFF);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 8 & 0xFF);
            GridRenderer.colorIndex = 240;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            ++GridRenderer.paintQueue.readIndex;
        }
    }
    
    /**
     * Drains paintQueue two 16-bit halves per word on a 64-tile grid: x in bits 0-5, y in bits
     * 6-11 and a four-bit colour group in bits 12-15 of each half.
     */
    public static final void drainPaintQueue64() {
        while (GridRenderer.paintQueue.wordIndex > GridRenderer.paintQueue.readIndex) {
            GridRenderer.packedWord = GridRenderer.paintQueue.words[GridRenderer.paintQueue.readIndex];
            GridRenderer.cellX = (GridRenderer.packedWord & 0x3F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 6 & 0x3F);
            // Moves bits 12-15 to bits 4-7 and adds 3, giving 16k + 3; bits 12-15 equal to 5 give
            // 0x50 | 3 = 83.
            GridRenderer.colorIndex = ((GridRenderer.packedWord >>> 8 & 0xF0) | 0x3);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            // The unsigned shift by 16 puts the high half in bits 0-15, so the masks read x from
            // the original bits 16-21 and y from bits 22-27.
            GridRenderer.cellX = ((GridRenderer.packedWord >>>= 16) & 0x3F);
            GridRenderer.cellY = (GridRenderer.packedWord >>> 6 & 0x3F);
            // The group now comes from the original bits 28-31 and the low bits are 7 instead of
            // 3, so group 5 gives 0x50 | 7 = 87.
            GridRenderer.colorIndex = ((GridRenderer.packedWord >>> 8 & 0xF0) | 0x7);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.tileWidth, GridRenderer.cellY * GridRenderer.tileHeight, GridRenderer.tileInnerWidth, GridRenderer.tileInnerHeight);
            ++GridRenderer.paintQueue.readIndex;
        }
    }
    
    /**
     * Paints the two squares of one grid row in the new right-hand strip of mode 2 with random
     * colours; columnIndex gives the row.
     */
    public static void paintRandomRightColumn() {
        // nextInt() >>> 30 keeps the top two bits, 0-3. packedWord keeps both for the second
        // square while colorIndex takes bit 0 for the first.
        GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.random.nextInt() >>> 30) & 0x1);
        // A set bit gives palette 511 and a clear one gives 0, the same two colours the quadrant
        // painters use.
        GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // x = (gridWidth-1) * cellPitch + halfPitch is the right half of the last column, the
        // strip paintScrolledImage uncovered; this first square is the top half of row
        // columnIndex.
        GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511;
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // The second square, coloured from bit 1, goes below the first at +halfPitch.
        GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
    }
    
    /**
     * Paints the two squares of grid column columnIndex in the current half-row of mode 3 with
     * random colours.
     */
    public static void paintRandomRow() {
        GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.random.nextInt() >>> 30) & 0x1);
        GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // y = rowPhase * halfPitch, so each rowPhase step is one half-row and 2 * gridHeight steps
        // cover the grid.
        GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch, GridRenderer.rowPhase * GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511;
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // The right square, coloured from bit 1, sits at the same y and halfPitch to the right.
        GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.rowPhase * GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
    }
    
    /**
     * Pattern counterpart of paintRandomRow for mode 3: colours two squares side by side in column
     * columnIndex from cell bits instead of random bits.
     */
    public static void paintPatternRow() {
        // Even rowPhase draws the top half of grid row rowPhase >> 1 from quadrant bits 0 and 1.
        // Odd rowPhase draws its bottom half from bits 2 and 3, matching the layout used by
        // paintCellFull.
        if ((GridRenderer.rowPhase & 0x1) == 0x0) {
            // packedWord keeps the whole cell word, so the second square can test bit 1 without
            // reading the array again.
            GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.cells[GridRenderer.columnIndex][GridRenderer.columnIndex]) & 0x1);
            GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            // The y position snaps to whole cells, (rowPhase >> 1) * cellPitch, so the even and
            // odd phases of one grid row land in its top and bottom halves.
            GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch, (GridRenderer.rowPhase >> 1) * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, (GridRenderer.rowPhase >> 1) * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        }
        else {
            // Masks to 0 or 4 rather than 0 or 1, which is why the next line tests for zero before
            // mapping to 511.
            GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.cells[GridRenderer.columnIndex][GridRenderer.columnIndex]) & 0x4);
            GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            // Bottom half: the same row offset plus halfPitch.
            GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch, (GridRenderer.rowPhase >> 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x8) == 0x0) ? 0 : 511;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, (GridRenderer.rowPhase >> 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        }
    }
    
    /**
     * Pattern counterpart of paintRandomRightColumn for mode 2: fills the right-hand strip of row
     * columnIndex with two quadrant bits chosen by the parity of rowPhase.
     */
    public static void paintPatternRightColumn() {
        // Even rowPhase draws bits 0 and 1, odd draws bits 2 and 3; in both cases the first bit
        // fills the top half of the strip and the second the half below it.
        if ((GridRenderer.rowPhase & 0x1) == 0x0) {
            GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.cells[GridRenderer.columnIndex][GridRenderer.columnIndex]) & 0x1);
            GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        }
        else {
            GridRenderer.colorIndex = ((GridRenderer.packedWord = GridRenderer.cells[GridRenderer.columnIndex][GridRenderer.columnIndex]) & 0x4);
            GridRenderer.colorIndex = ((GridRenderer.colorIndex == 0) ? 0 : 511);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            GridRenderer.colorIndex = ((GridRenderer.packedWord & 0x8) == 0x0) ? 0 : 511;
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect((GridRenderer.gridWidth - 1) * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.columnIndex * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        }
    }
    
    /**
     * Draws one square per cell in a colour picked by bits 4-7 and records those bits in bits
     * 28-31 for paintChangedCellsHigh.
     */
    public static void paintCellTypeFull() {
        // The shift leaves bits 4-7 in the low nibble; the masks below and the shift into bit 28
        // drop everything above them.
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] >> 4;
        // packedWord << 28 keeps only its low nibble, so bits 28-31 become a copy of bits 4-7
        // while bits 0-27 stay as they were.
        GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] = ((GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] & 0xFFFFFFF) | GridRenderer.packedWord << 28);
        // Seven times the nibble gives 0-105; bits 4-7 equal to 3 pick palette 21.
        GridRenderer.colorIndex = 7 * (GridRenderer.packedWord & 0xF);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // One square of cellSizeInner at the cell's corner, covering the whole area the four
        // quadrants use in mode 0.
        GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeInner, GridRenderer.cellSizeInner);
    }
    
    /**
     * Redraws one mode 1 cell when its bits 4-7 differ from the same cell in prevCells; neither
     * array is written.
     */
    public static void paintChangedCellsLow() {
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] >> 4;
        GridRenderer.oldBits = GridRenderer.prevCells[GridRenderer.cellX][GridRenderer.cellY] >> 4;
        // Only the low four bits of the shifted words are compared, so differences in the quadrant
        // bits or in the record do not trigger a redraw.
        if ((GridRenderer.oldBits & 0xF) != (GridRenderer.packedWord & 0xF)) {
            GridRenderer.colorIndex = 7 * (GridRenderer.packedWord & 0xF);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeInner, GridRenderer.cellSizeInner);
        }
    }
    
    /**
     * Mode 1 incremental painter that compares a cell's bits 4-7 with its own bits 28-31, so it
     * needs no second array.
     */
    public static void paintChangedCellsHigh() {
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] >> 4;
        // The arithmetic shift copies the sign bit down, and the mask on the next line removes it.
        GridRenderer.oldBits = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] >> 28;
        if ((GridRenderer.oldBits & 0xF) != (GridRenderer.packedWord & 0xF)) {
            // Records bits 4-7 in bits 28-31 before drawing, as paintCellTypeFull does.
            GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] = ((GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] & 0xFFFFFFF) | GridRenderer.packedWord << 28);
            GridRenderer.colorIndex = 7 * (GridRenderer.packedWord & 0xF);
            if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
            }
            GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeInner, GridRenderer.cellSizeInner);
        }
    }
    
    // Draws the four quadrants of a cell and stores the drawn low nibble in the top nibble.
    public static void paintCellFull() {
        // Keeps the whole cell word for the four bit tests below.
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY];
        GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] = ((GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] & 0xFFFFFFF) | GridRenderer.packedWord << 28);
        // A set quadrant bit gives palette 511 and a clear one 0; bit 0 is the top-left square at
        // (cellX * cellPitch, cellY * cellPitch).
        GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x1) == 0x0) ? 0 : 511);
        // Set without the cache check; paint() resets the cache for the clear, so the check would
        // have set it too.
        GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
        GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // Bit 1: the top-right square, halfPitch to the right.
        GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x4) == 0x0) ? 0 : 511);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // Bit 2: the bottom-left square, halfPitch down.
        GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
        GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x8) == 0x0) ? 0 : 511);
        if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
            GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
            GridRenderer.lastColorIndex = GridRenderer.colorIndex;
        }
        // Bit 3: the bottom-right square. With cellPitch 8 each square is 3 pixels with a
        // one-pixel gap, at offsets 0 and 4.
        GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
    }
    
    /**
     * Mode 0 incremental painter that redraws only the quadrants whose bit differs from the same
     * cell in prevCells, leaving both arrays untouched.
     */
    public static void paintDiffCellsLow() {
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY];
        GridRenderer.oldBits = GridRenderer.prevCells[GridRenderer.cellX][GridRenderer.cellY];
        // Skips the cell at once when the whole nibble matches; otherwise each of the four
        // quadrants is tested on its own.
        if ((GridRenderer.oldBits & 0xF) != (GridRenderer.packedWord & 0xF)) {
            if ((GridRenderer.oldBits & 0x1) != (GridRenderer.packedWord & 0x1)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x1) == 0x0) ? 0 : 511);
                // The first quadrant sets its colour without the cache check and updates the
                // cache, so the later quadrants compare against the colour actually set.
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x2) != (GridRenderer.packedWord & 0x2)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x4) != (GridRenderer.packedWord & 0x4)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x4) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x8) != (GridRenderer.packedWord & 0x8)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x8) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
        }
    }
    
    /**
     * Mode 0 incremental painter that compares the low nibble with the record in bits 28-31 of the
     * same cell, updates the record and redraws just the quadrants that differ.
     */
    public static void paintDiffCellsHigh() {
        GridRenderer.packedWord = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY];
        GridRenderer.oldBits = GridRenderer.packedWord >> 28;
        if ((GridRenderer.oldBits & 0xF) != (GridRenderer.packedWord & 0xF)) {
            // Low nibble 5 (bits 0 and 2) against record 1 (bit 0) differs only in bit 2, so the
            // record becomes 5 and only the bottom-left square is drawn, in palette 511.
            GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] = ((GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] & 0xFFFFFFF) | GridRenderer.packedWord << 28);
            if ((GridRenderer.oldBits & 0x1) != (GridRenderer.packedWord & 0x1)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x1) == 0x0) ? 0 : 511);
                GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x2) != (GridRenderer.packedWord & 0x2)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x2) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x4) != (GridRenderer.packedWord & 0x4)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x4) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
            if ((GridRenderer.oldBits & 0x8) != (GridRenderer.packedWord & 0x8)) {
                GridRenderer.colorIndex = (((GridRenderer.packedWord & 0x8) == 0x0) ? 0 : 511);
                if (GridRenderer.colorIndex != GridRenderer.lastColorIndex) {
                    GridRenderer.graphics.setColor(GridRenderer.palette[GridRenderer.colorIndex]);
                    GridRenderer.lastColorIndex = GridRenderer.colorIndex;
                }
                GridRenderer.graphics.fillRect(GridRenderer.cellX * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellY * GridRenderer.cellPitch + GridRenderer.halfPitch, GridRenderer.cellSizeOuter, GridRenderer.cellSizeOuter);
            }
        }
    }
    
    // Keeps the upper bits of the cell and looks up its new low nibble from the surrounding cells' bits.
    public static final void computeCellFromTable() {
        // In every call from stepGrid, centreCell holds the cell's own value. Clearing its low
        // nibble keeps bits 4-31 of the cell, including the table-row nibble and the draw record
        // in bits 28-31, and drops only the old quadrant bits. The new quadrant bits therefore
        // depend on bits 4-7 and the four neighbours, never on the cell's own previous bits 0-3.
        GridRenderer.tableIndexWord = (GridRenderer.centreCell & 0xFFFFFFF0);
        // The row is the cell's bits 4-7. The column takes one bit from each neighbour: bit 3 of
        // the cell at y-1, bit 1 of the cell at x-1, bit 2 of the cell at x+1 and bit 0 of the
        // cell at y+1. In each case that is the quadrant paintCellFull draws along the shared
        // edge. The four bits are distinct, so the sum equals an OR and stays within 0-15.
        // Example: bits 4-7 are 4, the y-1 neighbour has bit 3 set, the x+1 neighbour has bit 2
        // set and the others are clear. The column is 8 + 4 = 12, transitionTable[4][12] is 4, so
        // the new low nibble is 4. The result goes into prevCells and never into cells, so later
        // lookups in the same pass still read the old generation.
        GridRenderer.prevCells[GridRenderer.cellX][GridRenderer.cellY] = (GridRenderer.tableIndexWord | GridRenderer.transitionTable[(GridRenderer.tableIndexWord & 0xF0) >> 4][(GridRenderer.neighborNorth & 0x8) + (GridRenderer.neighborWest & 0x2) + (GridRenderer.neighborEast & 0x4) + (GridRenderer.neighborSouth & 0x1)]);
    }
    
    /**
     * Adds random noise to the generation stepGrid just wrote: each flip XORs four random bits
     * into the quadrant bits of one randomly chosen cell of prevCells.
     */
    public static final void scatterRandomFlips() {
        // -1, the value initTables sets, turns the noise off.
        if (GridRenderer.density == -1) {
            return;
        }
        // packedWord counts down the flips; a count of 0 or below, as with density 0, runs no
        // iteration. The update clause draws a fresh nextInt for each further flip.
        for (GridRenderer.randomBits = GridRenderer.random.nextInt(), GridRenderer.packedWord = GridRenderer.density * GridRenderer.gridWidth * GridRenderer.gridHeight / 4096; GridRenderer.packedWord-- > 0; GridRenderer.randomBits = GridRenderer.random.nextInt()) {
            // Masking with maxX and maxY keeps the indexes inside the arrays; on a 64 x 64 grid x
            // comes from bits 2-7 and y from bits 12-17.
            GridRenderer.cellX = (GridRenderer.randomBits >>> 2 & GridRenderer.maxX);
            GridRenderer.cellY = (GridRenderer.randomBits >>> 12 & GridRenderer.maxY);
            // Random low bits of 0 leave the cell unchanged, so the number of cells actually
            // altered can fall below the count.
            GridRenderer.prevCells[GridRenderer.cellX][GridRenderer.cellY] ^= (GridRenderer.randomBits & 0xF);
        }
    }
    
    // Computes the next generation into prevCells: the wrapping edges first, then the interior in unrolled blocks.
    public static final void stepGrid() {
        // Corner (0, 0): its west and north neighbours wrap to the far column and the far row.
        GridRenderer.cellY = (GridRenderer.cellX = 0);
        GridRenderer.centreCell = GridRenderer.cells[0][0];
        GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.maxX][0];
        GridRenderer.neighborNorth = GridRenderer.cells[0][GridRenderer.maxY];
        GridRenderer.neighborEast = GridRenderer.cells[1][0];
        GridRenderer.neighborSouth = GridRenderer.cells[0][1];
        computeCellFromTable();
        // Corner (maxX, 0): east wraps to column 0 and north to row maxY.
        GridRenderer.cellX = GridRenderer.maxX;
        GridRenderer.cellY = 0;
        GridRenderer.centreCell = GridRenderer.cells[GridRenderer.maxX][0];
        GridRenderer.neighborEast = GridRenderer.cells[0][0];
        GridRenderer.neighborNorth = GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY];
        GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.maxX - 1][0];
        GridRenderer.neighborSouth = GridRenderer.cells[GridRenderer.maxX][1];
        computeCellFromTable();
        // Corner (0, maxY): south wraps to row 0 and west to column maxX.
        GridRenderer.cellX = 0;
        GridRenderer.cellY = GridRenderer.maxY;
        GridRenderer.centreCell = GridRenderer.cells[0][GridRenderer.maxY];
        GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY];
        GridRenderer.neighborSouth = GridRenderer.cells[0][0];
        GridRenderer.neighborEast = GridRenderer.cells[1][GridRenderer.maxY];
        GridRenderer.neighborNorth = GridRenderer.cells[0][GridRenderer.maxY - 1];
        computeCellFromTable();
        // Corner (maxX, maxY): east wraps to column 0 and south to row 0.
        GridRenderer.cellX = GridRenderer.maxX;
        GridRenderer.cellY = GridRenderer.maxY;
        GridRenderer.centreCell = GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY];
        GridRenderer.neighborEast = GridRenderer.cells[0][GridRenderer.maxY];
        GridRenderer.neighborSouth = GridRenderer.cells[GridRenderer.maxX][0];
        GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.maxX - 1][GridRenderer.maxY];
        GridRenderer.neighborNorth = GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY - 1];
        computeCellFromTable();
        // Left and right edge columns for rows 1 to maxY-1. For power-of-two heights the masks on
        // cellY - 1 and cellY + 1 leave those indexes unchanged in this range.
        for (GridRenderer.cellY = 1; GridRenderer.cellY < GridRenderer.maxY; ++GridRenderer.cellY) {
            GridRenderer.cellX = 0;
            // (maxX, y) and (0, y) are read once and used twice, as the centre of one edge cell
            // and as the neighbour across the wrap of the other.
            GridRenderer.windowCellFZ = GridRenderer.cells[GridRenderer.maxX][GridRenderer.cellY];
            GridRenderer.windowCellFY = GridRenderer.cells[0][GridRenderer.cellY];
            GridRenderer.neighborNorth = GridRenderer.cells[0][GridRenderer.cellY - 1 & GridRenderer.maxY];
            GridRenderer.neighborWest = GridRenderer.windowCellFZ;
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.cells[1][GridRenderer.cellY];
            GridRenderer.neighborSouth = GridRenderer.cells[0][GridRenderer.cellY + 1 & GridRenderer.maxY];
            computeCellFromTable();
            // cellX must change before the second call so its result lands at (maxX, y).
            GridRenderer.cellX = GridRenderer.maxX;
            GridRenderer.neighborNorth = GridRenderer.cells[GridRenderer.maxX][GridRenderer.cellY - 1 & GridRenderer.maxY];
            GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.maxX - 1][GridRenderer.cellY];
            GridRenderer.centreCell = GridRenderer.windowCellFZ;
            GridRenderer.neighborEast = GridRenderer.windowCellFY;
            GridRenderer.neighborSouth = GridRenderer.cells[GridRenderer.maxX][GridRenderer.cellY + 1 & GridRenderer.maxY];
            computeCellFromTable();
        }
        // Top and bottom rows for columns 1 to maxX-1; the corners were done above.
        for (GridRenderer.cellX = 1; GridRenderer.cellX < GridRenderer.maxX; ++GridRenderer.cellX) {
            GridRenderer.cellY = 0;
            // (x, maxY) and (x, 0) are read once and used twice: each is the other's north or
            // south neighbour across the wrap.
            GridRenderer.windowCellF6 = GridRenderer.cells[GridRenderer.cellX][GridRenderer.maxY];
            GridRenderer.windowCellFY = GridRenderer.cells[GridRenderer.cellX][0];
            GridRenderer.neighborNorth = GridRenderer.windowCellF6;
            GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.cellX - 1 & GridRenderer.maxX][0];
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.cells[GridRenderer.cellX + 1 & GridRenderer.maxX][0];
            GridRenderer.neighborSouth = GridRenderer.cells[GridRenderer.cellX][1];
            computeCellFromTable();
            GridRenderer.cellY = GridRenderer.maxY;
            GridRenderer.neighborNorth = GridRenderer.cells[GridRenderer.cellX][GridRenderer.maxY - 1];
            GridRenderer.neighborWest = GridRenderer.cells[GridRenderer.cellX - 1 & GridRenderer.maxX][GridRenderer.maxY];
            GridRenderer.centreCell = GridRenderer.windowCellF6;
            GridRenderer.neighborEast = GridRenderer.cells[GridRenderer.cellX + 1 & GridRenderer.maxX][GridRenderer.maxY];
            GridRenderer.neighborSouth = GridRenderer.windowCellFY;
            computeCellFromTable();
        }
        // Interior strip x = 1..2, two rows per pass from y = 1. Each pass computes (1, y), (2,
        // y), (2, y+1), (1, y+1) and reads rows y-1 to y+2, so maxY must be odd for the last pass
        // to stop at row maxY.
        GridRenderer.cellX = 1;
        // Preloads rows 0 and 1 of columns 1 and 2; the loop's first lines move them into the
        // slots for rows y-1 and y.
        GridRenderer.windowCellFN = GridRenderer.cells[1][0];
        GridRenderer.windowCellFM = GridRenderer.cells[2][0];
        GridRenderer.windowCellFC = GridRenderer.cells[1][1];
        GridRenderer.windowCellFB = GridRenderer.cells[2][1];
        GridRenderer.cellY = 1;
        while (GridRenderer.cellY < GridRenderer.maxY) {
            // Carry-over: the last pass's rows y+1 and y+2 become this pass's rows y-1 and y, so
            // each of those rows is read from cells once.
            GridRenderer.windowCellF6 = GridRenderer.windowCellFN;
            GridRenderer.windowCellF5 = GridRenderer.windowCellFM;
            GridRenderer.windowCellFY = GridRenderer.windowCellFC;
            GridRenderer.windowCellFX = GridRenderer.windowCellFB;
            // New reads: columns 0 and 3 of row y, columns 0-3 of row y+1 and columns 1-2 of row
            // y+2.
            GridRenderer.windowCellFZ = GridRenderer.cells[0][GridRenderer.cellY];
            GridRenderer.windowCellFW = GridRenderer.cells[3][GridRenderer.cellY];
            GridRenderer.windowCellFO = GridRenderer.cells[0][GridRenderer.cellY + 1];
            GridRenderer.windowCellFN = GridRenderer.cells[1][GridRenderer.cellY + 1];
            GridRenderer.windowCellFM = GridRenderer.cells[2][GridRenderer.cellY + 1];
            GridRenderer.windowCellFL = GridRenderer.cells[3][GridRenderer.cellY + 1];
            GridRenderer.windowCellFC = GridRenderer.cells[1][GridRenderer.cellY + 2];
            GridRenderer.windowCellFB = GridRenderer.cells[2][GridRenderer.cellY + 2];
            GridRenderer.neighborNorth = GridRenderer.windowCellF6;
            GridRenderer.neighborWest = GridRenderer.windowCellFZ;
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.windowCellFX;
            GridRenderer.neighborSouth = GridRenderer.windowCellFN;
            computeCellFromTable();
            // cellX and cellY trace the 2x2 block clockwise from its top-left so each result lands
            // under the centre just loaded. The visiting order does not change results, because
            // computeCellFromTable reads only the held values and writes only prevCells.
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF5;
            GridRenderer.neighborWest = GridRenderer.windowCellFY;
            GridRenderer.centreCell = GridRenderer.windowCellFX;
            GridRenderer.neighborEast = GridRenderer.windowCellFW;
            GridRenderer.neighborSouth = GridRenderer.windowCellFM;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFX;
            GridRenderer.neighborWest = GridRenderer.windowCellFN;
            GridRenderer.centreCell = GridRenderer.windowCellFM;
            GridRenderer.neighborEast = GridRenderer.windowCellFL;
            GridRenderer.neighborSouth = GridRenderer.windowCellFB;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFY;
            GridRenderer.neighborWest = GridRenderer.windowCellFO;
            GridRenderer.centreCell = GridRenderer.windowCellFN;
            GridRenderer.neighborEast = GridRenderer.windowCellFM;
            GridRenderer.neighborSouth = GridRenderer.windowCellFC;
            computeCellFromTable();
            --GridRenderer.cellY;
            // Together with the --cellY above, the pass advances two rows.
            GridRenderer.cellY += 2;
        }
        // Interior strip y = 1..2 for columns from 3, two columns per pass, with the same 2x2
        // path.
        GridRenderer.cellY = 1;
        // Preloads columns 2 and 3 of rows 1 and 2, which the first pass moves into its x-1 and x
        // slots.
        GridRenderer.windowCellFX = GridRenderer.cells[2][1];
        GridRenderer.windowCellFM = GridRenderer.cells[2][2];
        GridRenderer.windowCellFW = GridRenderer.cells[3][1];
        GridRenderer.windowCellFL = GridRenderer.cells[3][2];
        GridRenderer.cellX = 3;
        while (GridRenderer.cellX < GridRenderer.maxX) {
            // Carry-over: the last pass's columns x+1 and x+2 become this pass's columns x-1 and
            // x.
            GridRenderer.windowCellFZ = GridRenderer.windowCellFX;
            GridRenderer.windowCellFO = GridRenderer.windowCellFM;
            GridRenderer.windowCellFY = GridRenderer.windowCellFW;
            GridRenderer.windowCellFN = GridRenderer.windowCellFL;
            // New reads: rows 0 and 3 above and below the block, and columns x+1 and x+2 of rows 1
            // and 2.
            GridRenderer.windowCellF6 = GridRenderer.cells[GridRenderer.cellX][0];
            GridRenderer.windowCellF5 = GridRenderer.cells[GridRenderer.cellX + 1][0];
            GridRenderer.windowCellFX = GridRenderer.cells[GridRenderer.cellX + 1][1];
            GridRenderer.windowCellFW = GridRenderer.cells[GridRenderer.cellX + 2][1];
            GridRenderer.windowCellFM = GridRenderer.cells[GridRenderer.cellX + 1][2];
            GridRenderer.windowCellFL = GridRenderer.cells[GridRenderer.cellX + 2][2];
            GridRenderer.windowCellFC = GridRenderer.cells[GridRenderer.cellX][3];
            GridRenderer.windowCellFB = GridRenderer.cells[GridRenderer.cellX + 1][3];
            GridRenderer.neighborNorth = GridRenderer.windowCellF6;
            GridRenderer.neighborWest = GridRenderer.windowCellFZ;
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.windowCellFX;
            GridRenderer.neighborSouth = GridRenderer.windowCellFN;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF5;
            GridRenderer.neighborWest = GridRenderer.windowCellFY;
            GridRenderer.centreCell = GridRenderer.windowCellFX;
            GridRenderer.neighborEast = GridRenderer.windowCellFW;
            GridRenderer.neighborSouth = GridRenderer.windowCellFM;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFX;
            GridRenderer.neighborWest = GridRenderer.windowCellFN;
            GridRenderer.centreCell = GridRenderer.windowCellFM;
            GridRenderer.neighborEast = GridRenderer.windowCellFL;
            GridRenderer.neighborSouth = GridRenderer.windowCellFB;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFY;
            GridRenderer.neighborWest = GridRenderer.windowCellFO;
            GridRenderer.centreCell = GridRenderer.windowCellFN;
            GridRenderer.neighborEast = GridRenderer.windowCellFM;
            GridRenderer.neighborSouth = GridRenderer.windowCellFC;
            computeCellFromTable();
            --GridRenderer.cellY;
            // Net step of two columns; the --cellY above returned the path to row 1.
            GridRenderer.cellX += 2;
        }
        // 4x4 blocks down columns 3-6 from row 3, four rows per pass. Each pass reads rows y-1 to
        // y+4, so rows 3, 7, and so on up to maxY-1 tile exactly when maxY - 3 is a multiple of 4,
        // as it is for power-of-two heights of 8 or more.
        GridRenderer.cellX = 3;
        // Preloads rows 2 and 3 of columns 3-6, which the first pass moves into its y-1 and y
        // slots.
        GridRenderer.windowCellE2 = GridRenderer.cells[3][2];
        GridRenderer.windowCellE1 = GridRenderer.cells[4][2];
        GridRenderer.windowCellE0 = GridRenderer.cells[5][2];
        GridRenderer.windowCellEUnderscore = GridRenderer.cells[6][2];
        GridRenderer.windowCellES = GridRenderer.cells[3][3];
        GridRenderer.windowCellER = GridRenderer.cells[4][3];
        GridRenderer.windowCellEQ = GridRenderer.cells[5][3];
        GridRenderer.windowCellEP = GridRenderer.cells[6][3];
        GridRenderer.cellY = 3;
        while (GridRenderer.cellY < GridRenderer.maxY) {
            // Carry-over: the last pass's rows y+3 and y+4 become rows y-1 and y here.
            GridRenderer.windowCellF6 = GridRenderer.windowCellE2;
            GridRenderer.windowCellF5 = GridRenderer.windowCellE1;
            GridRenderer.windowCellF4 = GridRenderer.windowCellE0;
            GridRenderer.windowCellF3 = GridRenderer.windowCellEUnderscore;
            GridRenderer.windowCellFY = GridRenderer.windowCellES;
            GridRenderer.windowCellFX = GridRenderer.windowCellER;
            GridRenderer.windowCellFW = GridRenderer.windowCellEQ;
            GridRenderer.windowCellFV = GridRenderer.windowCellEP;
            // New reads: columns 2 and 7 beside the block for rows y to y+3, rows y+1 to y+3 of
            // columns 3-6, and row y+4 of columns 3-6.
            GridRenderer.windowCellFZ = GridRenderer.cells[2][GridRenderer.cellY];
            GridRenderer.windowCellFU = GridRenderer.cells[7][GridRenderer.cellY];
            GridRenderer.windowCellFO = GridRenderer.cells[2][GridRenderer.cellY + 1];
            GridRenderer.windowCellFN = GridRenderer.cells[3][GridRenderer.cellY + 1];
            GridRenderer.windowCellFM = GridRenderer.cells[4][GridRenderer.cellY + 1];
            GridRenderer.windowCellFL = GridRenderer.cells[5][GridRenderer.cellY + 1];
            GridRenderer.windowCellFK = GridRenderer.cells[6][GridRenderer.cellY + 1];
            GridRenderer.windowCellFJ = GridRenderer.cells[7][GridRenderer.cellY + 1];
            GridRenderer.windowCellFE = GridRenderer.cells[2][GridRenderer.cellY + 2];
            GridRenderer.windowCellFC = GridRenderer.cells[3][GridRenderer.cellY + 2];
            GridRenderer.windowCellFB = GridRenderer.cells[4][GridRenderer.cellY + 2];
            GridRenderer.windowCellFA = GridRenderer.cells[5][GridRenderer.cellY + 2];
            GridRenderer.windowCellE9 = GridRenderer.cells[6][GridRenderer.cellY + 2];
            GridRenderer.windowCellE8 = GridRenderer.cells[7][GridRenderer.cellY + 2];
            GridRenderer.windowCellE3 = GridRenderer.cells[2][GridRenderer.cellY + 3];
            GridRenderer.windowCellE2 = GridRenderer.cells[3][GridRenderer.cellY + 3];
            GridRenderer.windowCellE1 = GridRenderer.cells[4][GridRenderer.cellY + 3];
            GridRenderer.windowCellE0 = GridRenderer.cells[5][GridRenderer.cellY + 3];
            GridRenderer.windowCellEUnderscore = GridRenderer.cells[6][GridRenderer.cellY + 3];
            GridRenderer.windowCellEZ = GridRenderer.cells[7][GridRenderer.cellY + 3];
            GridRenderer.windowCellES = GridRenderer.cells[3][GridRenderer.cellY + 4];
            GridRenderer.windowCellER = GridRenderer.cells[4][GridRenderer.cellY + 4];
            GridRenderer.windowCellEQ = GridRenderer.cells[5][GridRenderer.cellY + 4];
            GridRenderer.windowCellEP = GridRenderer.cells[6][GridRenderer.cellY + 4];
            // The path runs along row y left to right, down the right side in a zigzag, back along
            // row y+3 right to left, then up through the inner cells, visiting all 16 cells once
            // and ending at (3, y+1).
            GridRenderer.neighborNorth = GridRenderer.windowCellF6;
            GridRenderer.neighborWest = GridRenderer.windowCellFZ;
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.windowCellFX;
            GridRenderer.neighborSouth = GridRenderer.windowCellFN;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF5;
            GridRenderer.neighborWest = GridRenderer.windowCellFY;
            GridRenderer.centreCell = GridRenderer.windowCellFX;
            GridRenderer.neighborEast = GridRenderer.windowCellFW;
            GridRenderer.neighborSouth = GridRenderer.windowCellFM;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF4;
            GridRenderer.neighborWest = GridRenderer.windowCellFX;
            GridRenderer.centreCell = GridRenderer.windowCellFW;
            GridRenderer.neighborEast = GridRenderer.windowCellFV;
            GridRenderer.neighborSouth = GridRenderer.windowCellFL;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF3;
            GridRenderer.neighborWest = GridRenderer.windowCellFW;
            GridRenderer.centreCell = GridRenderer.windowCellFV;
            GridRenderer.neighborEast = GridRenderer.windowCellFU;
            GridRenderer.neighborSouth = GridRenderer.windowCellFK;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFV;
            GridRenderer.neighborWest = GridRenderer.windowCellFL;
            GridRenderer.centreCell = GridRenderer.windowCellFK;
            GridRenderer.neighborEast = GridRenderer.windowCellFJ;
            GridRenderer.neighborSouth = GridRenderer.windowCellE9;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFW;
            GridRenderer.neighborWest = GridRenderer.windowCellFM;
            GridRenderer.centreCell = GridRenderer.windowCellFL;
            GridRenderer.neighborEast = GridRenderer.windowCellFK;
            GridRenderer.neighborSouth = GridRenderer.windowCellFA;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFL;
            GridRenderer.neighborWest = GridRenderer.windowCellFB;
            GridRenderer.centreCell = GridRenderer.windowCellFA;
            GridRenderer.neighborEast = GridRenderer.windowCellE9;
            GridRenderer.neighborSouth = GridRenderer.windowCellE0;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFK;
            GridRenderer.neighborWest = GridRenderer.windowCellFA;
            GridRenderer.centreCell = GridRenderer.windowCellE9;
            GridRenderer.neighborEast = GridRenderer.windowCellE8;
            GridRenderer.neighborSouth = GridRenderer.windowCellEUnderscore;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellE9;
            GridRenderer.neighborWest = GridRenderer.windowCellE0;
            GridRenderer.centreCell = GridRenderer.windowCellEUnderscore;
            GridRenderer.neighborEast = GridRenderer.windowCellEZ;
            GridRenderer.neighborSouth = GridRenderer.windowCellEP;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFA;
            GridRenderer.neighborWest = GridRenderer.windowCellE1;
            GridRenderer.centreCell = GridRenderer.windowCellE0;
            GridRenderer.neighborEast = GridRenderer.windowCellEUnderscore;
            GridRenderer.neighborSouth = GridRenderer.windowCellEQ;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFB;
            GridRenderer.neighborWest = GridRenderer.windowCellE2;
            GridRenderer.centreCell = GridRenderer.windowCellE1;
            GridRenderer.neighborEast = GridRenderer.windowCellE0;
            GridRenderer.neighborSouth = GridRenderer.windowCellER;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFC;
            GridRenderer.neighborWest = GridRenderer.windowCellE3;
            GridRenderer.centreCell = GridRenderer.windowCellE2;
            GridRenderer.neighborEast = GridRenderer.windowCellE1;
            GridRenderer.neighborSouth = GridRenderer.windowCellES;
            computeCellFromTable();
            --GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFN;
            GridRenderer.neighborWest = GridRenderer.windowCellFE;
            GridRenderer.centreCell = GridRenderer.windowCellFC;
            GridRenderer.neighborEast = GridRenderer.windowCellFB;
            GridRenderer.neighborSouth = GridRenderer.windowCellE2;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFM;
            GridRenderer.neighborWest = GridRenderer.windowCellFC;
            GridRenderer.centreCell = GridRenderer.windowCellFB;
            GridRenderer.neighborEast = GridRenderer.windowCellFA;
            GridRenderer.neighborSouth = GridRenderer.windowCellE1;
            computeCellFromTable();
            --GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFX;
            GridRenderer.neighborWest = GridRenderer.windowCellFN;
            GridRenderer.centreCell = GridRenderer.windowCellFM;
            GridRenderer.neighborEast = GridRenderer.windowCellFL;
            GridRenderer.neighborSouth = GridRenderer.windowCellFB;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFY;
            GridRenderer.neighborWest = GridRenderer.windowCellFO;
            GridRenderer.centreCell = GridRenderer.windowCellFN;
            GridRenderer.neighborEast = GridRenderer.windowCellFM;
            GridRenderer.neighborSouth = GridRenderer.windowCellFC;
            computeCellFromTable();
            // The path ended at row y+1, so adding 3 moves to the next block's top row.
            GridRenderer.cellY += 3;
        }
        // 4x4 blocks along rows 3-6 from column 7, four columns per pass, with the same path;
        // columns 7, 11, and so on up to maxX-1 tile exactly for power-of-two widths of 8 or more.
        GridRenderer.cellY = 3;
        // Preloads columns 6 and 7 of rows 3-6 as the first pass's x-1 and x columns.
        GridRenderer.windowCellFV = GridRenderer.cells[6][3];
        GridRenderer.windowCellFK = GridRenderer.cells[6][4];
        GridRenderer.windowCellE9 = GridRenderer.cells[6][5];
        GridRenderer.windowCellEUnderscore = GridRenderer.cells[6][6];
        GridRenderer.windowCellFU = GridRenderer.cells[7][3];
        GridRenderer.windowCellFJ = GridRenderer.cells[7][4];
        GridRenderer.windowCellE8 = GridRenderer.cells[7][5];
        GridRenderer.windowCellEZ = GridRenderer.cells[7][6];
        GridRenderer.cellX = 7;
        while (GridRenderer.cellX < GridRenderer.maxX) {
            // Carry-over: the last pass's columns x+3 and x+4 become columns x-1 and x.
            GridRenderer.windowCellFZ = GridRenderer.windowCellFV;
            GridRenderer.windowCellFO = GridRenderer.windowCellFK;
            GridRenderer.windowCellFE = GridRenderer.windowCellE9;
            GridRenderer.windowCellE3 = GridRenderer.windowCellEUnderscore;
            GridRenderer.windowCellFY = GridRenderer.windowCellFU;
            GridRenderer.windowCellFN = GridRenderer.windowCellFJ;
            GridRenderer.windowCellFC = GridRenderer.windowCellE8;
            GridRenderer.windowCellE2 = GridRenderer.windowCellEZ;
            // New reads: row 2 above and row 7 below the block, and columns x+1 to x+4 of rows
            // 3-6.
            GridRenderer.windowCellF6 = GridRenderer.cells[GridRenderer.cellX][2];
            GridRenderer.windowCellF5 = GridRenderer.cells[GridRenderer.cellX + 1][2];
            GridRenderer.windowCellF4 = GridRenderer.cells[GridRenderer.cellX + 2][2];
            GridRenderer.windowCellF3 = GridRenderer.cells[GridRenderer.cellX + 3][2];
            GridRenderer.windowCellFX = GridRenderer.cells[GridRenderer.cellX + 1][3];
            GridRenderer.windowCellFW = GridRenderer.cells[GridRenderer.cellX + 2][3];
            GridRenderer.windowCellFV = GridRenderer.cells[GridRenderer.cellX + 3][3];
            GridRenderer.windowCellFU = GridRenderer.cells[GridRenderer.cellX + 4][3];
            GridRenderer.windowCellFM = GridRenderer.cells[GridRenderer.cellX + 1][4];
            GridRenderer.windowCellFL = GridRenderer.cells[GridRenderer.cellX + 2][4];
            GridRenderer.windowCellFK = GridRenderer.cells[GridRenderer.cellX + 3][4];
            GridRenderer.windowCellFJ = GridRenderer.cells[GridRenderer.cellX + 4][4];
            GridRenderer.windowCellFB = GridRenderer.cells[GridRenderer.cellX + 1][5];
            GridRenderer.windowCellFA = GridRenderer.cells[GridRenderer.cellX + 2][5];
            GridRenderer.windowCellE9 = GridRenderer.cells[GridRenderer.cellX + 3][5];
            GridRenderer.windowCellE8 = GridRenderer.cells[GridRenderer.cellX + 4][5];
            GridRenderer.windowCellE1 = GridRenderer.cells[GridRenderer.cellX + 1][6];
            GridRenderer.windowCellE0 = GridRenderer.cells[GridRenderer.cellX + 2][6];
            GridRenderer.windowCellEUnderscore = GridRenderer.cells[GridRenderer.cellX + 3][6];
            GridRenderer.windowCellEZ = GridRenderer.cells[GridRenderer.cellX + 4][6];
            GridRenderer.windowCellES = GridRenderer.cells[GridRenderer.cellX][7];
            GridRenderer.windowCellER = GridRenderer.cells[GridRenderer.cellX + 1][7];
            GridRenderer.windowCellEQ = GridRenderer.cells[GridRenderer.cellX + 2][7];
            GridRenderer.windowCellEP = GridRenderer.cells[GridRenderer.cellX + 3][7];
            GridRenderer.neighborNorth = GridRenderer.windowCellF6;
            GridRenderer.neighborWest = GridRenderer.windowCellFZ;
            GridRenderer.centreCell = GridRenderer.windowCellFY;
            GridRenderer.neighborEast = GridRenderer.windowCellFX;
            GridRenderer.neighborSouth = GridRenderer.windowCellFN;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF5;
            GridRenderer.neighborWest = GridRenderer.windowCellFY;
            GridRenderer.centreCell = GridRenderer.windowCellFX;
            GridRenderer.neighborEast = GridRenderer.windowCellFW;
            GridRenderer.neighborSouth = GridRenderer.windowCellFM;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF4;
            GridRenderer.neighborWest = GridRenderer.windowCellFX;
            GridRenderer.centreCell = GridRenderer.windowCellFW;
            GridRenderer.neighborEast = GridRenderer.windowCellFV;
            GridRenderer.neighborSouth = GridRenderer.windowCellFL;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellF3;
            GridRenderer.neighborWest = GridRenderer.windowCellFW;
            GridRenderer.centreCell = GridRenderer.windowCellFV;
            GridRenderer.neighborEast = GridRenderer.windowCellFU;
            GridRenderer.neighborSouth = GridRenderer.windowCellFK;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFV;
            GridRenderer.neighborWest = GridRenderer.windowCellFL;
            GridRenderer.centreCell = GridRenderer.windowCellFK;
            GridRenderer.neighborEast = GridRenderer.windowCellFJ;
            GridRenderer.neighborSouth = GridRenderer.windowCellE9;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFW;
            GridRenderer.neighborWest = GridRenderer.windowCellFM;
            GridRenderer.centreCell = GridRenderer.windowCellFL;
            GridRenderer.neighborEast = GridRenderer.windowCellFK;
            GridRenderer.neighborSouth = GridRenderer.windowCellFA;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFL;
            GridRenderer.neighborWest = GridRenderer.windowCellFB;
            GridRenderer.centreCell = GridRenderer.windowCellFA;
            GridRenderer.neighborEast = GridRenderer.windowCellE9;
            GridRenderer.neighborSouth = GridRenderer.windowCellE0;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFK;
            GridRenderer.neighborWest = GridRenderer.windowCellFA;
            GridRenderer.centreCell = GridRenderer.windowCellE9;
            GridRenderer.neighborEast = GridRenderer.windowCellE8;
            GridRenderer.neighborSouth = GridRenderer.windowCellEUnderscore;
            computeCellFromTable();
            ++GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellE9;
            GridRenderer.neighborWest = GridRenderer.windowCellE0;
            GridRenderer.centreCell = GridRenderer.windowCellEUnderscore;
            GridRenderer.neighborEast = GridRenderer.windowCellEZ;
            GridRenderer.neighborSouth = GridRenderer.windowCellEP;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFA;
            GridRenderer.neighborWest = GridRenderer.windowCellE1;
            GridRenderer.centreCell = GridRenderer.windowCellE0;
            GridRenderer.neighborEast = GridRenderer.windowCellEUnderscore;
            GridRenderer.neighborSouth = GridRenderer.windowCellEQ;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFB;
            GridRenderer.neighborWest = GridRenderer.windowCellE2;
            GridRenderer.centreCell = GridRenderer.windowCellE1;
            GridRenderer.neighborEast = GridRenderer.windowCellE0;
            GridRenderer.neighborSouth = GridRenderer.windowCellER;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFC;
            GridRenderer.neighborWest = GridRenderer.windowCellE3;
            GridRenderer.centreCell = GridRenderer.windowCellE2;
            GridRenderer.neighborEast = GridRenderer.windowCellE1;
            GridRenderer.neighborSouth = GridRenderer.windowCellES;
            computeCellFromTable();
            --GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFN;
            GridRenderer.neighborWest = GridRenderer.windowCellFE;
            GridRenderer.centreCell = GridRenderer.windowCellFC;
            GridRenderer.neighborEast = GridRenderer.windowCellFB;
            GridRenderer.neighborSouth = GridRenderer.windowCellE2;
            computeCellFromTable();
            ++GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFM;
            GridRenderer.neighborWest = GridRenderer.windowCellFC;
            GridRenderer.centreCell = GridRenderer.windowCellFB;
            GridRenderer.neighborEast = GridRenderer.windowCellFA;
            GridRenderer.neighborSouth = GridRenderer.windowCellE1;
            computeCellFromTable();
            --GridRenderer.cellY;
            GridRenderer.neighborNorth = GridRenderer.windowCellFX;
            GridRenderer.neighborWest = GridRenderer.windowCellFN;
            GridRenderer.centreCell = GridRenderer.windowCellFM;
            GridRenderer.neighborEast = GridRenderer.windowCellFL;
            GridRenderer.neighborSouth = GridRenderer.windowCellFB;
            computeCellFromTable();
            --GridRenderer.cellX;
            GridRenderer.neighborNorth = GridRenderer.windowCellFY;
            GridRenderer.neighborWest = GridRenderer.windowCellFO;
            GridRenderer.centreCell = GridRenderer.windowCellFN;
            GridRenderer.neighborEast = GridRenderer.windowCellFM;
            GridRenderer.neighborSouth = GridRenderer.windowCellFC;
            computeCellFromTable();
            // The path ends at (x, 4); stepping back to row 3 and on by four columns starts the
            // next block.
            --GridRenderer.cellY;
            GridRenderer.cellX += 4;
        }
        // 8x8 blocks cover the rest, columns 7 to maxX-1 and rows 7 to maxY-1, a whole number of
        // blocks for power-of-two sizes. Rows advance in the outer loop and columns in the inner
        // one.
        GridRenderer.cellY = 7;
        while (GridRenderer.cellY < GridRenderer.maxY) {
            // Preloads columns 6 and 7 for rows y to y+7: the left neighbour column and the first
            // column of the band's first block.
            GridRenderer.windowCellFQ = GridRenderer.cells[6][GridRenderer.cellY];
            GridRenderer.windowCellFG = GridRenderer.cells[6][GridRenderer.cellY + 1];
            GridRenderer.windowCellE5 = GridRenderer.cells[6][GridRenderer.cellY + 2];
            GridRenderer.windowCellEV = GridRenderer.cells[6][GridRenderer.cellY + 3];
            GridRenderer.windowCellEL = GridRenderer.cells[6][GridRenderer.cellY + 4];
            GridRenderer.windowCellEB = GridRenderer.cells[6][GridRenderer.cellY + 5];
            GridRenderer.windowCellD1 = GridRenderer.cells[6][GridRenderer.cellY + 6];
            GridRenderer.windowCellDS = GridRenderer.cells[6][GridRenderer.cellY + 7];
            GridRenderer.windowCellFP = GridRenderer.cells[7][GridRenderer.cellY];
            GridRenderer.windowCellFF = GridRenderer.cells[7][GridRenderer.cellY + 1];
            GridRenderer.windowCellE4 = GridRenderer.cells[7][GridRenderer.cellY + 2];
            GridRenderer.windowCellEU = GridRenderer.cells[7][GridRenderer.cellY + 3];
            GridRenderer.windowCellEK = GridRenderer.cells[7][GridRenderer.cellY + 4];
            GridRenderer.windowCellEA = GridRenderer.cells[7][GridRenderer.cellY + 5];
            GridRenderer.windowCellD0 = GridRenderer.cells[7][GridRenderer.cellY + 6];
            GridRenderer.windowCellDR = GridRenderer.cells[7][GridRenderer.cellY + 7];
            GridRenderer.cellX = 7;
            while (GridRenderer.cellX < GridRenderer.maxX) {
                // Carry-over: the previous block's columns x+7 and x+8 become this block's columns
                // x-1 and x, so those columns are not read again.
                GridRenderer.windowCellFZ = GridRenderer.windowCellFQ;
                GridRenderer.windowCellFO = GridRenderer.windowCellFG;
                GridRenderer.windowCellFE = GridRenderer.windowCellE5;
                GridRenderer.windowCellE3 = GridRenderer.windowCellEV;
                GridRenderer.windowCellET = GridRenderer.windowCellEL;
                GridRenderer.windowCellEJ = GridRenderer.windowCellEB;
                GridRenderer.windowCellD9 = GridRenderer.windowCellD1;
                GridRenderer.windowCellDUnderscore = GridRenderer.windowCellDS;
                GridRenderer.windowCellFY = GridRenderer.windowCellFP;
                GridRenderer.windowCellFN = GridRenderer.windowCellFF;
                GridRenderer.windowCellFC = GridRenderer.windowCellE4;
                GridRenderer.windowCellE2 = GridRenderer.windowCellEU;
                GridRenderer.windowCellES = GridRenderer.windowCellEK;
                GridRenderer.windowCellEI = GridRenderer.windowCellEA;
                GridRenderer.windowCellD8 = GridRenderer.windowCellD0;
                GridRenderer.windowCellDZ = GridRenderer.windowCellDR;
                // Row y-1 above the block, columns x to x+7.
                GridRenderer.windowCellF6 = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY - 1];
                GridRenderer.windowCellF5 = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY - 1];
                GridRenderer.windowCellF4 = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY - 1];
                GridRenderer.windowCellF3 = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY - 1];
                GridRenderer.windowCellF2 = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY - 1];
                GridRenderer.windowCellF1 = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY - 1];
                GridRenderer.windowCellF0 = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY - 1];
                GridRenderer.windowCellFUnderscore = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY - 1];
                // Columns x+1 to x+8 of rows y to y+7, eight per row; the last entry of each row
                // becomes the next block's column x.
                GridRenderer.windowCellFX = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY];
                GridRenderer.windowCellFW = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY];
                GridRenderer.windowCellFV = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY];
                GridRenderer.windowCellFU = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY];
                GridRenderer.windowCellFT = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY];
                GridRenderer.windowCellFR = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY];
                GridRenderer.windowCellFQ = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY];
                GridRenderer.windowCellFP = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY];
                GridRenderer.windowCellFM = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 1];
                GridRenderer.windowCellFL = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 1];
                GridRenderer.windowCellFK = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 1];
                GridRenderer.windowCellFJ = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 1];
                GridRenderer.windowCellFI = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 1];
                GridRenderer.windowCellFH = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 1];
                GridRenderer.windowCellFG = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 1];
                GridRenderer.windowCellFF = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 1];
                GridRenderer.windowCellFB = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 2];
                GridRenderer.windowCellFA = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 2];
                GridRenderer.windowCellE9 = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 2];
                GridRenderer.windowCellE8 = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 2];
                GridRenderer.windowCellE7 = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 2];
                GridRenderer.windowCellE6 = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 2];
                GridRenderer.windowCellE5 = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 2];
                GridRenderer.windowCellE4 = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 2];
                GridRenderer.windowCellE1 = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 3];
                GridRenderer.windowCellE0 = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 3];
                GridRenderer.windowCellEUnderscore = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 3];
                GridRenderer.windowCellEZ = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 3];
                GridRenderer.windowCellEY = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 3];
                GridRenderer.windowCellEW = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 3];
                GridRenderer.windowCellEV = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 3];
                GridRenderer.windowCellEU = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 3];
                GridRenderer.windowCellER = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 4];
                GridRenderer.windowCellEQ = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 4];
                GridRenderer.windowCellEP = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 4];
                GridRenderer.windowCellEO = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 4];
                GridRenderer.windowCellEN = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 4];
                GridRenderer.windowCellEM = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 4];
                GridRenderer.windowCellEL = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 4];
                GridRenderer.windowCellEK = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 4];
                GridRenderer.windowCellEH = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 5];
                GridRenderer.windowCellEG = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 5];
                GridRenderer.windowCellEF = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 5];
                GridRenderer.windowCellEE = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 5];
                GridRenderer.windowCellED = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 5];
                GridRenderer.windowCellEC = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 5];
                GridRenderer.windowCellEB = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 5];
                GridRenderer.windowCellEA = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 5];
                GridRenderer.windowCellD7 = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 6];
                GridRenderer.windowCellD6 = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 6];
                GridRenderer.windowCellD5 = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 6];
                GridRenderer.windowCellD4 = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 6];
                GridRenderer.windowCellD3 = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 6];
                GridRenderer.windowCellD2 = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 6];
                GridRenderer.windowCellD1 = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 6];
                GridRenderer.windowCellD0 = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 6];
                GridRenderer.windowCellDY = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 7];
                GridRenderer.windowCellDX = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 7];
                GridRenderer.windowCellDW = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 7];
                GridRenderer.windowCellDV = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 7];
                GridRenderer.windowCellDU = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 7];
                GridRenderer.windowCellDT = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 7];
                GridRenderer.windowCellDS = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 7];
                GridRenderer.windowCellDR = GridRenderer.cells[GridRenderer.cellX + 8][GridRenderer.cellY + 7];
                // Row y+8 below the block, columns x to x+7.
                GridRenderer.windowCellDQ = GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY + 8];
                GridRenderer.windowCellDP = GridRenderer.cells[GridRenderer.cellX + 1][GridRenderer.cellY + 8];
                GridRenderer.windowCellDO = GridRenderer.cells[GridRenderer.cellX + 2][GridRenderer.cellY + 8];
                GridRenderer.windowCellDN = GridRenderer.cells[GridRenderer.cellX + 3][GridRenderer.cellY + 8];
                GridRenderer.windowCellDM = GridRenderer.cells[GridRenderer.cellX + 4][GridRenderer.cellY + 8];
                GridRenderer.windowCellDL = GridRenderer.cells[GridRenderer.cellX + 5][GridRenderer.cellY + 8];
                GridRenderer.windowCellDK = GridRenderer.cells[GridRenderer.cellX + 6][GridRenderer.cellY + 8];
                GridRenderer.windowCellDJ = GridRenderer.cells[GridRenderer.cellX + 7][GridRenderer.cellY + 8];
                // Serpentine path: row y left to right, rows y+1 to y+6 alternately right to left
                // and left to right over columns x+1 to x+7, row y+7 right to left back to column
                // x, then up column x from y+6 to y+1. The 64 calls cover the block once.
                GridRenderer.neighborNorth = GridRenderer.windowCellF6;
                GridRenderer.neighborWest = GridRenderer.windowCellFZ;
                GridRenderer.centreCell = GridRenderer.windowCellFY;
                GridRenderer.neighborEast = GridRenderer.windowCellFX;
                GridRenderer.neighborSouth = GridRenderer.windowCellFN;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF5;
                GridRenderer.neighborWest = GridRenderer.windowCellFY;
                GridRenderer.centreCell = GridRenderer.windowCellFX;
                GridRenderer.neighborEast = GridRenderer.windowCellFW;
                GridRenderer.neighborSouth = GridRenderer.windowCellFM;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF4;
                GridRenderer.neighborWest = GridRenderer.windowCellFX;
                GridRenderer.centreCell = GridRenderer.windowCellFW;
                GridRenderer.neighborEast = GridRenderer.windowCellFV;
                GridRenderer.neighborSouth = GridRenderer.windowCellFL;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF3;
                GridRenderer.neighborWest = GridRenderer.windowCellFW;
                GridRenderer.centreCell = GridRenderer.windowCellFV;
                GridRenderer.neighborEast = GridRenderer.windowCellFU;
                GridRenderer.neighborSouth = GridRenderer.windowCellFK;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF2;
                GridRenderer.neighborWest = GridRenderer.windowCellFV;
                GridRenderer.centreCell = GridRenderer.windowCellFU;
                GridRenderer.neighborEast = GridRenderer.windowCellFT;
                GridRenderer.neighborSouth = GridRenderer.windowCellFJ;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF1;
                GridRenderer.neighborWest = GridRenderer.windowCellFU;
                GridRenderer.centreCell = GridRenderer.windowCellFT;
                GridRenderer.neighborEast = GridRenderer.windowCellFR;
                GridRenderer.neighborSouth = GridRenderer.windowCellFI;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellF0;
                GridRenderer.neighborWest = GridRenderer.windowCellFT;
                GridRenderer.centreCell = GridRenderer.windowCellFR;
                GridRenderer.neighborEast = GridRenderer.windowCellFQ;
                GridRenderer.neighborSouth = GridRenderer.windowCellFH;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFUnderscore;
                GridRenderer.neighborWest = GridRenderer.windowCellFR;
                GridRenderer.centreCell = GridRenderer.windowCellFQ;
                GridRenderer.neighborEast = GridRenderer.windowCellFP;
                GridRenderer.neighborSouth = GridRenderer.windowCellFG;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellFQ;
                GridRenderer.neighborWest = GridRenderer.windowCellFH;
                GridRenderer.centreCell = GridRenderer.windowCellFG;
                GridRenderer.neighborEast = GridRenderer.windowCellFF;
                GridRenderer.neighborSouth = GridRenderer.windowCellE5;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFR;
                GridRenderer.neighborWest = GridRenderer.windowCellFI;
                GridRenderer.centreCell = GridRenderer.windowCellFH;
                GridRenderer.neighborEast = GridRenderer.windowCellFG;
                GridRenderer.neighborSouth = GridRenderer.windowCellE6;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFT;
                GridRenderer.neighborWest = GridRenderer.windowCellFJ;
                GridRenderer.centreCell = GridRenderer.windowCellFI;
                GridRenderer.neighborEast = GridRenderer.windowCellFH;
                GridRenderer.neighborSouth = GridRenderer.windowCellE7;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFU;
                GridRenderer.neighborWest = GridRenderer.windowCellFK;
                GridRenderer.centreCell = GridRenderer.windowCellFJ;
                GridRenderer.neighborEast = GridRenderer.windowCellFI;
                GridRenderer.neighborSouth = GridRenderer.windowCellE8;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFV;
                GridRenderer.neighborWest = GridRenderer.windowCellFL;
                GridRenderer.centreCell = GridRenderer.windowCellFK;
                GridRenderer.neighborEast = GridRenderer.windowCellFJ;
                GridRenderer.neighborSouth = GridRenderer.windowCellE9;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFW;
                GridRenderer.neighborWest = GridRenderer.windowCellFM;
                GridRenderer.centreCell = GridRenderer.windowCellFL;
                GridRenderer.neighborEast = GridRenderer.windowCellFK;
                GridRenderer.neighborSouth = GridRenderer.windowCellFA;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFX;
                GridRenderer.neighborWest = GridRenderer.windowCellFN;
                GridRenderer.centreCell = GridRenderer.windowCellFM;
                GridRenderer.neighborEast = GridRenderer.windowCellFL;
                GridRenderer.neighborSouth = GridRenderer.windowCellFB;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellFM;
                GridRenderer.neighborWest = GridRenderer.windowCellFC;
                GridRenderer.centreCell = GridRenderer.windowCellFB;
                GridRenderer.neighborEast = GridRenderer.windowCellFA;
                GridRenderer.neighborSouth = GridRenderer.windowCellE1;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFL;
                GridRenderer.neighborWest = GridRenderer.windowCellFB;
                GridRenderer.centreCell = GridRenderer.windowCellFA;
                GridRenderer.neighborEast = GridRenderer.windowCellE9;
                GridRenderer.neighborSouth = GridRenderer.windowCellE0;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFK;
                GridRenderer.neighborWest = GridRenderer.windowCellFA;
                GridRenderer.centreCell = GridRenderer.windowCellE9;
                GridRenderer.neighborEast = GridRenderer.windowCellE8;
                GridRenderer.neighborSouth = GridRenderer.windowCellEUnderscore;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFJ;
                GridRenderer.neighborWest = GridRenderer.windowCellE9;
                GridRenderer.centreCell = GridRenderer.windowCellE8;
                GridRenderer.neighborEast = GridRenderer.windowCellE7;
                GridRenderer.neighborSouth = GridRenderer.windowCellEZ;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFI;
                GridRenderer.neighborWest = GridRenderer.windowCellE8;
                GridRenderer.centreCell = GridRenderer.windowCellE7;
                GridRenderer.neighborEast = GridRenderer.windowCellE6;
                GridRenderer.neighborSouth = GridRenderer.windowCellEY;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFH;
                GridRenderer.neighborWest = GridRenderer.windowCellE7;
                GridRenderer.centreCell = GridRenderer.windowCellE6;
                GridRenderer.neighborEast = GridRenderer.windowCellE5;
                GridRenderer.neighborSouth = GridRenderer.windowCellEW;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFG;
                GridRenderer.neighborWest = GridRenderer.windowCellE6;
                GridRenderer.centreCell = GridRenderer.windowCellE5;
                GridRenderer.neighborEast = GridRenderer.windowCellE4;
                GridRenderer.neighborSouth = GridRenderer.windowCellEV;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellE5;
                GridRenderer.neighborWest = GridRenderer.windowCellEW;
                GridRenderer.centreCell = GridRenderer.windowCellEV;
                GridRenderer.neighborEast = GridRenderer.windowCellEU;
                GridRenderer.neighborSouth = GridRenderer.windowCellEL;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellE6;
                GridRenderer.neighborWest = GridRenderer.windowCellEY;
                GridRenderer.centreCell = GridRenderer.windowCellEW;
                GridRenderer.neighborEast = GridRenderer.windowCellEV;
                GridRenderer.neighborSouth = GridRenderer.windowCellEM;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellE7;
                GridRenderer.neighborWest = GridRenderer.windowCellEZ;
                GridRenderer.centreCell = GridRenderer.windowCellEY;
                GridRenderer.neighborEast = GridRenderer.windowCellEW;
                GridRenderer.neighborSouth = GridRenderer.windowCellEN;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellE8;
                GridRenderer.neighborWest = GridRenderer.windowCellEUnderscore;
                GridRenderer.centreCell = GridRenderer.windowCellEZ;
                GridRenderer.neighborEast = GridRenderer.windowCellEY;
                GridRenderer.neighborSouth = GridRenderer.windowCellEO;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellE9;
                GridRenderer.neighborWest = GridRenderer.windowCellE0;
                GridRenderer.centreCell = GridRenderer.windowCellEUnderscore;
                GridRenderer.neighborEast = GridRenderer.windowCellEZ;
                GridRenderer.neighborSouth = GridRenderer.windowCellEP;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFA;
                GridRenderer.neighborWest = GridRenderer.windowCellE1;
                GridRenderer.centreCell = GridRenderer.windowCellE0;
                GridRenderer.neighborEast = GridRenderer.windowCellEUnderscore;
                GridRenderer.neighborSouth = GridRenderer.windowCellEQ;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellFB;
                GridRenderer.neighborWest = GridRenderer.windowCellE2;
                GridRenderer.centreCell = GridRenderer.windowCellE1;
                GridRenderer.neighborEast = GridRenderer.windowCellE0;
                GridRenderer.neighborSouth = GridRenderer.windowCellER;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellE1;
                GridRenderer.neighborWest = GridRenderer.windowCellES;
                GridRenderer.centreCell = GridRenderer.windowCellER;
                GridRenderer.neighborEast = GridRenderer.windowCellEQ;
                GridRenderer.neighborSouth = GridRenderer.windowCellEH;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellE0;
                GridRenderer.neighborWest = GridRenderer.windowCellER;
                GridRenderer.centreCell = GridRenderer.windowCellEQ;
                GridRenderer.neighborEast = GridRenderer.windowCellEP;
                GridRenderer.neighborSouth = GridRenderer.windowCellEG;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEUnderscore;
                GridRenderer.neighborWest = GridRenderer.windowCellEQ;
                GridRenderer.centreCell = GridRenderer.windowCellEP;
                GridRenderer.neighborEast = GridRenderer.windowCellEO;
                GridRenderer.neighborSouth = GridRenderer.windowCellEF;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEZ;
                GridRenderer.neighborWest = GridRenderer.windowCellEP;
                GridRenderer.centreCell = GridRenderer.windowCellEO;
                GridRenderer.neighborEast = GridRenderer.windowCellEN;
                GridRenderer.neighborSouth = GridRenderer.windowCellEE;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEY;
                GridRenderer.neighborWest = GridRenderer.windowCellEO;
                GridRenderer.centreCell = GridRenderer.windowCellEN;
                GridRenderer.neighborEast = GridRenderer.windowCellEM;
                GridRenderer.neighborSouth = GridRenderer.windowCellED;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEW;
                GridRenderer.neighborWest = GridRenderer.windowCellEN;
                GridRenderer.centreCell = GridRenderer.windowCellEM;
                GridRenderer.neighborEast = GridRenderer.windowCellEL;
                GridRenderer.neighborSouth = GridRenderer.windowCellEC;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEV;
                GridRenderer.neighborWest = GridRenderer.windowCellEM;
                GridRenderer.centreCell = GridRenderer.windowCellEL;
                GridRenderer.neighborEast = GridRenderer.windowCellEK;
                GridRenderer.neighborSouth = GridRenderer.windowCellEB;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellEL;
                GridRenderer.neighborWest = GridRenderer.windowCellEC;
                GridRenderer.centreCell = GridRenderer.windowCellEB;
                GridRenderer.neighborEast = GridRenderer.windowCellEA;
                GridRenderer.neighborSouth = GridRenderer.windowCellD1;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEM;
                GridRenderer.neighborWest = GridRenderer.windowCellED;
                GridRenderer.centreCell = GridRenderer.windowCellEC;
                GridRenderer.neighborEast = GridRenderer.windowCellEB;
                GridRenderer.neighborSouth = GridRenderer.windowCellD2;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEN;
                GridRenderer.neighborWest = GridRenderer.windowCellEE;
                GridRenderer.centreCell = GridRenderer.windowCellED;
                GridRenderer.neighborEast = GridRenderer.windowCellEC;
                GridRenderer.neighborSouth = GridRenderer.windowCellD3;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEO;
                GridRenderer.neighborWest = GridRenderer.windowCellEF;
                GridRenderer.centreCell = GridRenderer.windowCellEE;
                GridRenderer.neighborEast = GridRenderer.windowCellED;
                GridRenderer.neighborSouth = GridRenderer.windowCellD4;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEP;
                GridRenderer.neighborWest = GridRenderer.windowCellEG;
                GridRenderer.centreCell = GridRenderer.windowCellEF;
                GridRenderer.neighborEast = GridRenderer.windowCellEE;
                GridRenderer.neighborSouth = GridRenderer.windowCellD5;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEQ;
                GridRenderer.neighborWest = GridRenderer.windowCellEH;
                GridRenderer.centreCell = GridRenderer.windowCellEG;
                GridRenderer.neighborEast = GridRenderer.windowCellEF;
                GridRenderer.neighborSouth = GridRenderer.windowCellD6;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellER;
                GridRenderer.neighborWest = GridRenderer.windowCellEI;
                GridRenderer.centreCell = GridRenderer.windowCellEH;
                GridRenderer.neighborEast = GridRenderer.windowCellEG;
                GridRenderer.neighborSouth = GridRenderer.windowCellD7;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellEH;
                GridRenderer.neighborWest = GridRenderer.windowCellD8;
                GridRenderer.centreCell = GridRenderer.windowCellD7;
                GridRenderer.neighborEast = GridRenderer.windowCellD6;
                GridRenderer.neighborSouth = GridRenderer.windowCellDY;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEG;
                GridRenderer.neighborWest = GridRenderer.windowCellD7;
                GridRenderer.centreCell = GridRenderer.windowCellD6;
                GridRenderer.neighborEast = GridRenderer.windowCellD5;
                GridRenderer.neighborSouth = GridRenderer.windowCellDX;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEF;
                GridRenderer.neighborWest = GridRenderer.windowCellD6;
                GridRenderer.centreCell = GridRenderer.windowCellD5;
                GridRenderer.neighborEast = GridRenderer.windowCellD4;
                GridRenderer.neighborSouth = GridRenderer.windowCellDW;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEE;
                GridRenderer.neighborWest = GridRenderer.windowCellD5;
                GridRenderer.centreCell = GridRenderer.windowCellD4;
                GridRenderer.neighborEast = GridRenderer.windowCellD3;
                GridRenderer.neighborSouth = GridRenderer.windowCellDV;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellED;
                GridRenderer.neighborWest = GridRenderer.windowCellD4;
                GridRenderer.centreCell = GridRenderer.windowCellD3;
                GridRenderer.neighborEast = GridRenderer.windowCellD2;
                GridRenderer.neighborSouth = GridRenderer.windowCellDU;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEC;
                GridRenderer.neighborWest = GridRenderer.windowCellD3;
                GridRenderer.centreCell = GridRenderer.windowCellD2;
                GridRenderer.neighborEast = GridRenderer.windowCellD1;
                GridRenderer.neighborSouth = GridRenderer.windowCellDT;
                computeCellFromTable();
                ++GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellEB;
                GridRenderer.neighborWest = GridRenderer.windowCellD2;
                GridRenderer.centreCell = GridRenderer.windowCellD1;
                GridRenderer.neighborEast = GridRenderer.windowCellD0;
                GridRenderer.neighborSouth = GridRenderer.windowCellDS;
                computeCellFromTable();
                ++GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellD1;
                GridRenderer.neighborWest = GridRenderer.windowCellDT;
                GridRenderer.centreCell = GridRenderer.windowCellDS;
                GridRenderer.neighborEast = GridRenderer.windowCellDR;
                GridRenderer.neighborSouth = GridRenderer.windowCellDJ;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD2;
                GridRenderer.neighborWest = GridRenderer.windowCellDU;
                GridRenderer.centreCell = GridRenderer.windowCellDT;
                GridRenderer.neighborEast = GridRenderer.windowCellDS;
                GridRenderer.neighborSouth = GridRenderer.windowCellDK;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD3;
                GridRenderer.neighborWest = GridRenderer.windowCellDV;
                GridRenderer.centreCell = GridRenderer.windowCellDU;
                GridRenderer.neighborEast = GridRenderer.windowCellDT;
                GridRenderer.neighborSouth = GridRenderer.windowCellDL;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD4;
                GridRenderer.neighborWest = GridRenderer.windowCellDW;
                GridRenderer.centreCell = GridRenderer.windowCellDV;
                GridRenderer.neighborEast = GridRenderer.windowCellDU;
                GridRenderer.neighborSouth = GridRenderer.windowCellDM;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD5;
                GridRenderer.neighborWest = GridRenderer.windowCellDX;
                GridRenderer.centreCell = GridRenderer.windowCellDW;
                GridRenderer.neighborEast = GridRenderer.windowCellDV;
                GridRenderer.neighborSouth = GridRenderer.windowCellDN;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD6;
                GridRenderer.neighborWest = GridRenderer.windowCellDY;
                GridRenderer.centreCell = GridRenderer.windowCellDX;
                GridRenderer.neighborEast = GridRenderer.windowCellDW;
                GridRenderer.neighborSouth = GridRenderer.windowCellDO;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD7;
                GridRenderer.neighborWest = GridRenderer.windowCellDZ;
                GridRenderer.centreCell = GridRenderer.windowCellDY;
                GridRenderer.neighborEast = GridRenderer.windowCellDX;
                GridRenderer.neighborSouth = GridRenderer.windowCellDP;
                computeCellFromTable();
                --GridRenderer.cellX;
                GridRenderer.neighborNorth = GridRenderer.windowCellD8;
                GridRenderer.neighborWest = GridRenderer.windowCellDUnderscore;
                GridRenderer.centreCell = GridRenderer.windowCellDZ;
                GridRenderer.neighborEast = GridRenderer.windowCellDY;
                GridRenderer.neighborSouth = GridRenderer.windowCellDQ;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellEI;
                GridRenderer.neighborWest = GridRenderer.windowCellD9;
                GridRenderer.centreCell = GridRenderer.windowCellD8;
                GridRenderer.neighborEast = GridRenderer.windowCellD7;
                GridRenderer.neighborSouth = GridRenderer.windowCellDZ;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellES;
                GridRenderer.neighborWest = GridRenderer.windowCellEJ;
                GridRenderer.centreCell = GridRenderer.windowCellEI;
                GridRenderer.neighborEast = GridRenderer.windowCellEH;
                GridRenderer.neighborSouth = GridRenderer.windowCellD8;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellE2;
                GridRenderer.neighborWest = GridRenderer.windowCellET;
                GridRenderer.centreCell = GridRenderer.windowCellES;
                GridRenderer.neighborEast = GridRenderer.windowCellER;
                GridRenderer.neighborSouth = GridRenderer.windowCellEI;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellFC;
                GridRenderer.neighborWest = GridRenderer.windowCellE3;
                GridRenderer.centreCell = GridRenderer.windowCellE2;
                GridRenderer.neighborEast = GridRenderer.windowCellE1;
                GridRenderer.neighborSouth = GridRenderer.windowCellES;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellFN;
                GridRenderer.neighborWest = GridRenderer.windowCellFE;
                GridRenderer.centreCell = GridRenderer.windowCellFC;
                GridRenderer.neighborEast = GridRenderer.windowCellFB;
                GridRenderer.neighborSouth = GridRenderer.windowCellE2;
                computeCellFromTable();
                --GridRenderer.cellY;
                GridRenderer.neighborNorth = GridRenderer.windowCellFY;
                GridRenderer.neighborWest = GridRenderer.windowCellFO;
                GridRenderer.centreCell = GridRenderer.windowCellFN;
                GridRenderer.neighborEast = GridRenderer.windowCellFM;
                GridRenderer.neighborSouth = GridRenderer.windowCellFC;
                computeCellFromTable();
                // The climb ended at (x, y+1); this moves back to row y before stepping eight
                // columns.
                --GridRenderer.cellY;
                GridRenderer.cellX += 8;
            }
            // Next band of eight rows; cellX is reset to 7 at the top of the loop.
            GridRenderer.cellY += 8;
        }
        // Noise is added only after every cell has been computed, and lands in prevCells, so flips
        // never feed into this generation's lookups.
        scatterRandomFlips();
    }
    
    /**
     * Clears the quadrant bits of every cell in cells, then requests a full repaint so the next
     * paint redraws from scratch.
     */
    public static void resetMarks() {
        GridRenderer.cellX = GridRenderer.gridWidth;
        while (GridRenderer.cellX-- > 0) {
            GridRenderer.cellY = GridRenderer.gridHeight;
            while (GridRenderer.cellY-- > 0) {
                // ~0xF keeps everything but bits 0-3, so the table row in bits 4-7 and the record
                // in bits 28-31 survive.
                GridRenderer.cells[GridRenderer.cellX][GridRenderer.cellY] &= ~0xF;
            }
        }
        GridRenderer.needsFullRepaint = true;
    }
    
    /**
     * Derives the drawing sizes from a pixel pitch. 8 gives halfPitch 4, inner 7 and quadrant 3; 4
     * gives halfPitch 2, inner 3 and quadrant 2, because the one-pixel gap is dropped below 3
     * pixels; 2 gives inner 2 and quadrant 1. It reads gridWidth and gridHeight, so they must be
     * set first.
     */
    public static void setCellSize(final int cellPitch) {
        GridRenderer.halfPitch = ((GridRenderer.cellPitch = cellPitch) >> 1);
        GridRenderer.cellSizeInner = GridRenderer.cellPitch - 1;
        GridRenderer.cellSizeOuter = GridRenderer.halfPitch - 1;
        if (GridRenderer.cellPitch < 3) {
            GridRenderer.cellSizeInner = GridRenderer.cellPitch;
        }
        if (GridRenderer.halfPitch < 3) {
            ++GridRenderer.cellSizeOuter;
        }
        // With 512 / gridWidth as the pitch, 64 cells give 8 * 64 = 512; widths that do not divide
        // 512, such as 48 with pitch 10, leave the picture narrower at 480.
        GridRenderer.scaledWidth = GridRenderer.gridWidth * GridRenderer.cellPitch;
        GridRenderer.scaledHeight = GridRenderer.gridHeight * GridRenderer.cellPitch;
    }
    
    /**
     * Sets tile pitch and drawn tile size for a queue mode with the given tiles per side; paint
     * passes scaledWidth and scaledHeight.
     */
    public static void setTileSize(final int width, final int height, final int tiles) {
        // Divides into tiles per side, integer division dropping any remainder. For example, 512 / 32 =
        // 16 with an inner size of 15. 512 / 256 = 2 keeps the full 2 pixels, because tiles under
        // 4 pixels get no gap. If width is below tiles, the tile size is 0 and nothing is drawn.
        GridRenderer.tileWidth = width / tiles;
        // Height is divided separately, so a non-square scaled area gives non-square tiles.
        GridRenderer.tileHeight = height / tiles;
        GridRenderer.tileInnerWidth = GridRenderer.tileWidth - 1;
        GridRenderer.tileInnerHeight = GridRenderer.tileHeight - 1;
        if (GridRenderer.tileInnerWidth < 3) {
            ++GridRenderer.tileInnerWidth;
        }
        if (GridRenderer.tileInnerHeight < 3) {
            ++GridRenderer.tileInnerHeight;
        }
    }
    
    /**
     * Sets the grid size and every measure derived from it, creates zeroed cells and prevCells and
     * requests a full repaint. Sizes must be powers of two of at least 8: stepGrid reads fixed
     * indexes up to 7 and uses maxX and maxY as wrap masks. A width of 0 makes the pitch division
     * throw ArithmeticException.
     */
    public static void allocateGrid(final int gridWidth, final int gridHeight) {
        GridRenderer.gridWidth = gridWidth;
        GridRenderer.gridHeight = gridHeight;
        GridRenderer.maxX = gridWidth - 1;
        GridRenderer.maxY = gridHeight - 1;
        // Needs gridWidth set above; 512 / 64 gives pitch 8, while a width over 512 gives pitch 0,
        // for which every drawn size is 0.
        setCellSize(GridRenderer.maxPixels / gridWidth);
        GridRenderer.cells = new int[gridWidth][gridHeight];
        // prevCells gets the same dimensions because stepGrid writes every index of it.
        GridRenderer.prevCells = new int[gridWidth][gridHeight];
        for (int x = 0; x < GridRenderer.gridWidth; ++x) {
            for (int y = 0; y < GridRenderer.gridHeight; ++y) {
                GridRenderer.cells[x][y] = 0;
                GridRenderer.prevCells[x][y] = 0;
            }
        }
        // Clears the quadrant bits and sets needsFullRepaint, so the next paint redraws the new
        // grid in full.
        resetMarks();
    }
    
    /**
     * Builds the transition rules, turns the noise off, sizes a square grid and builds the
     * palette. Rows 0-7 are written entry by entry and rows 8-15 follow one rule per row computed
     * in the loop; each row maps the four-bit neighbour pattern from computeCellFromTable to a new
     * quadrant nibble.
     */
    public static void initTables(final int side) {
        // Sixteen rows for the 16 values of bits 4-7 and tableWidth columns for the neighbour
        // patterns; Java zero-fills any column past 15.
        GridRenderer.transitionTable = new int[16][GridRenderer.tableWidth];
        // Disables scatterRandomFlips until another value is stored in density.
        GridRenderer.density = -1;
        // Row 0 returns the neighbour pattern as the new nibble except that 6 and 9 swap.
        GridRenderer.transitionTable[0][0] = 0;
        GridRenderer.transitionTable[0][1] = 1;
        GridRenderer.transitionTable[0][2] = 2;
        GridRenderer.transitionTable[0][3] = 3;
        GridRenderer.transitionTable[0][4] = 4;
        GridRenderer.transitionTable[0][5] = 5;
        GridRenderer.transitionTable[0][6] = 9;
        GridRenderer.transitionTable[0][7] = 7;
        GridRenderer.transitionTable[0][8] = 8;
        GridRenderer.transitionTable[0][9] = 6;
        GridRenderer.transitionTable[0][10] = 10;
        GridRenderer.transitionTable[0][11] = 11;
        GridRenderer.transitionTable[0][12] = 12;
        GridRenderer.transitionTable[0][13] = 13;
        GridRenderer.transitionTable[0][14] = 14;
        GridRenderer.transitionTable[0][15] = 15;
        // Row 1 cycles the single-bit patterns 1 to 4 to 8 to 2 to 1, swaps 6 and 9, and keeps
        // every other pattern.
        GridRenderer.transitionTable[1][0] = 0;
        GridRenderer.transitionTable[1][1] = 4;
        GridRenderer.transitionTable[1][2] = 1;
        GridRenderer.transitionTable[1][3] = 3;
        GridRenderer.transitionTable[1][4] = 8;
        GridRenderer.transitionTable[1][5] = 5;
        GridRenderer.transitionTable[1][6] = 9;
        GridRenderer.transitionTable[1][7] = 7;
        GridRenderer.transitionTable[1][8] = 2;
        GridRenderer.transitionTable[1][9] = 6;
        GridRenderer.transitionTable[1][10] = 10;
        GridRenderer.transitionTable[1][11] = 11;
        GridRenderer.transitionTable[1][12] = 12;
        GridRenderer.transitionTable[1][13] = 13;
        GridRenderer.transitionTable[1][14] = 14;
        GridRenderer.transitionTable[1][15] = 15;
        // Row 2 runs the same cycle the other way, 1 to 2 to 8 to 4 to 1, and also swaps 6 and 9.
        GridRenderer.transitionTable[2][0] = 0;
        GridRenderer.transitionTable[2][1] = 2;
        GridRenderer.transitionTable[2][2] = 8;
        GridRenderer.transitionTable[2][3] = 3;
        GridRenderer.transitionTable[2][4] = 1;
        GridRenderer.transitionTable[2][5] = 5;
        GridRenderer.transitionTable[2][6] = 9;
        GridRenderer.transitionTable[2][7] = 7;
        GridRenderer.transitionTable[2][8] = 4;
        GridRenderer.transitionTable[2][9] = 6;
        GridRenderer.transitionTable[2][10] = 10;
        GridRenderer.transitionTable[2][11] = 11;
        GridRenderer.transitionTable[2][12] = 12;
        GridRenderer.transitionTable[2][13] = 13;
        GridRenderer.transitionTable[2][14] = 14;
        GridRenderer.transitionTable[2][15] = 15;
        // Row 3 swaps the two-bit pairs 3 and 12, 5 and 10, 6 and 9, and keeps the rest.
        GridRenderer.transitionTable[3][0] = 0;
        GridRenderer.transitionTable[3][1] = 1;
        GridRenderer.transitionTable[3][2] = 2;
        GridRenderer.transitionTable[3][3] = 12;
        GridRenderer.transitionTable[3][4] = 4;
        GridRenderer.transitionTable[3][5] = 10;
        GridRenderer.transitionTable[3][6] = 9;
        GridRenderer.transitionTable[3][7] = 7;
        GridRenderer.transitionTable[3][8] = 8;
        GridRenderer.transitionTable[3][9] = 6;
        GridRenderer.transitionTable[3][10] = 5;
        GridRenderer.transitionTable[3][11] = 11;
        GridRenderer.transitionTable[3][12] = 3;
        GridRenderer.transitionTable[3][13] = 13;
        GridRenderer.transitionTable[3][14] = 14;
        GridRenderer.transitionTable[3][15] = 15;
        // Like rows 0-3, row 4 is a permutation of 0-15 that maps 0 to 0 and 15 to 15; pattern 12
        // maps to 4 and 4 to 13.
        GridRenderer.transitionTable[4][0] = 0;
        GridRenderer.transitionTable[4][1] = 7;
        GridRenderer.transitionTable[4][2] = 11;
        GridRenderer.transitionTable[4][3] = 8;
        GridRenderer.transitionTable[4][4] = 13;
        GridRenderer.transitionTable[4][5] = 9;
        GridRenderer.transitionTable[4][6] = 2;
        GridRenderer.transitionTable[4][7] = 3;
        GridRenderer.transitionTable[4][8] = 14;
        GridRenderer.transitionTable[4][9] = 6;
        GridRenderer.transitionTable[4][10] = 1;
        GridRenderer.transitionTable[4][11] = 10;
        GridRenderer.transitionTable[4][12] = 4;
        GridRenderer.transitionTable[4][13] = 12;
        GridRenderer.transitionTable[4][14] = 5;
        GridRenderer.transitionTable[4][15] = 15;
        // Row 5 is another permutation fixing 0 and 15; pattern 1 maps to 3 and 2 to 14.
        GridRenderer.transitionTable[5][0] = 0;
        GridRenderer.transitionTable[5][1] = 3;
        GridRenderer.transitionTable[5][2] = 14;
        GridRenderer.transitionTable[5][3] = 5;
        GridRenderer.transitionTable[5][4] = 11;
        GridRenderer.transitionTable[5][5] = 4;
        GridRenderer.transitionTable[5][6] = 10;
        GridRenderer.transitionTable[5][7] = 2;
        GridRenderer.transitionTable[5][8] = 7;
        GridRenderer.transitionTable[5][9] = 13;
        GridRenderer.transitionTable[5][10] = 1;
        GridRenderer.transitionTable[5][11] = 6;
        GridRenderer.transitionTable[5][12] = 8;
        GridRenderer.transitionTable[5][13] = 12;
        GridRenderer.transitionTable[5][14] = 9;
        GridRenderer.transitionTable[5][15] = 15;
        // Row 6 is another permutation fixing 0 and 15 that keeps the single-bit patterns and
        // moves multi-bit ones: 3 to 10, 5 to 3, 6 to 14.
        GridRenderer.transitionTable[6][0] = 0;
        GridRenderer.transitionTable[6][1] = 1;
        GridRenderer.transitionTable[6][2] = 2;
        GridRenderer.transitionTable[6][3] = 10;
        GridRenderer.transitionTable[6][4] = 4;
        GridRenderer.transitionTable[6][5] = 3;
        GridRenderer.transitionTable[6][6] = 14;
        GridRenderer.transitionTable[6][7] = 7;
        GridRenderer.transitionTable[6][8] = 8;
        GridRenderer.transitionTable[6][9] = 11;
        GridRenderer.transitionTable[6][10] = 12;
        GridRenderer.transitionTable[6][11] = 6;
        GridRenderer.transitionTable[6][12] = 5;
        GridRenderer.transitionTable[6][13] = 13;
        GridRenderer.transitionTable[6][14] = 9;
        GridRenderer.transitionTable[6][15] = 15;
        // Row 7 reverses the order of the four bits: 1 to 8, 3 to 12, 11 to 13, while 0, 6, 9 and
        // 15 map to themselves.
        GridRenderer.transitionTable[7][0] = 0;
        GridRenderer.transitionTable[7][1] = 8;
        GridRenderer.transitionTable[7][2] = 4;
        GridRenderer.transitionTable[7][3] = 12;
        GridRenderer.transitionTable[7][4] = 2;
        GridRenderer.transitionTable[7][5] = 10;
        GridRenderer.transitionTable[7][6] = 6;
        GridRenderer.transitionTable[7][7] = 14;
        GridRenderer.transitionTable[7][8] = 1;
        GridRenderer.transitionTable[7][9] = 9;
        GridRenderer.transitionTable[7][10] = 5;
        GridRenderer.transitionTable[7][11] = 13;
        GridRenderer.transitionTable[7][12] = 3;
        GridRenderer.transitionTable[7][13] = 11;
        GridRenderer.transitionTable[7][14] = 7;
        GridRenderer.transitionTable[7][15] = 15;
        // Rows 8-15 are rules rather than permutations. In the pattern, bit 3 comes from the north
        // neighbour, bit 1 from the west, bit 2 from the east and bit 0 from the south.
        for (int i = 0; i < 16; ++i) {
            // Row 12: south's bit 0 chooses 3 or 11 and east's bit 2 passes through; pattern 5
            // gives 11 | 4 = 15 and pattern 0 gives 3.
            GridRenderer.transitionTable[12][i] = (((i & 0x1) == 0x0) ? 3 : 11) | (i & 0x4);
            // Row 13: north's bit 3 chooses 12 or 13 and west's bit 1 passes through; pattern 10
            // gives 13 | 2 = 15.
            GridRenderer.transitionTable[13][i] = (((i & 0x8) == 0x0) ? 12 : 13) | (i & 0x2);
            // Row 14: east's bit 2 chooses 5 or 7 and north's bit 3 passes through; pattern 12
            // gives 7 | 8 = 15.
            GridRenderer.transitionTable[14][i] = (((i & 0x4) == 0x0) ? 5 : 7) | (i & 0x8);
            // Row 15: west's bit 1 chooses 10 or 14 and south's bit 0 passes through; pattern 3
            // gives 14 | 1 = 15.
            GridRenderer.transitionTable[15][i] = (((i & 0x2) == 0x0) ? 10 : 14) | (i & 0x1);
            // Rows 8-11 each test one neighbour bit and always give at least three bits set: row
            // 11 tests east's bit 2 for 7 or 15, and row 10 north's bit 3 for 13 or 15.
            GridRenderer.transitionTable[11][i] = (((i & 0x4) == 0x0) ? 7 : 15);
            GridRenderer.transitionTable[10][i] = (((i & 0x8) == 0x0) ? 13 : 15);
            // Row 9 tests south's bit 0 for 11 or 15, and row 8 west's bit 1 for 14 or 15.
            GridRenderer.transitionTable[9][i] = (((i & 0x1) == 0x0) ? 11 : 15);
            GridRenderer.transitionTable[8][i] = (((i & 0x2) == 0x0) ? 14 : 15);
        }
        // Square grid of the given side, which must meet the size rules noted in allocateGrid.
        allocateGrid(side, side);
        // 512 entries, so every 9-bit index up to 511 is valid.
        GridRenderer.palette = new Color[512];
        // Index 0 is dark grey instead of the black the formula would give, so it stands apart
        // from the black of the full-repaint clear.
        GridRenderer.palette[0] = new Color(64, 64, 64);
        for (int j = 1; j < 512; ++j) {
            // Three bits per channel, each scaled to 0-224: bits 0-2 red, bits 3-5 green, bits 6-8
            // blue. Index 35 gives (96, 128, 0) and 511 gives (224, 224, 224).
            GridRenderer.palette[j] = new Color((j & 0x7) * 32, (j & 0x38) * 4, (j & 0x1C0) / 2);
        }
    }
}
