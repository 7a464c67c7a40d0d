/**
 * Holds an action number and an x and y coordinate in public, mutable fields, all three set by the
 * constructor.
 */
public class Command {

    public Command(int action, int x, int y)
    {
        this.action = action;
        this.x = x;
        this.y = y;
    }
    public int action;
    public int x;
    public int y;
}
