/*
 * Gives an image button pressed feedback and restores its normal look on release or cancel. The
 * constructor registers the button as its own touch listener, which is what lets onTouch cast the
 * view it receives to TouchableImageButton.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class TouchableImageButton extends ImageButton implements View.OnTouchListener {

    public int id;

    public TouchableImageButton(Context context, AttributeSet attrs){
        super(Globals.mainActivity, attrs);
        setOnTouchListener(this);
    }

    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // With this tag key set to a resource id, pressing shows the inverse image mapped
                // in imgInverseIdReferences; ACTION_UP or ACTION_CANCEL puts the tagged image back.
                Object imgId = view.getTag(Globals.toggleableImgResource);

                // Without the tag, the drawable is tinted if there is one; otherwise the
                // background is tinted.
                if(imgId != null){
                    ((TouchableImageButton) view).setImageResource(Globals.imgInverseIdReferences.get(((Integer) imgId).intValue()));
                }else{
                    if (((TouchableImageButton) view).getDrawable() != null){
                        ((TouchableImageButton) view).getDrawable().setColorFilter(0xe08c8c8c, PorterDuff.Mode.MULTIPLY);
                    }else{
                        view.getBackground().setColorFilter(0xe08c8c8c, PorterDuff.Mode.MULTIPLY);
                    }

                    // Invalidation is posted to the UI thread so the tint is redrawn.
                    Globals.mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            view.invalidate();
                        }
                    });
                }

                break;

            // Only CANCEL and UP restore the look; MOVE events keep the pressed look while the
            // finger slides.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                imgId = view.getTag(Globals.toggleableImgResource);

                if(imgId != null){
                    ((TouchableImageButton) view).setImageResource((Integer) imgId);
                }else{
                    if (((TouchableImageButton) view).getDrawable() != null){
                        ((TouchableImageButton) view).getDrawable().clearColorFilter();
                    }else{
                        view.getBackground().clearColorFilter();
                    }

                    Globals.mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            view.invalidate();
                        }
                    });
                }
                break;
        }

        // Returning false lets the button's own click handling still see the event.
        return false;
    }



}
