/*
 * Settings screen that edits live ocean-wallpaper tuning values held in static fields of
 * OceanController and GLWallpaperService. onCreate maps each current value into a 0–100 seek bar
 * position using the min/max ranges below, and only then attaches listeners. Each listener maps
 * progress back linearly, writes it straight into the shared static field and updates its status
 * text. The hue listener instead rebuilds the ocean RGB colour from HSL and calls
 * OceanController.setColor. onPause writes the current values into the SharedPreferences file
 * named by MY_PREFS_NAME.
 */
package com.cyvoria.sunsetocean1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.color.Color2;

import com.cyvoria.sunsetocean1.ocean.controller.OceanController;

public class SettingsActivity extends Activity {
	
	/**
	 * saveToSharedPreferences writes every tuning value under this file name, with keys such as
	 * "hue", "amplitude" and "doubleTap".
	 */
	public static final String MY_PREFS_NAME = "SunsetOceanPrefs";
	
	
    /**
     * Interstitial ads
     	*/

	private final boolean showInterstitial = false;
	/**
	 * Static, so the count lasts across activity instances for the life of the process; onCreate
	 * adds one per creation.
	 */
	private static int visitsCounter = 0;	
	private static int lastVisitInterstitialWasShown = -1;	
	private static final int deltaVisitsBetweenInterstitials = 3;


	private SeekBar
	seekBarFrequency,
	seekBarWavelength,
	seekBarAmplitude,
	seekBarChopiness,
	seekBarWavesDeltaAngle,
	seekBarHue;
	private CheckBox doubleTapCheckBox;
	private TextView
	textViewHueStatus,
	textViewWavesHeightStatus,
	textViewWavelengthStatus,
	textViewFrequencyStatus,
	textViewChoppinessStatus,
	textViewWavesDeltaAngleStatus;

	//sunce
	public final float minSunsPosition = 0.02f;
	public final float maxSunsPosition = 0.10f;
	//ocean
	public final float 
	minOceanHue = 0.5f, maxOceanHue = 0.59f,
	minOceanAmplitude = 0.5f, maxOceanAmplitude = 0.9f,
	minOceanWavelength = 11.f, maxOceanWavelength = 15.f,
	minOceanChopiness = 0.00f, maxOceanChopiness = 0.75f,
	minOceanWavesDeltaAngle = 5.f, maxOceanWavesDeltaAngle = 15.f,
	minOceanWavesFrequency = 1.75f, maxOceanWavesFrequency = 4f;
	

	
	
	/**
	 * The colour is not stored as RGB: it is converted to HSL and the three components go under
	 * "hue", "saturation" and "value", the last holding lightness. Each rgbToHsl call recomputes
	 * from the same RGB, so all three agree.
	 */
	private void saveToSharedPreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
		
		//boja
		editor.putFloat("hue",  Color2.rgbToHsl(OceanController.oceanColor.x, OceanController.oceanColor.y, OceanController.oceanColor.z)[0]);
		editor.putFloat("saturation",  Color2.rgbToHsl(OceanController.oceanColor.x, OceanController.oceanColor.y, OceanController.oceanColor.z)[1]);
		editor.putFloat("value",  Color2.rgbToHsl(OceanController.oceanColor.x, OceanController.oceanColor.y, OceanController.oceanColor.z)[2]);
		
		//ostalo
		editor.putFloat("amplitude",  OceanController.amplitude);
		editor.putFloat("wavelength",  OceanController.wavelength);
		editor.putFloat("wavesFrequency",  OceanController.wavesFrequency);
		
		editor.putBoolean("doubleTap",  GLWallpaperService.doubleTap);
		
		editor.putFloat("chopiness",  OceanController.chopiness);
		editor.putFloat("wavesDeltaAngle",  OceanController.wavesDeltaAngle);
		

		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so onPause does not wait on file I/O.
		editor.apply();
		
	}
	
	/**
	 * Reads the shared static values rather than the seek bars, so the text shows the exact
	 * floats, not the truncated slider positions.
	 */
	private void setStatusValues(){
		float hueBeforeChangeStatus = Color2.rgbToHsl(
				OceanController.oceanColor.x,
				OceanController.oceanColor.y,
				OceanController.oceanColor.z
				)[0];
		textViewHueStatus.setText(String.valueOf(hueBeforeChangeStatus));
		textViewWavesHeightStatus.setText(String.valueOf(OceanController.amplitude));
		textViewWavelengthStatus.setText(String.valueOf(OceanController.wavelength));
		textViewFrequencyStatus.setText(String.valueOf(OceanController.wavesFrequency));
		textViewChoppinessStatus.setText(String.valueOf(OceanController.chopiness));
		textViewWavesDeltaAngleStatus.setText(String.valueOf(OceanController.wavesDeltaAngle));
	}
	

	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);

		//povecaj broj posjeta aktivitiju SettingsActivity
		visitsCounter++;
		
		//attach components
		seekBarHue			=	findViewById(R.id.seekBarHue);
		seekBarAmplitude	=	findViewById(R.id.seekBarAmplitude);
		seekBarWavelength	=	findViewById(R.id.seekBarWavelength);
		seekBarChopiness	=	findViewById(R.id.seekBarChopiness);
		seekBarWavesDeltaAngle = 	findViewById(R.id.seekBarWavesDeltaAngle);
		seekBarFrequency	=	findViewById(R.id.seekBarFrequency);
		doubleTapCheckBox 	=	findViewById(R.id.doubleTapCheckBox);
		//
		textViewHueStatus	=	findViewById(R.id.textViewHueStatus);
		textViewWavesHeightStatus = findViewById(R.id.textViewWavesHeightStatus);
		textViewWavelengthStatus	=	findViewById(R.id.textViewWavelengthStatus);
		textViewFrequencyStatus	=	findViewById(R.id.textViewFrequencyStatus);
		textViewChoppinessStatus =	findViewById(R.id.textViewChoppinessStatus);
        textViewWavesDeltaAngleStatus = findViewById(R.id.textViewWavesDeltaAngleStatus);


		//set colors on seekBar
		float hue0 = Color2.rgbToHsl(
				OceanController.oceanColor.x,
				OceanController.oceanColor.y,
				OceanController.oceanColor.z
		)[0];
		float saturation0 = Color2.rgbToHsl(
				OceanController.oceanColor.x,
				OceanController.oceanColor.y,
				OceanController.oceanColor.z
		)[1];
		float lightness0 = Color2.rgbToHsl(
				OceanController.oceanColor.x,
				OceanController.oceanColor.y,
				OceanController.oceanColor.z
		)[2];

		// Must follow the findViewById calls above, because it writes into those text views.
		setStatusValues();
		setBackgroundColorOfHueSaturationAndValueSeekBars(hue0, saturation0, lightness0);
		

		//seekbar stats	
		seekBarHue.setProgress((int) (((hue0 - minOceanHue) / (maxOceanHue - minOceanHue)) * 100));
		// Progress is (value − min)/(max − min)·100, truncated to int: amplitude 0.71 gives
		// 0.21/0.4·100 = 52.5 → 52. These run before the listeners are attached, so the listeners
		// do not fire here and cannot overwrite the precise value with the rounded one (52 would
		// write back 0.708).
		seekBarAmplitude.setProgress((int) (((OceanController.amplitude - minOceanAmplitude) / (maxOceanAmplitude - minOceanAmplitude)) * 100));
		seekBarWavelength.setProgress((int) (((OceanController.wavelength - minOceanWavelength) / (maxOceanWavelength - minOceanWavelength)) * 100));
		seekBarChopiness.setProgress((int) (((OceanController.chopiness - minOceanChopiness) / (maxOceanChopiness - minOceanChopiness)) * 100));
		seekBarWavesDeltaAngle.setProgress((int) (((OceanController.wavesDeltaAngle - minOceanWavesDeltaAngle) / (maxOceanWavesDeltaAngle - minOceanWavesDeltaAngle)) * 100));
		seekBarFrequency.setProgress((int) (((OceanController.wavesFrequency - minOceanWavesFrequency) / (maxOceanWavesFrequency - minOceanWavesFrequency)) * 100));
        //checkbox double tap
		doubleTapCheckBox.setChecked(GLWallpaperService.doubleTap);
		

		// Only the hue changes with the slider. Saturation is kept from the current colour, and
		// lightness is forced to 0.37 below.
		seekBarHue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		 // Holds the last progress the listener received; each callback overwrites it before use.
		 public int progress = 0;

		 @Override
		 public void onProgressChanged(SeekBar seekBar, 
		 int progressValue, boolean fromUser) {
		 	progress = progressValue;
		 	Color2 rgb;
		 	float hue, saturation, lightness;
		 	
		 	saturation = Color2.rgbToHsl(
		 			OceanController.oceanColor.x,
		 			OceanController.oceanColor.y,
		 			OceanController.oceanColor.z
		 	)[1];
		 	lightness = Color2.rgbToHsl(
		 			OceanController.oceanColor.x,
		 			OceanController.oceanColor.y,
		 			OceanController.oceanColor.z
		 	)[2];
		 	if(lightness > 0.99) lightness = 0.99f;
		 			// the new colour is always built at a fixed lightness
		 			lightness = 0.37f;
		 			// Linear map of progress onto the hue range, e.g. progress 50 → 0.5 + 0.5·0.09
		 			// = 0.545.
		 			hue = minOceanHue + (progress/100.0f) * (maxOceanHue-minOceanHue);

		 			float p, q, r;
		 			// With zero saturation all three channels equal the lightness, giving grey.
		 			if (saturation == 0) p = q = r = lightness; // achromatic
		 			else {
		 				// Standard HSL to RGB bounds. Since lightness is 0.37 < 0.5, upper =
		 				// 0.37·(1 + s); for s = 0.6 that is 0.592, and lower = 0.74 − 0.592 =
		 				// 0.148.
		 				float upper = lightness < 0.5f? lightness * (1 + saturation): lightness + saturation - lightness * saturation;
		 				float lower = 2 * lightness - upper;
		 				// The red, green and blue channels sample the hue offset by +1/3, 0 and
		 				// −1/3 of a turn.
		 				p = Color2.hueToChannel(lower, upper, hue + 1.f/3);
		 				q = Color2.hueToChannel(lower, upper, hue);
		 				r = Color2.hueToChannel(lower, upper, hue - 1.f/3);
		 			}//linear RGB values of them
		 			rgb = new Color2(p,q,r);

		 			
		 			// Writes into the shared colour vector in place; all three components are set
		 			// before setColor is called.
		 			OceanController.oceanColor.x = rgb.red;
		 			OceanController.oceanColor.y = rgb.green;
		 			OceanController.oceanColor.z = rgb.blue;

		 			OceanController.setColor();
		 			// Shows the slider fraction (progress 50 → 0.5), not the hue computed above.
		 			textViewHueStatus.setText(String.valueOf(progress/100.0f));
		 			
		 			setBackgroundColorOfHueSaturationAndValueSeekBars(progress/100.0f, saturation, 1.0f);
		 }
		 @Override
		 public void onStartTrackingTouch(SeekBar seekBar) {
		 }
		 @Override
		 public void onStopTrackingTouch(SeekBar seekBar) {
		 }
		});// listener
		
		// Inverse of the onCreate mapping: progress 25 → 0.25·0.4 + 0.5 = 0.6.
		seekBarAmplitude.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public int progress = 0;
			
			
			@Override
			public void onProgressChanged(SeekBar seekBar, 
										  int progressValue, boolean fromUser) {
				progress = progressValue;
				OceanController.amplitude
				= ((progress / 100.0f) * (maxOceanAmplitude - minOceanAmplitude)) + minOceanAmplitude;

				textViewWavesHeightStatus.setText(String.valueOf(OceanController.amplitude));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});// listener
		
		// Progress 50 → 0.5·4 + 11 = 13.
		seekBarWavelength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, 
										  int progressValue, boolean fromUser) {
				progress = progressValue;
				OceanController.wavelength
				= ((progress / 100.0f) * (maxOceanWavelength - minOceanWavelength)) + minOceanWavelength;

				textViewWavelengthStatus.setText(String.valueOf(OceanController.wavelength));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});// listener
		
		// Progress 100 gives the top of the range, 0.75; progress 0 gives 0.
		seekBarChopiness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, 
					int progressValue, boolean fromUser) {
				progress = progressValue;

				OceanController.chopiness =
						((progress / 100.0f) * (maxOceanChopiness - minOceanChopiness)) + minOceanChopiness;
				textViewChoppinessStatus.setText(String.valueOf(OceanController.chopiness));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});// listener
		
		// Progress 20 → 0.2·10 + 5 = 7.
		seekBarWavesDeltaAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, 
					int progressValue, boolean fromUser) {
				progress = progressValue;

				OceanController.wavesDeltaAngle = ((progress / 100.0f) * (maxOceanWavesDeltaAngle - minOceanWavesDeltaAngle))+minOceanWavesDeltaAngle;
				textViewWavesDeltaAngleStatus.setText(String.valueOf(OceanController.wavesDeltaAngle));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});// listener		
		
		// Progress 40 → 0.4·2.25 + 1.75 = 2.65.
		seekBarFrequency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public int progress = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, 
					int progressValue, boolean fromUser) {
				progress=progressValue;
				OceanController.wavesFrequency=((progress/100.0f)*(maxOceanWavesFrequency-minOceanWavesFrequency))+minOceanWavesFrequency;
				textViewFrequencyStatus.setText(String.valueOf(OceanController.wavesFrequency));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});// listener
		
		// Takes effect at once through the static flag. It is written to preferences only when
		// onPause runs.
		doubleTapCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				GLWallpaperService.doubleTap=buttonView.isChecked();
			}
		});// listener
	}//onCreate
	
	/*
	 * Paints the hue seek bar with a gradient over the ocean hue range.
	 */
	private void setBackgroundColorOfHueSaturationAndValueSeekBars(float hue, float saturation, float lightness){
		//--hue
		final int HUES_COUNT=7;
		// Seven evenly spaced stops form the gradient.
		int hueColors[]=new int[HUES_COUNT];//alpha, red, green, blue color
		// (0.59 − 0.5)/6 = 0.015 per stop.
		float hueStep = (maxOceanHue - minOceanHue)/(HUES_COUNT-1);
		for (int i=0; i<HUES_COUNT;i++){
			// HSV wants degrees, so the stops run from 0.5·360 = 180° to 0.59·360 = 212.4°, at
			// full saturation and value regardless of the arguments.
			hueColors[i] = Color.HSVToColor(new float[] {
					((minOceanHue+hueStep*i)*360.f),		1.f,1.f
			} );
		}
		final GradientDrawable hueBar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hueColors);
		hueBar.setCornerRadius(8.f);
		
		// A freshly created drawable has empty bounds, so the old bounds are kept and applied to
		// the replacement. This lets it draw at once in the same place.
		final Rect bounds = seekBarHue.getProgressDrawable().getBounds();
		seekBarHue.setProgressDrawable(hueBar);
	    seekBarHue.getProgressDrawable().setBounds(bounds);
	    seekBarHue.invalidate();

	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves on every pause, so edits are stored each time the screen leaves the foreground.
		saveToSharedPreferences();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
