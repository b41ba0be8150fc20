/*
 * Horizontal progress bar whose filled part and percentage label are sized in code from the
 * background bar's measured width. updateWithPercentage stores the value and updates the label at
 * once, but resizes only after the first measure pass has set hasBeenMesured. onMeasure resizes on
 * every pass, using the latest percentage.
 */
package gr.dorrafen.dapt.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gr.dorrafen.dapt.Globals;
import gr.dorrafen.dapt.R;

public class TooltippedProgressBar extends RelativeLayout
{
	/**
	 * This default is what the first measure pass uses if no update came before it.
	 */
	public int percentage = 50;
	public View barBG;
	public View barFG;
	public Boolean hasBeenMesured = false;
	TextView labelTooltip;

	public TooltippedProgressBar(Context context)
	{
		super(context);
		this.postInit();
	}

	public TooltippedProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.postInit();
	}

	public TooltippedProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle); 
		this.postInit();
	}

	public void postInit()
	{
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		inflater.inflate(R.layout.tooltipped_progress_bar, this, true);
		this.labelTooltip = this.findViewById(R.id.label_tooltip);
		this.barBG = this.findViewById(R.id.bar_bg);
		this.barFG = this.findViewById(R.id.bar_fg);
	}
	
	public void updateWithPercentage(int percentage)
	{
		this.percentage = percentage;
		labelTooltip.setText(percentage + "%");
		
		if (hasBeenMesured) {
			updateSizes();
		}
	}
	
	public void updateSizes()
	{
		int w = barBG.getMeasuredWidth();
		// While the background bar has no measured width, this step is skipped and the fill and
		// tooltip keep their current size.
		if (w == 0) { return; }
		
		// For example, 37% of a 300 px background gives Math.round(0.37 × 300) = 111 px of fill.
		int newWidth = Math.round((float)percentage/(float)100*w);
		
		LayoutParams barFGParams = (LayoutParams) barFG.getLayoutParams();
		
		// If the fill has no layout params yet, fallback params are made: 10 dp high with 25 dp
		// side margins.
		if (barFGParams == null) {
			barFGParams = new LayoutParams(newWidth, Globals.dpToPx(10));
			barFGParams.leftMargin = Globals.dpToPx(25);
			barFGParams.rightMargin = Globals.dpToPx(25);
		}
		
		barFGParams.width = newWidth;
		barFG.setLayoutParams(barFGParams);
		
		LayoutParams tooltipParams = (LayoutParams) labelTooltip.getLayoutParams();
		
		if (tooltipParams == null) {
			tooltipParams = new LayoutParams(Globals.dpToPx(40), Globals.dpToPx(30));
		}
		
		// Tooltip follows the end of the filled bar
		tooltipParams.leftMargin = newWidth + Globals.dpToPx(5);
		labelTooltip.setLayoutParams(tooltipParams);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.updateSizes();
		// The flag is set after updateSizes, so it only lets later updateWithPercentage calls
		// resize directly.
		this.hasBeenMesured = true;
	}

}
