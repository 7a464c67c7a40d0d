/*
 * Tests the "plot 64" display. With the worker running, the offscreen image is polled until some
 * pixel appears that is neither black nor one of the two greys. waitFor gives up after ten
 * seconds.
 */
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PlotTest {

    @Test
    void plotDisplayDrawsTheSampledBitsAsColouredTiles() throws Exception {
        TestWindow.open();
        TestWindow.choose(AutoRandom.displayChoice, "plot 64");
        // main draws only black and the two greys; the plot tiles take other palette colours
        TestWindow.waitFor(() -> {
            BufferedImage image = (BufferedImage) GameCanvas.offscreenImage;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    int rgb = image.getRGB(x, y) & 0xFFFFFF;
                    if (rgb != 0 && rgb != 0x404040 && rgb != 0xE0E0E0) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
