import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DensityTest {

    @Test
    void bitDensitySetsOrClearsBitsUntilTheGridHoldsThatShare() throws Exception {
        // chosen while the automaton runs, the share is met between two generations, and a
        // lattice gas keeps its bit count from then on
        TestWindow.open();
        TestWindow.choose(AutoRandom.resolutionChoice, "512x512");
        TestWindow.choose(AutoRandom.typeChoice, "Lattice gas");
        Thread.sleep(500);
        TestWindow.choose(AutoRandom.densityChoice, "75%");
        TestWindow.openStopped();
        int bits = GridRenderer.gridWidth * GridRenderer.gridHeight * 4;
        assertEquals(bits * 768 >> 10, TestWindow.setBits());

        TestWindow.choose(AutoRandom.densityChoice, "25%");
        AutoRandom.processCommands();
        assertEquals(bits * 256 >> 10, TestWindow.setBits());
    }
}
