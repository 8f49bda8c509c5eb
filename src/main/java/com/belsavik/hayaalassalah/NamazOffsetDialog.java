/*
 * Shows a dialog with a seek bar that edits the shared namaz offset held by SharedAppData. The bar
 * starts at the stored value, and each change is written straight back to that shared field and
 * echoed in a text view. There is no separate save step: the OK button only closes the dialog, and
 * by then every move has already been stored.
 */
package com.belsavik.hayaalassalah;

import alerts.data.SharedAppData;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class NamazOffsetDialog extends Dialog implements OnSeekBarChangeListener{

	private SeekBar seekBar;
	private Button okButton;
	private TextView offsetText;
	
	/**
	 * The listener is registered before setProgress, so the initial setProgress call can fire
	 * onProgressChanged. That only writes the stored value back to itself.
	 */
	public NamazOffsetDialog(Context context) {
		super(context,android.R.style.Theme_Dialog);
		setContentView(R.layout.namaz_offset_dialog);
		
		seekBar=(SeekBar)findViewById(R.id.offset_seekBar);
		seekBar.setOnSeekBarChangeListener(this);
		
		okButton=(Button)findViewById(R.id.okButton);
		okButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing is all the button does, because onProgressChanged has already written
				// every value.
				cancel();
				
			}
		});
		
		offsetText=(TextView)findViewById(R.id.offset_text);
		offsetText.setText(""+SharedAppData.getInstance().namazOffset);
		seekBar.setProgress(SharedAppData.getInstance().namazOffset);
		
	}



	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The change is stored at once, whether it came from the user or from code.
		SharedAppData.getInstance().namazOffset=progress;
		offsetText.setText(""+progress);
		
	}



	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}



	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
