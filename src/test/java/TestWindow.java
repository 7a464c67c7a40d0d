import java.awt.Frame;
import java.util.function.BooleanSupplier;

/** Opens the program's window as main does, once per test JVM, and waits on the worker. */
final class TestWindow {

    static Frame open() {
        if (Frame.getFrames().length == 0) {
            AutoRandom.main(new String[0]);
        }
        return Frame.getFrames()[0];
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }
}
