/*
 * A list row that highlights itself on a firm enough press and tells a TouchableListener about it.
 * The row inflates the default layout or a given one and looks up its title, description, arrow
 * and image children, any of which may be absent. On each press it compares the touch pressure
 * with the strongest press seen by any row. Above the threshold it recolors the texts, swaps
 * tagged images for their inverse ones and calls the listener. Nothing here undoes the highlight
 * on release, so resetRowStyle must be called to restore the row.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

public class TouchableListViewRow extends LinearLayout{


    public TextView title, descr;
    public SmartImageView img;
    public LinearLayout myLayout;
    public ImageView arrow;
    public Object imgId;

    /**
     * This constructor inflates nothing, so all child fields stay null and the touch code skips
     * each of them.
     */
    public TouchableListViewRow(Context context, AttributeSet attrs){
        super(context, attrs);

    }

    private TouchableListener listener;

    public TouchableListViewRow(Integer customRowLayout, final TouchableListener listener){

        super(Globals.mainActivity);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A custom layout may lack some of the ids looked up below; those fields then stay null.
        if(customRowLayout == null)
            inflater.inflate(R.layout.listview_row, this, true);
        else
            inflater.inflate(customRowLayout, this, true);

        this.listener = listener;
        myLayout = findViewById(R.id.listview_container);
        title = this.findViewById(R.id.info_title);
        descr = this.findViewById(R.id.info_description);
        arrow = this.findViewById(R.id.right_arrows);
        img = this.findViewById(R.id.info_img);

    }
    private Float pressure;
    /**
     * Static, so every row shares the highest pressure, and the value only grows.
     */
    private static Float maxPressure;
    private double descisionPressure;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressure = event.getPressure();
                if(maxPressure == null){
                    // The first press sets the maximum to its own pressure, so it highlights
                    // whenever that pressure is above zero.
                    maxPressure = pressure;
                }else if(pressure > maxPressure){
                    maxPressure = pressure;
                }

                // Highlight only presses close to the strongest seen so far
                descisionPressure = maxPressure * 0.8;
                // With a maximum of 0.5 the threshold is 0.4: a press of 0.45 highlights the row
                // and one of 0.3 does not.
                if(pressure > descisionPressure){
                    if(title != null)
                        title.setTextColor(0xe0ffffff);
                    if(descr != null)
                        descr.setTextColor(0xe0ffffff);

                    if(arrow != null){
                        imgId = arrow.getTag();
                        if( imgId != null){
                            arrow.setImageResource(Globals.imgInverseIdReferences.get(((Integer) imgId).intValue()));
                        }
                    }

                    if(img != null){
                        imgId = img.getTag();
                        if( imgId != null){
                            img.setImageResource(Globals.imgInverseIdReferences.get(((Integer) imgId).intValue()));
                        }
                    }

                    Globals.mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            invalidate();
                        }
                    });


                    if(listener != null)
                        listener.touchEventDetected(this);
                }
                break;
        }

        // Returning true takes every touch from the children, so taps reach the row rather than
        // its child views.
        return true;
    }

    /**
     * Sets the fixed default text colors and puts back the tagged normal images; null views and
     * views without a tag are left alone.
     */
    public void resetRowStyle(){
        if(title != null)
            title.setTextColor(0xe0000000);
        if(descr != null)
            descr.setTextColor(0xe08d8d8d);
        if(arrow != null) {
            imgId = arrow.getTag();
            if(imgId != null)
                arrow.setImageResource((Integer) imgId);
        }
        if(img != null) {
            imgId = img.getTag();
            if(imgId != null)
                img.setImageResource((Integer) imgId);
        }
    }

}
