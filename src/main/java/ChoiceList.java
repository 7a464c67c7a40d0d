import java.awt.Choice;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class ChoiceList {

    public ChoiceList(ItemListener itemlistener)
    {
        choice = new Choice();
        choice.addItemListener(itemlistener);
        entries = new Vector();
    }

    public final String getNameByCode(int i)
    {
        ChoiceEntry entry;
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();)
        {
            if((entry = (ChoiceEntry)enumeration.nextElement()).code == i)
                return entry.name;
        }

        return "";
    }

    public final int getCodeByName(String s)
    {
        ChoiceEntry entry;
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();)
        {
            if((entry = (ChoiceEntry)enumeration.nextElement()).name == s)
                return entry.code;
        }

        return -99;
    }

    public final void addOption(String s, int i)
    {
        choice.addItem(s);
        entries.addElement(new ChoiceEntry(i, s));
    }

    public Choice choice;
    public Vector entries;
}
