import java.awt.Button;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.function.BooleanSupplier;

/** Opens the program's window as main does, once per test JVM, and drives its controls. */
final class TestWindow {

    /**
     * Opens the window and waits, as a user does, until it shows the grid: its first paint sizes
     * the cells and rebuilds the buffer, and the worker then redraws the grid in full.
     */
    static Frame open() throws Exception {
        if (Frame.getFrames().length == 0) {
            AutoRandom.main(new String[0]);
            waitFor(() -> AutoRandom.canvas.lastCellSize != -99);
            EventQueue.invokeAndWait(() -> { });
            waitFor(() -> !GridRenderer.needsFullRepaint);
        }
        return Frame.getFrames()[0];
    }

    /** Opens the window and stops its worker, so that the test runs the generations itself. */
    static AutoRandom openStopped() throws Exception {
        open();
        if (AutoRandom.stopped == 0) {
            AutoRandom.queueCommand(9, 0, 0);
            waitFor(() -> AutoRandom.stopped == 1);
        }
        return (AutoRandom) AutoRandom.canvas.getParent();
    }

    /** Runs one pass of the worker loop on this thread: one generation, the queue, the frame. */
    static void generation(AutoRandom applet) {
        AutoRandom.queueCommand(9, 0, 0);
        applet.run();
    }

    static void choose(ChoiceList list, String name) {
        list.choice.select(name);
        list.choice.dispatchEvent(new ItemEvent(list.choice, ItemEvent.ITEM_STATE_CHANGED,
                list.choice.getSelectedItem(), ItemEvent.SELECTED));
    }

    static void click(Checkbox box) {
        box.setState(!box.getState());
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(),
                box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    static void press(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    /** The set state bits over the whole grid. */
    static int setBits() {
        int count = 0;
        for (int[] column : GridRenderer.cells) {
            for (int cell : column) {
                count += Integer.bitCount(cell & 0xF);
            }
        }
        return count;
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
