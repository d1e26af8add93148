/*
 * Hosts the renderer on a GLSurfaceView with an 8-bit RGBA, 16-bit depth EGL config and an OpenGL
 * ES 2.0 context, and hands down, move and up touches to the renderer on its render thread.
 */
package com.nortara.cubistic;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GLView extends GLSurfaceView {

    private static final String TAG = "myGLView";

    private GLRenderer myGLRenderer;

    @Override
	public void surfaceCreated(SurfaceHolder holder) { 
		super.surfaceCreated(holder); 
	} 
	@Override 
	public void surfaceDestroyed(SurfaceHolder holder) { 
		super.surfaceDestroyed(holder); 
	}
	
    public GLView(MainActivity context, SharedPreferences MyPreferences) {
	super(context);

	this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        myGLRenderer = new GLRenderer(context, MyPreferences);

        // This call must come before setRenderer, because GLSurfaceView rejects it once a renderer
        // is set.
        setEGLContextClientVersion(2);      
        setRenderer(myGLRenderer);
    }


    public void StopAll() {
        super.onPause();
    }

    public void destroy() {
        myGLRenderer=  null;
    }
  
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
          // The coordinates are copied now because the MotionEvent may be recycled after this
          // method returns, before the queued Runnable runs.
          final int cx = (int) event.getX();
          final int cy = (int) event.getY();
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            queueEvent(new Runnable() {
              // runs on the rendering thread
              public void run() {

                myGLRenderer.touch(cx, cy);

              }});}

          if (event.getAction() == MotionEvent.ACTION_MOVE) {
            queueEvent(new Runnable() {
              // runs on the rendering thread
              public void run() {

                myGLRenderer.move(cx, cy);

              }});}

          if (event.getAction() == MotionEvent.ACTION_UP) {
            queueEvent(new Runnable() {
              // runs on the rendering thread
              public void run() {

                myGLRenderer.up(cx, cy);

              }});}

         }

         // Every event is consumed, including ones not matched above, such as ACTION_CANCEL, which
         // are dropped.
         return true;
      }
    
}
