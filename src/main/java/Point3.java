/**
 * Mutable holder for three integer coordinates, set at construction.
 */
public class Point3 {

    public Point3(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public int x;
    public int y;
    public int z;
}
