import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.function.BooleanSupplier;

/** Opens the program's window as main does, once per test JVM, and waits on the worker. */
final class TestWindow {

    static Frame open() {
        if (Frame.getFrames().length == 0) {
            AutoRandom.main(new String[0]);
        }
        return Frame.getFrames()[0];
    }

    /** Picks a list entry as the user does: the Choice's ItemEvent into AutoRandom.itemStateChanged. */
    static void choose(ChoiceList list, String name) {
        ((AutoRandom) AutoRandom.canvas.getParent()).itemStateChanged(
                new ItemEvent(list.choice, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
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
