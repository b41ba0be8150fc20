/*
 * Callback that a TouchableListViewRow invokes with itself when a firm press highlights it.
 */
package gr.dorrafen.dapt;

public interface TouchableListener{
    public void touchEventDetected(TouchableListViewRow me);
}
