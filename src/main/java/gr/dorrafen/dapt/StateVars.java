package gr.dorrafen.dapt;

/*
 * Static state shared between screens.
 */
public class StateVars{

    // Image to show in full screen.
    public static String imageForFullScreen = null;

    // Info text for the full screen image.
    public static String imageInfoForFullScreen = "";
}
