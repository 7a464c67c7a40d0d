/*
 * Ends the whole process when the window closes; iconify and deiconify events do nothing, and the
 * frame passed in is not kept.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitWindowListener extends WindowAdapter
{

    public ExitWindowListener(AppletFrame appletframe)
    {
    }

    public final void windowIconified(WindowEvent windowevent)
    {
    }

    public final void windowDeiconified(WindowEvent windowevent)
    {
    }

    public final void windowClosing(WindowEvent windowevent)
    {
        System.exit(0);
    }
}
