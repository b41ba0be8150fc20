/*
 * Compound view that inflates the pdf_view layout into itself. Whichever constructor runs, it
 * loads the bundled asset Study.pdf into its PDF viewer with each page fitted and double-tap zoom
 * enabled.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfCustomView extends LinearLayout implements View.OnClickListener
{
    PDFView pdfView;

    public MainActivity mainActivity;

    public PdfCustomView(Context context)
    {
        super(context);
        postInit();
    }

    public PdfCustomView(Context context, AttributeSet atts)
    {
        super(context, atts);
        postInit();

    }

    public PdfCustomView(Context context, AttributeSet atts, int defStyle)
    {
        super(context, atts, defStyle);
        postInit();
    }

    public void postInit()
    {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        li.inflate(R.layout.pdf_view, this, true);

        pdfView = findViewById(R.id.pdfView);

        // Loading starts during construction, so the asset is read as soon as the view is created,
        // from code or from XML.
        pdfView.fromAsset("Study.pdf")
                .fitEachPage(true)
                .enableDoubletap(true)
                .load();

    }

    @Override
    public void onClick(View view)
    {
        view.getTag();
    }
}
