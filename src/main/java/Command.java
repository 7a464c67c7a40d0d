public class Command {

    public Command(int i, int j, int k)
    {
        action = i;
        x = j;
        y = k;
    }
    public int action;
    public int x;
    public int y;
}
