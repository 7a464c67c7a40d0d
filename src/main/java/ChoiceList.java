/*
 * Pairs an AWT Choice drop-down with a parallel Vector of ChoiceEntry records, so each shown name
 * carries an integer code. addOption appends to both together, keeping the two in the same order.
 * Each lookup scans the entries in insertion order and returns the first match, or "" and -99 when
 * none matches.
 */
import java.awt.Choice;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class ChoiceList {

    public ChoiceList(ItemListener itemlistener)
    {
        choice = new Choice();
        // Selections go straight to the caller's listener; this class only answers name and code
        // lookups.
        choice.addItemListener(itemlistener);
        entries = new Vector();
    }

    public final String getNameByCode(int code)
    {
        ChoiceEntry entry;
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();)
        {
            if((entry = (ChoiceEntry)enumeration.nextElement()).code == code)
                return entry.name;
        }

        return "";
    }

    public final int getCodeByName(String name)
    {
        ChoiceEntry entry;
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();)
        {
            if((entry = (ChoiceEntry)enumeration.nextElement()).name == name)
                return entry.code;
        }

        return -99;
    }

    public final void addOption(String name, int code)
    {
        choice.addItem(name);
        entries.addElement(new ChoiceEntry(code, name));
    }

    public Choice choice;
    public Vector entries;
}
