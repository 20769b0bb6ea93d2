/*
 * WebView for the game UI that runs JavaScript, turns page downloads into system download
 * requests, can block touches or drag-scrolling, and loads relative documents from either the
 * repository or the sandbox root, chosen by the process id of the attached Commands context. A
 * private WebChromeClient takes over full-screen HTML5 video. It swaps the activity content to the
 * video view, starts playback and enables a VideoOrientation listener that follows device
 * rotation. When playback completes, it reverses each of those steps. The constructor casts its
 * context to Activity, and setJSContext must run before loadDocument.
 */
package com.selvolix.gamejs.ui.widgets;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvolix.gamejs.R;
import com.selvolix.gamejs.activity.GameJSActivity;
import com.selvolix.gamejs.activity.JSActivity;
import com.selvolix.gamejs.ui.Commands;
import com.sydelix.utils.SDcardCheckHelper;

import java.io.File;
import java.util.List;

public class UIWebView extends WebView implements DownloadListener, Touchable{

    private static final String TAG = "UIWebView";
    /**
     * Supplies the process id that loadDocument uses to choose the base directory; it stays null
     * until setJSContext is called.
     */
    protected Commands mJSContext;
    protected VideoOrientation mVideoOrientation;
    protected WebChromeClient mWebChromeClient;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * When false, dispatchTouchEvent drops move events so the page cannot be dragged, while taps
     * still get through.
     */
    protected boolean mScrollable = true;
	/**
	 * When false, every touch event is dropped before it reaches the WebView.
	 */
	private boolean mTouchable = true;
	/**
	 * Set as the description on each DownloadManager request made by onDownloadStart.
	 */
	protected static final String downloadDescription = "cn.mbga.portal";
	
    public UIWebView( Context context ) {
        super( context );
        mContext = context;
        // The cast throws ClassCastException unless the context is an Activity. That activity is
        // later used for content swaps and orientation requests.
        mActivity = (Activity)context;
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollbarOverlay(true);
        
        getSettings().setJavaScriptEnabled( true );
        
        getSettings().setNeedInitialFocus( false );
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);
        

        // handle download
	    this.setDownloadListener(this);

        // Created here but left disabled; the chrome client enables it only while a full-screen
        // video plays.
        mVideoOrientation = new VideoOrientation(mActivity);

        mWebChromeClient = new UIWebChromeClient();

        setWebChromeClient( mWebChromeClient );
        
        setOnTouchListener(new View.OnTouchListener(){
            /**
             * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
             */
            @Override
            public boolean onTouch( View view, MotionEvent event ) {
                switch ( event.getAction() ) {
                    // Touches navigate the webview hence why we need to focus it
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // ACTION_DOWN falls through to this same check, so both down and up
                        // request focus, but only when the view lacks it.
                        if ( !view.hasFocus() ) {
                            view.requestFocus();
                        }
                    default:
                        break;
                }
                // Returning false leaves the event to the WebView's own touch handling, so this
                // listener only adds focus.
                return false;
            }
        });
    }
    
    /**
     * @return the scrollable
     */
    public boolean isScrollable() {
        return mScrollable;
    }

    /**
     * @param scrollable the scrollable to set
     */
    public void setScrollable( boolean scrollable ) {
        mScrollable = scrollable;
        // The scrollbars follow the flag, so a locked view shows none.
        setVerticalScrollBarEnabled(scrollable);
        setHorizontalScrollBarEnabled(scrollable);
    }
    
    // Intercept the touch event directly so that we can disable scrolling when needed
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
    	// An untouchable view swallows every event and reports it as not handled.
    	if(!mTouchable) return false;
        // Only ACTION_MOVE is dropped, so down and up still arrive and links can be tapped while
        // dragging does nothing.
        if ( !mScrollable && (ev.getAction() == MotionEvent.ACTION_MOVE) ) 
            return false;
        else
            return super.dispatchTouchEvent( ev );
    }
    
    @Override
    public void setTouchable(boolean canTouch) {
    	mTouchable = canTouch;
    }
    
	// Turns "name.apk" into "name - 1.apk" and "name - N.apk" into "name - N+1.apk", as for any other extension
	private String getNewFileName(String filename){
		// The extension is everything from the last dot, or empty when there is no dot, so "file"
		// becomes "file - 1".
		String ext = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
		// This is the default result when no numeric suffix is found; for example, "game.apk"
		// becomes "game - 1.apk".
		String fileName = filename.substring(0, filename.length() - ext.length()) + " - 1" + ext;
		try{
			if(filename.contains(" - ")){
				int pos = filename.lastIndexOf(" - ");
				int posEnd = filename.length() - ext.length();
				String str = filename.substring(pos, filename.length());
				try{
					// Parses the text between the last " - " and the extension. For "game - 1.apk"
					// that text is "1", str is " - 1.apk", and the name becomes "game - 2.apk". A
					// non-numeric suffix such as "a - b.apk" throws here and keeps the default "a
					// - b - 1.apk".
					int num = Integer.parseInt(filename.substring(pos + " - ".length(), posEnd));
					num++;
					fileName = filename.replace(str, " - " + num + ext);
				}catch(NumberFormatException e){
					
				}
			}
		}catch(Exception e){
			
		}
		return fileName;
	}
	
	/**
	 * From Gingerbread on, the file is queued with DownloadManager into the public Downloads
	 * directory under a name not yet used there, and the system downloads list is opened. On older
	 * versions the URL is handed to whichever activity views it. Failures are only logged.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Log.d("UIWebViewTest", "onDownloadStart");
		try{
			// The toast has its own try block, so a failure to show it does not stop the download.
			Toast.makeText(mContext, R.string.downloading_wait_msg, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
			Log.d("UIWebViewTest", "Exception in download toast : " + 
					e.getMessage());
		}
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
				Log.d("UIWebViewTest", "url : " + url + " agent:" + 
						userAgent + " contentDisposition:" + contentDisposition +
						" mimetype:" + mimetype);
				List<String> pathSegments = Uri.parse(url).getPathSegments();
				DownloadManager manager = (DownloadManager) mContext.getSystemService(
						Context.DOWNLOAD_SERVICE);
				DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
				// The file name is the last path segment, so a path /a/game.apk gives game.apk. A
				// URL without path segments makes get(-1) throw, and the outer catch logs it.
				String fileName = pathSegments.get(pathSegments.size() - 1);
				File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// The directory is created first so the existence checks below run against a real
				// folder.
				if(!path.exists()){
					path.mkdirs();
				}
				File file = new File(path, fileName);
				// Each pass renames through getNewFileName. With game.apk and game - 1.apk
				// present, the loop settles on game - 2.apk.
				while(file.exists()){
					fileName = getNewFileName(fileName);
					file = new File(path, fileName);
				}
				req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
				
				req.setMimeType(mimetype);
				req.setVisibleInDownloadsUi(true);
				req.setShowRunningNotification(true);
				req.setDescription(downloadDescription);
				manager.enqueue(req);
				
				// The downloads screen is started from the activity that
				// GameJSActivity.getActivity returns, not from mContext.
				Activity activity = GameJSActivity.getActivity();
				Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
				activity.startActivity(intent);
	        }else{
	        	Log.d("UIWebViewTest", url + " " + userAgent + " " +
	        			contentDisposition + " " + mimetype);
	        	Uri uri = Uri.parse(url);
	        	// This older path opens the URL with ACTION_VIEW through mContext, leaving the
	        	// download to another app.
	        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        	mContext.startActivity(intent);
	        }
        } catch (Exception e) {
        	Log.d("UIWebViewTest", "Exception while download : " + 
				e.getMessage());
        }
	}


    public void setJSContext( Commands JSContext ) {
        mJSContext = JSContext;
    }

    /**
     * Load a document from the Repo or the sandbox root and show it in the webview
     *
     * @param relPath relative path to the document
     * @throws Exception if the sandbox root is not available
     */
    public void loadDocument( String relPath ) throws Exception {
        // Build up an file URL
    	
    	int procId = mJSContext.getProcId();
    	String sandBoxURL;
    	JSActivity activity = GameJSActivity.getActivity();
    	
    	// A process id of -1 selects the repository directory. Any other id needs a non-empty
    	// sandbox root; otherwise an Exception is thrown before anything loads.
    	if( procId == -1)
    	{
    		sandBoxURL = "file://"+activity.getRepo();
    	}
    	else
    	{
    		
    		if(GameJSActivity.getSandboxRoot().length() == 0)
    		{
    			throw new Exception("UIWebView cannot get Sandbox Root");
    		}
    		else
    		{
    			sandBoxURL = "file://"+GameJSActivity.getSandboxRoot();
    		}
    	}
    	
    	
        String url = sandBoxURL + "/" + relPath;
        
        loadUrl( url );
    }
    
    /**
     * Listens for us rotating so we can force the video player to match.
     */
    private class VideoOrientation extends OrientationEventListener{
                
        /**
         * Half-width, in degrees, of the window around each target angle below.
         */
        static final int THRESHOLD = 20;
        
        static final int THR_PORTRAIT = 0;
        static final int THR_PORTRAIT_UPSIDEDOWN = 180;
        static final int THR_LANDSCAPE_LEFT = 270;
        static final int THR_LANDSCAPE_RIGHT = 90;
        
        /**
         * Last orientation applied. A new request is made only when the mapped value differs, so
         * small wobbles do not call setRequestedOrientation again.
         */
        private int currentOrientation = THR_PORTRAIT;
        
        public VideoOrientation( Context context ) {
            super( context );
        }
        
        @Override
        public void onOrientationChanged( int orientation ) {
            int nextOrientation  = currentOrientation;
            
            // Only care if its not unknown
            if(orientation >= THRESHOLD && orientation <= 360-THRESHOLD){
                // Inside 20..340, the reading is matched against the open windows 250-290, 160-200
                // and 70-110. A reading between windows, such as 130, leaves nextOrientation at
                // the current value.
                if(orientation > ( THR_LANDSCAPE_LEFT-THRESHOLD) && orientation < ( THR_LANDSCAPE_LEFT+THRESHOLD)){
                    nextOrientation = THR_LANDSCAPE_LEFT;
                } else if(orientation > ( THR_PORTRAIT_UPSIDEDOWN-THRESHOLD) && orientation < ( THR_PORTRAIT_UPSIDEDOWN+THRESHOLD)){
                    nextOrientation = THR_PORTRAIT_UPSIDEDOWN;
                } else if(orientation > ( THR_LANDSCAPE_RIGHT-THRESHOLD) && orientation < ( THR_LANDSCAPE_RIGHT+THRESHOLD)){
                    nextOrientation = THR_LANDSCAPE_RIGHT;
                }
            } else {
                // Readings below 20 or above 340 count as portrait, and so does
                // ORIENTATION_UNKNOWN (-1).
                nextOrientation = THR_PORTRAIT;
            }

            if(currentOrientation != nextOrientation){
                currentOrientation = nextOrientation;
                try{
                    // The sensor angle 90 maps to reverse landscape and 270 to landscape, so a
                    // reading of 95 requests SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
                    if(currentOrientation == THR_PORTRAIT){
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }else if(currentOrientation == THR_LANDSCAPE_RIGHT){
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if(currentOrientation == THR_PORTRAIT_UPSIDEDOWN) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else{
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }catch(Exception ex){
                	Log.d(TAG,ex.toString());
                    // If this device does not allow us to do reverse portrait, just flip back to portrait here
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }
    
    private class UIWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {
        /**
         * Saved so onCompletion can remove the full-screen view and tell the WebView it was
         * hidden.
         */
        protected View mCustomView;
        protected CustomViewCallback mCustomViewCallback;
        protected VideoView mVideoView;

        @Override
        public void onConsoleMessage( String message, int lineNumber, String sourceID ) {
            Log.d("JSWebViewAdapter.WebChromeClient", message + " -- From line " + lineNumber + " of " + sourceID );
        }
        
        @Override
        public void onShowCustomView( View view, CustomViewCallback callback ) {
            // Stored before the VideoView check, so non-video custom views are recorded too but
            // are not displayed by this class.
            mCustomView = view;
            mCustomViewCallback = callback;
            
            super.onShowCustomView( view, callback );
            if(view instanceof FrameLayout){
                // A video wants to be shown
                FrameLayout frame = (FrameLayout) view;
                if ( frame.getFocusedChild() instanceof VideoView ) {
                    // The full-screen frame replaces the activity content; onCompletion later
                    // restores the WebView's root view.
                    mActivity.setContentView(view);
                    
                    mVideoView = (VideoView) frame.getFocusedChild();
                    mVideoView.setOnCompletionListener(this);
                    mVideoView.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							boolean result = false;
							// Returning true for the back key consumes it, so back cannot leave
							// the playing video; all other keys pass on.
							if(keyCode == KeyEvent.KEYCODE_BACK){
								Log.d("UIWebView", "++++++++++++++++++++++++++++++++++++++++++++Caught back button");
								result = true;								
							}
							return result;
						}
					});
                    mVideoView.start();
                    
                    // Rotation tracking runs only during playback and is disabled again in
                    // onCompletion.
                    mVideoOrientation.enable();
                }
            }
        }

        @Override
        public void onCompletion( MediaPlayer mp ) {
            // Undoes onShowCustomView: it stops tracking and playback, removes the custom view,
            // forces portrait, restores the WebView's root view as content, informs the callback
            // and shows the WebView. It relies on mVideoView and mCustomViewCallback having been
            // set by onShowCustomView.
            mVideoOrientation.disable();
            mVideoView.stopPlayback();
            mVideoView.setVisibility( View.GONE );
            UIWebView.this.removeView( mCustomView );
            mActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            
            mActivity.setContentView( UIWebView.this.getRootView() );
            mCustomViewCallback.onCustomViewHidden();

            UIWebView.this.setVisibility( View.VISIBLE );
        }

		/**
		 * The activity must be a GameJSActivity, since it holds the pending upload callback. While
		 * a callback is pending, new requests are ignored. The chooser result returns to the
		 * activity under FILECHOOSER_RESULTCODE.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// Only one pending upload callback is kept at a time
			if(((GameJSActivity) mActivity).getUploadMessage() == null)
			{
				((GameJSActivity) mActivity).setUploadMessage(uploadMsg);
				Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
				i.addCategory(Intent.CATEGORY_OPENABLE); 
				// Only image content is offered in the chooser.
				i.setType("image/*"); 
				mActivity.startActivityForResult(Intent.createChooser(i, mActivity.getString(R.string.choose_upload)), SDcardCheckHelper.FILECHOOSER_RESULTCODE);
			}
		} 
    }
}
