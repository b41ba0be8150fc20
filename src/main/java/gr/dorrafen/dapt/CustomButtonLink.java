/*
 * A button that paints its own background, a horizontal three-color gradient filling a shape with
 * a rounded left end and a pointed right end, and then lets the normal button drawing put its text
 * inside that shape. onSizeChanged records the view size, and onDraw builds the path from those
 * stored values every time it draws.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButtonLink extends AppCompatButton {

    public Paint paint;
    LinearGradient linearGradient;
    float width;
    float height;


    public CustomButtonLink(Context context) {
        super(context);
    }
    public CustomButtonLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtonLink(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored so onDraw can size the shape; both are 0 until the first size change.
        width=w;
        height=h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Globals.getColor(R.color.transparent));

        if(paint == null) {
            paint = new Paint();
            paint.setColor(Globals.getColor(R.color.COLOR_MAIN));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
        }

        // cx is half the height, which makes it both the radius of the left end and the length of
        // the point. For a 200 by 40 button the arc spans x 0 to 40, the top edge runs to x 180
        // and the tip sits at (200, 20).
        float cx =  height/2;
        RectF rect = new RectF();
        rect.top = 0 ;
        rect.left =0;
        rect.bottom = height ;
        rect.right = width;

        paint.setColor(Globals.getColor(R.color.transparent));
        canvas.drawRect(rect, paint);

        // rounded left end, arrow-shaped right end
        Path path=new Path();

        path.moveTo(cx, height);
        RectF arcRect = new RectF();
        arcRect.bottom = height;
        arcRect.top = 0;
        arcRect.left = 0;
        arcRect.right = cx*2;
        // Android arc angles run clockwise from the positive x axis, so starting at 90 (the
        // bottom) and sweeping 180 traces the left half of the circle up to the top.
        path.arcTo(arcRect, 90.0f, 180.0f, true);
         path.lineTo( width-cx, 0);
        path.lineTo( width, cx);
        path.lineTo( width-cx, height);

        path.close();

        paint.setColor(Globals.getColor(R.color.COLOR_MAIN));
        linearGradient = new LinearGradient(0, 0, width, 0, new int[] {Globals.getColor(R.color.COLOR_MAIN),Globals.getColor(R.color.COLOR_GRADIENT_MIDDLE),Globals.getColor(R.color.COLOR_GRADIENT_SIDE)}, new float[] {0, 0.5f,1f}, Shader.TileMode.REPEAT);
        paint.setShader(linearGradient);

        canvas.drawPath(path, paint);
        // Clipping after the fill limits super.onDraw, which draws the text, to the same shape.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }



}
