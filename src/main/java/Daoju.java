/**
 * Holds no state, and its constructor does nothing.
 */
public class Daoju {
    public Daoju(){
    }
}
