/*
 * Tests the show list. The generation label must be refreshed only on frames that are shown. After
 * "one frame in four", the label must stay at the last multiple of four reached.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ShowTest {

    @Test
    void showPaintsAndRefreshesTheStatusOnlyOnTheChosenFrames() throws Exception {
        AutoRandom applet = TestWindow.openStopped();
        TestWindow.press(AutoRandom.clearButton);
        AutoRandom.processCommands();
        TestWindow.generation(applet);
        // With every frame shown, the label reads 1 after one generation.
        assertEquals("1", AutoRandom.generationLabel.getText());

        TestWindow.choose(AutoRandom.showChoice, "one frame in four");
        for (int i = 0; i < 6; i++) {
            TestWindow.generation(applet);
        }
        // Six more generations reach 7, and the last shown frame among them is 4.
        assertEquals("4", AutoRandom.generationLabel.getText());
    }
}
