// Stand-in for the holder whose i TaggedDispatcher.j hands to the response.
package F3;

public class c_2 {
    public Object i;
}
