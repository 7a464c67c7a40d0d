/*
 * Shows a cell grid by copying an offscreen image to the centre of the canvas and turns mouse
 * input into commands for grid cells, queued on AutoRandom. update works out an even cell size
 * from the canvas and grid sizes; when it changes it clears the screen, passes the size to
 * GridRenderer and rebuilds the offscreen buffer. It then recentres the grid and copies the buffer
 * only on generations that frameInterval allows. The mouse handlers turn pixel positions into
 * cells using the current offsets and GridRenderer.cellPitch.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GameCanvas extends Canvas
    implements MouseListener, MouseMotionListener
{

    public GameCanvas(AutoRandom owner)
    {
        // A negative start value cannot equal a computed cell size, so the first update always
        // sees a change and builds the buffer.
        lastCellSize = -99;
        addMouseMotionListener(this);
        addMouseListener(this);
    }

    public final void mouseMoved(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
        // Pixel to cell: with x=100, offsetX=20 and cellPitch 8, (100-20)/8 gives column 10.
        AutoRandom.queueCommand(3, (mouseevent.getX() - offsetX) / GridRenderer.cellPitch, (mouseevent.getY() - offsetY) / GridRenderer.cellPitch);
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
    }

    public final void mouseDragged(MouseEvent mouseevent)
    {
        AutoRandom.queueCommand(2, (mouseevent.getX() - offsetX) / GridRenderer.cellPitch, (mouseevent.getY() - offsetY) / GridRenderer.cellPitch);
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
        // Press and release both queue command 1, so the drawing flag, set before queueing, is
        // what tells the two apart.
        AutoRandom.drawing = 1;
        AutoRandom.queueCommand(1, (mouseevent.getX() - offsetX) / GridRenderer.cellPitch, (mouseevent.getY() - offsetY) / GridRenderer.cellPitch);
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
        AutoRandom.drawing = 0;
        AutoRandom.queueCommand(1, (mouseevent.getX() - offsetX) / GridRenderer.cellPitch, (mouseevent.getY() - offsetY) / GridRenderer.cellPitch);
    }

    public final void paint(Graphics g)
    {
        update(g);
    }

    public final void update(Graphics g)
    {
        canvasSize = getSize();
        width = canvasSize.width;
        height = canvasSize.height;
        cellWidth = width / GridRenderer.gridWidth;
        // Shifting right then left clears the lowest bit, rounding down to even: 700/100 gives 7,
        // which becomes 6.
        cellWidth = cellWidth >> 1;
        cellWidth = cellWidth << 1;
        cellHeight = height / GridRenderer.gridHeight;
        cellHeight = cellHeight >> 1;
        cellHeight = cellHeight << 1;
        cellSize = cellWidth;
        if(cellHeight < cellWidth)
            cellSize = cellHeight;
        if(cellSize != lastCellSize)
        {
            g.setColor(Color.black);
            // Clears a fixed large area so that nothing of the old, differently sized grid stays
            // on screen.
            g.fillRect(0, 0, 9999, 9999);
            lastCellSize = cellSize;
            GridRenderer.setCellSize(cellSize);
            createBuffer();
        }
        offsetX = width / 2;
        // Centring: a 640-wide canvas with cellPitch 6 and gridWidth 100 gives 320-300, so offsetX
        // is 20.
        offsetX -= GridRenderer.cellPitch * GridRenderer.gridWidth / 2;
        offsetY = height / 2;
        offsetY -= GridRenderer.cellPitch * GridRenderer.gridHeight / 2;
        // With frameInterval 3, only generations 0, 4, 8 and so on are drawn.
        if((GridRenderer.generation & AutoRandom.frameInterval) == 0)
            g.drawImage(offscreenImage, offsetX, offsetY, this);
    }

    public final void createBuffer()
    {
        offscreenImage = createImage(GridRenderer.gridWidth * GridRenderer.cellPitch, GridRenderer.gridHeight * GridRenderer.cellPitch);
        offscreenGraphics = offscreenImage.getGraphics();
        // The new image starts blank, so GridRenderer is told to redraw every cell into it.
        GridRenderer.needsFullRepaint = true;
    }

    public static Image offscreenImage;
    public static Graphics offscreenGraphics;
    public static int offsetX = 4;
    public static int offsetY = 4;
    public Dimension canvasSize;
    public int width;
    public int height;
    public int cellWidth;
    public int cellHeight;
    public int lastCellSize;
    public int cellSize;

}
