/*
 * Hosts an applet inside a standalone AWT window whose File menu holds a Quit checkbox item. The
 * constructor adds the applet, sizes and shows the frame, then runs the applet's init and start
 * before validating the layout. Choosing Quit stops the applet and ends the process, and closing
 * the window also exits, through a separate listener.
 */
import java.applet.Applet;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class AppletFrame extends Frame
    implements ItemListener
{

    public AppletFrame(String title, Applet hostedApplet, int width, int height)
    {
        super(title);
        applet = hostedApplet;
        MenuBar menubar = new MenuBar();
        Menu menu = new Menu("File", true);
        menubar.add(menu);
        CheckboxMenuItem quit = new CheckboxMenuItem("Quit");
        quit.addItemListener(this);
        menu.add(quit);
        setMenuBar(menubar);
        add("Center", applet);
        setSize(new Dimension(width, height));
        show();
        applet.init();
        applet.start();
        validate();
        addWindowListener(new ExitWindowListener(this));
    }

    public final void itemStateChanged(ItemEvent itemevent)
    {
        // For a CheckboxMenuItem the event item is its label, so the string compare identifies
        // which menu entry fired.
        String s = (String)itemevent.getItem();
        if(s.equals("Quit"))
        {
            applet.stop();
            applet = null;
            System.exit(0);
        }
    }

    public Applet applet;
}
