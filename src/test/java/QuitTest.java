/*
 * Tests File > Quit. The menu item is fired while a temporary security manager catches the exit
 * call. The test checks that the exit status is zero and that the worker's stopped flag is set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.ItemSelectable;
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.security.Permission;
import org.junit.jupiter.api.Test;

class QuitTest {

    @Test
    @SuppressWarnings("removal")
    void fileQuitStopsTheWorkerAndExitsWithStatusZero() throws Exception {
        // The first item of the first menu is Quit.
        MenuItem quit = TestWindow.open().getMenuBar().getMenu(0).getItem(0);
        int[] status = {-1};
        // Every permission is granted, but an exit records its status and throws, so the test JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            assertThrows(SecurityException.class, () -> quit.dispatchEvent(new ItemEvent((ItemSelectable) quit,
                    ItemEvent.ITEM_STATE_CHANGED, quit.getLabel(), ItemEvent.SELECTED)));
        } finally {
            // Removing the manager in finally also restores normal exits when the assertion fails.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // The worker must be stopped before the exit is attempted.
        assertEquals(1, AutoRandom.stopped);
    }
}
