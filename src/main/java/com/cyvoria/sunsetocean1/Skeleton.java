/*
 * Full-screen activity that hosts a GLSurfaceView driven by RendererSkeleton. onCreate checks for
 * OpenGL ES 2.0, creates the renderer and installs a touch listener. The listener converts touches
 * to normalized coordinates and queues press, drag and release calls on the GL thread, while
 * passing the raw event to the renderer on the UI thread. Each onResume restarts the renderer and
 * starts a thread that polls FinishActivity every 20 ms. Once that returns true, the thread
 * records the score and messages the handler, which finishes the activity on the main thread.
 * rendererSet guards every renderer call, so an unsupported device just shows a toast.
 */
package com.cyvoria.sunsetocean1;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class Skeleton extends Activity {

	private GLSurfaceView glSurfaceView=null;
	private boolean rendererSet = false;
	private RendererSkeleton renderer=null;
	
	private Thread updateThread;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread creating
	 * the activity. Any message finishes the activity there rather than on the polling thread.
	 */
	public Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			finish();
		}
	};
	/**
	 * Copied from the renderer just before the finish message is sent.
	 */
	private double score;
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Result code 0 is RESULT_CANCELED; only request 1 cancelled this way is logged.
    	if (requestCode == 1 && resultCode == 0) {
    		Log.i(TAG, "Unos otkazan");
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	private View.OnTouchListener onTouchListener;

	@Override
	public void onBackPressed() {
		// Scenes hear of the back press through their EventHub listeners before the activity closes.
		if (rendererSet) renderer.onBackPressed();
		finish();
	}

    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
       if(glSurfaceView==null) glSurfaceView = new GLSurfaceView(this);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	// Check if the system supports OpenGL ES 2.0 (emulators are accepted too).
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs major version into the upper 16 bits, so 0x20000 is 2.0. The
        // fingerprint and model checks also admit emulators.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000
                        || Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.startsWith("unknown")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for x86");

       if (supportsEs2) {
                	//Set the renderer to our demo renderer, defined below.
            if(renderer==null){
            	renderer = new RendererSkeleton(this);
			    	// The client version has to be set before setRenderer, which starts the GL
			    	// thread.
			    	glSurfaceView.setEGLContextClientVersion(2);
                	glSurfaceView.setRenderer(renderer);
                	rendererSet = true;
            }
            onTouchListener = new View.OnTouchListener() {  
            
                		// normalize coordinates
                	
                    public boolean onTouch(View v, MotionEvent event) {    
                    if(event!=null){
                    	// Maps x from [0, width] to [−1, 1] and flips y so the top is +1. With
                    	// width 1080, x = 270 → 0.25·2 − 1 = −0.5; y = 0 → +1.
                    	final float normalizedX = (event.getX() / v.getWidth()) * 2 - 1;
    					final float normalizedY = -(((event.getY() / v.getHeight()) * 2) - 1);
                   if(event.getAction()==MotionEvent.ACTION_UP){
                    	// queueEvent runs the call on the GL thread, not the UI thread.
                    	glSurfaceView.queueEvent(new Runnable() {
                        	public void run() {
                        		renderer.onActionUp();
                        		}
                    	});
                   }
    				if(event.getAction()==MotionEvent.ACTION_DOWN) {
                   		glSurfaceView.queueEvent(new Runnable() {
                           	          // Here we can safely manipulate OpenGL state

                           	public void run() {
                                    // The coordinates were copied into final floats, so the queued
                                    // call does not read the MotionEvent after onTouch returns.
                                    renderer.handleTouchPress(
                                    		normalizedX, normalizedY);}});				
                    }else if(event.getAction()==MotionEvent.ACTION_MOVE) {
                    	glSurfaceView.queueEvent(new Runnable() {
                               
                            	public void run() {
                                   renderer.handleTouchDrag(
                                		   normalizedX, normalizedY);}});
                    }
                   // Unlike the calls above, this runs synchronously on the UI thread with the
                   // original event.
                   renderer.passToInput(event, v);				//pass the event on to the renderer
                   // Consuming the touch makes the view keep delivering the following MOVE and UP
                   // events.
                   return true;
                }
                    		
    				return false;}};		   
        	glSurfaceView.setOnTouchListener(onTouchListener);
            setContentView(glSurfaceView);
        } else {
        	 // This is where you could create an OpenGL ES 1.x compatible
            // renderer if you wanted to support both ES 1.x and ES 2.0.
        		Toast.makeText(this, "This device does not support OpenGL ES 2.0.", 
         					   Toast.LENGTH_LONG).show();
        }
 	  }

    @Override
	public void onPause() {
    	super.onPause();
    	if (rendererSet) {
    		// Pauses the GL render thread; skipped when no renderer was ever attached.
    		glSurfaceView.onPause();
    		Log.i(TAG,"onPause glSurfaceView");
    	}
     }

    @Override
	public void onResume() {
    	super.onResume();
    	if (rendererSet) {
    		/* start a thread that finishes the activity
    		 * once the renderer reports FinishActivity()
    		 */
    		renderer.restart();
    		glSurfaceView.onResume();
    		// A new polling thread is made on each resume.
    		updateThread = new Thread() {
    			public void run() {
    				try {
    					while (true) {
    						if (isInterrupted())
    							break;
    						// 20 ms sleep gives roughly 50 checks a second. An interrupt during
    						// sleep ends the loop through the catch below.
    						Thread.sleep(20);

    						if(renderer!=null && renderer.FinishActivity()){
    							

    							// The score is read before the message is sent, so it is set
    							// before finish runs.
    							score = renderer.getScore();
    							handler.sendEmptyMessage(0);
    							break;
    						}
    						if (renderer == null)
     							break;
    					}//while
    				} catch (InterruptedException e) {
    				}
    			}//run
    		};
    		updateThread.start();
    		Log.i(TAG,"onResume glSurfaceView");
    	}
    }	

	/**
	 * Log tag for the lifecycle and result messages above.
	 */
	private static final String TAG = "com.cyvoria.ima";
    
 }
