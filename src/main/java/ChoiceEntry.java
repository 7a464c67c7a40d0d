public class ChoiceEntry {

    public ChoiceEntry(int i, String s)
    {
        code = i;
        name = s;
    }
    public int code;
    public String name;
}
