/*
 * Combines an auto-resizing text view and an image view in one inflated layout that acts as a
 * button. Both constructors inflate the same layout into this view through Globals.context and
 * look up the three children. The second constructor also fills them from a string resource and a
 * drawable resource through setup.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class TextImageButton extends RelativeLayout{

    public LinearLayout textContainer;
    public AutoResizeTextView textView;
    public ImageView imageView;

    public TextImageButton(Context context, AttributeSet attrs){
        // Globals.context is used in place of the context passed in.
        super(Globals.context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.imagebutton_with_text, this, true);

        textView =  findViewById(R.id.imgbutton_text);
        imageView =  findViewById(R.id.imgbutton_img);
        textContainer =  findViewById(R.id.text_ll);


    }

    public TextImageButton(Integer textResourceId, Integer imageResourceId){
        super(Globals.context);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.imagebutton_with_text, this, true);

        textView =  findViewById(R.id.imgbutton_text);
        imageView =  findViewById(R.id.imgbutton_img);
        textContainer =  findViewById(R.id.text_ll);

        setup(textResourceId, imageResourceId);
    }

    /**
     * Both ids are unboxed, so neither may be null.
     */
    public void setup(Integer textResource, Integer imageResource){
        textView.setText(getResources().getString(textResource));
        imageView.setImageDrawable(getResources().getDrawable(imageResource));
    }

    /**
     * Replaces only the image and leaves the text set by setup.
     */
    public void setImageResource(Integer id){
        imageView.setImageDrawable(getResources().getDrawable(id));
    }

}
