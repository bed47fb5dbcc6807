// Stand-in for AndroidAsync TaggedList: a list of strings with a tag a.
package J3;

public class d_2 extends java.util.ArrayList<String> {
    public Object a;
}
