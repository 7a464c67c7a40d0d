/*
 * Tests the opened window: its title, its 760-pixel width, the 16 controls, and a canvas and
 * control panel of non-zero size. The worker must then run past 32 generations and write sampled
 * bits. The generation label must grow wide enough to show four or more digits unclipped.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void windowShowsTheControlsAndTheAutomatonSamplesBits() throws Exception {
        Frame frame = TestWindow.open();
        assertEquals("Random", frame.getTitle());
        assertEquals(760, frame.getWidth());
        assertEquals(16, AutoRandom.controlPanel.getComponentCount());
        assertTrue(AutoRandom.canvas.getWidth() > 0 && AutoRandom.controlPanel.getHeight() > 0);

        int start = GridRenderer.generation;
        // Both more than 32 generations and at least one written bit are needed, so sampling has
        // begun.
        TestWindow.waitFor(() -> GridRenderer.generation > start + 32 && AutoRandom.bitBuffer.bitsWritten > 0);
        // the status bar is laid out again as the count grows, so no digit is clipped
        TestWindow.waitFor(() -> AutoRandom.generationLabel.getText().trim().length() >= 4
                && AutoRandom.generationLabel.getWidth() >= AutoRandom.generationLabel.getPreferredSize().width);
    }
}
