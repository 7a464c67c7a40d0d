/**
 * Holds an integer code together with a name in two public, mutable fields, set once by the
 * constructor.
 */
public class ChoiceEntry {

    public ChoiceEntry(int code, String name)
    {
        this.code = code;
        this.name = name;
    }
    public int code;
    public String name;
}
