/*
 * Shows the reasons screen and turns link text into clickable links. After the base onCreate has
 * set the layout, it walks the children of the next_step_content container. Each TextView found
 * there is passed to LayoutRenderHelper.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.util.LayoutRenderHelper;
import nz.ac.alrirex.isdb.openday.R;

/**
 * Display reasons why the user should choose the university.
 */
public class WhyActivity extends ApiClientActivity {
	
	// ############################ Lifecycle methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    LayoutRenderHelper renderer = new LayoutRenderHelper(this);
	    LinearLayout linearLayout = (LinearLayout)findViewById(R.id.next_step_content);
	    
	    // Only direct children are visited, so a TextView nested inside another group is not
	    // rendered.
	    for (int i = 0; i < linearLayout.getChildCount(); ++i) {
	    	View child = linearLayout.getChildAt(i);
	    	if (child instanceof TextView) {
	    		renderer.renderClickableLinks((TextView)child);
	    	}
	    }
	}

	// ############################ Superclass methods
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_why;
	}
}
