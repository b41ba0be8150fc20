/*
 * Gives a standard button pressed feedback by putting a color filter on its background while a
 * finger is down.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class TouchableButton extends Button implements View.OnTouchListener{
    public TouchableButton(Context context, AttributeSet attrs){
        // Built with Globals.mainActivity instead of the context passed in, and registers itself
        // as its own touch listener.
        super(Globals.mainActivity, attrs);
        setOnTouchListener(this);
    }

    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                view.getBackground().setColorFilter(0xe08c8c8c, PorterDuff.Mode.MULTIPLY);
                Globals.mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        view.invalidate();
                    }
                });
                break;

            case MotionEvent.ACTION_UP:
            // Moving the finger clears the filter too, so the darkening shows only until the first
            // move event.
            case MotionEvent.ACTION_MOVE:
                view.getBackground().clearColorFilter();
                Globals.mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        view.invalidate();
                    }
                });
                break;
        }

        // Returning false leaves the event to the button's own handling, so clicks still fire.
        return false;
    }
}
