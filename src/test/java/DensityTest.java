import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DensityTest {

    @Test
    void bitDensitySetsOrClearsBitsUntilTheGridHoldsThatShare() throws Exception {
        TestWindow.openStopped();
        int bits = GridRenderer.gridWidth * GridRenderer.gridHeight * 4;
        TestWindow.choose(AutoRandom.densityChoice, "25%");
        assertEquals(bits * 256 >> 10, TestWindow.setBits());
        TestWindow.choose(AutoRandom.densityChoice, "75%");
        assertEquals(bits * 758 >> 10, TestWindow.setBits());
    }
}
