public class Point3 {

    public Point3(int i, int j, int k)
    {
        x = i;
        y = j;
        z = k;
    }
    public int x;
    public int y;
    public int z;
}
