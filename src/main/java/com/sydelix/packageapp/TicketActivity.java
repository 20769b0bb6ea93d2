/*
 * Starts the game after making sure its bundled files are extracted to external storage. onCreate
 * copies intent extras into the shared static regInfo and binds the progress views. It then builds
 * the extraction root and an MD5 hex name of the server/game pair; that name is both the zip asset
 * name and the installed subfolder. If storage is mounted, launcher either starts the game at
 * once, when the manifest file exists, or runs DeployGameTask. The task counts the zip's file
 * entries, extracts them off the UI thread while posting staged progress through mHandler, then
 * launches the game on success, or deletes the subfolder and finishes on failure.
 */
package com.sydelix.packageapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydelix.bean.RegisterInfo;
import com.sydelix.utils.FileUtil;
import com.sydelix.utils.MD5;
import com.sydelix.account.utils.MLog;
import com.sydelix.utils.SDcardCheckHelper;
import com.selvolix.gamejs.R;
import com.selvolix.gamejs.activity.GameJSActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TicketActivity extends Activity {
    public static final String TAG = "TicketActivity";
    public static final String DEPLOY_FOLDER = ".ralnevan-deploy";
    /**
     * Not final; whatever value it holds when initFilePath runs decides the extraction root.
     */
    public static  String RALNEVAN_FOLDER = ".ralnevan-cn";
    public static final String GAME_CHECK_FILE_NAME = "webgame.ngmanifest";
    private static final String DEPLOYED = "game_deploy";
    private static final String IS_DEPLOYED = "is_deploy";
    private String ralnevanPath;
    private String deployPath;
    /**
     * Static and rebuilt on every onCreate by receiveIntent; launchGame reads it.
     */
    public static RegisterInfo regInfo;
    public static final int READ_BUFFER_SIZE = 1024;
    /**
     * Cumulative fractions of the file count that split extraction into four labelled stages; the
     * bar restarts from 0 at each stage.
     */
    public static final float PROGRESS_STAGE1 = 0.3f;
    public static final float PROGRESS_STAGE2 = 0.5f;
    public static final float PROGRESS_STAGE3 = 0.85f;
    public static final float PROGRESS_STAGE4 = 1f;
    private String server;
    private String game;
    private String zipFilePath;
    private String fileNameMD5;
    private Handler mHandler;
    /**
     * Formats a fraction as a rounded percentage, e.g. 0.5 gives "50%".
     */
    final DecimalFormat df = new DecimalFormat("##%");
    DeployGameTask deployTask;
    SDcardCheckHelper sdHelper;
    int counter=0;
    ProgressBar progressBar ;
    TextView tv_processBar;
    ProgressBar progressBarSmall ;
    TextView tv_processBarSmall;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mainview);
        MLog.e(TAG, "@onCreate");
        sdHelper=new SDcardCheckHelper(this);

        // Order matters: initViews creates mHandler before anything posts to it, and initFilePath
        // sets the paths that isGameInstalled reads. populateValues fills server and game, which
        // launchGame needs.
        receiveIntent(this.getIntent());
        initViews();
        initFilePath();
        populateValues();

        // Without mounted storage nothing is started here; onResume re-checks the card but does
        // not call launcher.
        if (sdHelper.checkSDCardMounted()){
            launcher();
        }
    }
    protected void onPause() {
        MLog.e(TAG, "@onPause");
        // The storage receiver is registered in onResume and removed here, so it only listens
        // while the activity is in the foreground.
        sdHelper.unregisterSDReceiver();
        super.onPause();
    }

    protected void onDestroy() {
        MLog.e(TAG, "@onDestory");
        // cancel(true) also makes isCancelled() true, which stops the unzip loop between entries;
        // onCancelled then removes the partly written folder.
        if (deployTask!=null&&deployTask.getStatus()!=AsyncTask.Status.FINISHED) {
            deployTask.cancel(true);
            MLog.e(TAG, "@onDestory:cancel true");
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLog.e(TAG, "@onResume");
        sdHelper.checkSDCardMounted();
        sdHelper.registerSDReceiver();
    }
    private void launcher() {
        if (isGameInstalled()) {
            launchGame();
        } else {
            Log.i(TAG, "time-tag: deploy-begin");
            deployTask = new DeployGameTask();
            deployTask.execute();
        }

    }
    private void initFilePath() {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        /* Save a file: path for sdcard */
        File path = new File(SDCardRoot.getAbsolutePath() + File.separator + DEPLOY_FOLDER);
        if (!path.exists()) {
            path.mkdirs();
        }
        deployPath = path.getAbsolutePath();

        // The hash uses the raw server resource, before launchGame strips any trailing slash. The
        // lowercase hex names the asset "<hash>.zip" and the folder under the extraction root.
        String baseURLMd5= getString(R.string.NgStartingServer)+"/"+getString(R.string.NgStartingGame);
        fileNameMD5 = MD5.encode2Hex(baseURLMd5).toLowerCase();
        this.zipFilePath = this.fileNameMD5 + ".zip";
        this.ralnevanPath = SDCardRoot.getAbsolutePath() + File.separator
                + RALNEVAN_FOLDER;
        File ralnevanDir = new File(this.ralnevanPath);
        if (!ralnevanDir.exists()) {
            ralnevanDir.mkdirs();
        }
        MLog.e(TAG, "@@@saveFile:" + deployPath);
        MLog.e(TAG, "@@@fileNameMD5:" + fileNameMD5);

    }

    /**
     * Maps the overall count onto one stage and its own count. Example: total 200, done 120 gives
     * 0.6, which falls in stage 3; done becomes 120-100=20 of (int)(0.35*200)=70, about 28%. unzip
     * never calls this with total 0.
     */
    public void updateProgress(int done, int total) {
        float progress;
        progress = (float) (1.0 * done / total);
        if (progress < PROGRESS_STAGE1) {
            updateProgressStage(done, (int) (PROGRESS_STAGE1 * total),
                    getString(R.string.install_stage1));
        }else if (progress>=PROGRESS_STAGE1&&progress <PROGRESS_STAGE2){
            updateProgressStage(done-(int)(PROGRESS_STAGE1*total), (int)((PROGRESS_STAGE2-PROGRESS_STAGE1)*total), getString(R.string.install_stage2));
        }else if (progress>=PROGRESS_STAGE2&&progress <PROGRESS_STAGE3){
            updateProgressStage(done-(int)(PROGRESS_STAGE2*total), (int)((PROGRESS_STAGE3-PROGRESS_STAGE2)*total), getString(R.string.install_stage3));
        }else {
            updateProgressStage(done-(int)(PROGRESS_STAGE3*total), (int)((PROGRESS_STAGE4-PROGRESS_STAGE3)*total), getString(R.string.install_stage4));
        }
    }
    /**
     * The stage count is truncated, so done can run past it. Example: total 10, done 10 lands in
     * stage 4 as 10-8=2 of 1, which is 200% and clamps to 100.
     */
    public void updateProgressStage(int done, int total,String msg) {
        MLog.e(TAG, "done:"+done+"-total:"+total);
        float progress;
        // a stage of no files at all is whole
        progress = total > 0 ? (float) (1.0 * done / total) : 1f;
        int percent = (int) (100 * progress);
        if (percent >= 100) {
            percent = 100;
            progress = 1f;
        }
        String downloaded = df.format(progress);
        // a runnable of its own for each update: the UI thread may still be showing the last one
        updateProgressRunnable r = new updateProgressRunnable();
        r.setSize(percent, downloaded,msg);
        mHandler.post(r);
    }

    /**
     * Always builds a fresh RegisterInfo from the resource. An extras bundle without game_id sets
     * gameId to null, since Bundle.getString returns null for a missing key.
     */
    private void receiveIntent(Intent intent) {
        regInfo=new RegisterInfo(this);
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                regInfo.setSessionId(bundle.getString(RegisterInfo.SESSIONID));
                regInfo.setUserId(bundle.getString(RegisterInfo.USERID));
                regInfo.setGameId(bundle.getString(RegisterInfo.GAMEID));
                // Logs only whether a session id is present, not its value.
                MLog.i(TAG, "sessid:"+(regInfo.getSessionId().length() > 0 ? "set" : "empty"));
                MLog.i(TAG, "userid:"+regInfo.getUserId());
                MLog.i(TAG, "gameid:"+regInfo.getGameId());
            }
        }
    }

    /**
     * isCancel is set by onCancelled and polled by the unzip loop. isFinished marks the end of
     * doInBackground, and isDeployGame records whether this run began an extraction.
     */
    class DeployGameTask extends AsyncTask<String, Void, Boolean> {
        private boolean isCancel = false;
        private boolean isFinished = false;
        private boolean isDeployGame = false;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = true;
            try {
                showProcessMsg(getString(R.string.prepare_deploy), false, true);
                MLog.i(TAG, "@task:deploy game");
                // Re-checks on the worker thread; if the manifest already exists, nothing is
                // extracted and the result is success.
                isDeployGame = !isGameInstalled();
                if (isDeployGame && !deployGame()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            Log.i(TAG, "time-tag: deploy-end");
            isFinished = true;
            return isSuccess;
        }

        private boolean deployGame() throws IOException {
            MLog.i(TAG, "@task:deployGame");
            AssetManager assetManager = getAssets();
            // Entries are written at paths relative to the root, so isGameInstalled only passes
            // afterwards if the zip holds a top folder named by fileNameMD5 that contains the
            // manifest.
            return unzip(assetManager, ralnevanPath);
        }

        @Override
        protected void onCancelled() {
            MLog.e(TAG, "@onCancelled:deploy cancelled");
            isCancel = true;
            // If the work has not ended, it waits 100 ms, giving the extraction loop time to see
            // the flag before files are deleted.
            if (!isFinished) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            // Deletes only when this run began extracting, so a finished earlier install stays in
            // place.
            if (isDeployGame) {
                FileUtil.deleteDirectory(ralnevanPath + File.separator
                        + fileNameMD5);
            }
            MLog.e(TAG, "@onCancelled:deploy delete" + ralnevanPath
                    + File.separator + fileNameMD5);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean isSucess) {
            // Clearing deployTask leaves onDestroy nothing to cancel; launchGame also finishes
            // this activity.
            if (isSucess) {
                MLog.e(TAG, "@onPostExecute:deploy success");
                deployTask = null;
                showProcessMsg(getString(R.string.finish_deploy), false, true);
                launchGame();
            } else {
                // On failure the folder is deleted whatever isDeployGame was, then the activity
                // closes.
                FileUtil.deleteDirectory(ralnevanPath + File.separator
                        + fileNameMD5);
                showProcessMsg(getString(R.string.failure_deploy),false,true);
                finish();
            }
        }

        /*
         * Get game file count from the zip file.
         */
        private int getGameFileCount(AssetManager assetManager) {
            ZipInputStream zips = null;
            InputStream inputStream = null;
            // Streams through the whole asset once, counting only non-directory entries. An
            // IOException returns the count so far, so a missing asset gives 0 and unzip stops
            // early.
            int fileCount = 0;
            try {
                inputStream = assetManager.open(zipFilePath);
                zips = new ZipInputStream(new BufferedInputStream(inputStream));
                ZipEntry zipEntry = zips.getNextEntry();
                while (zipEntry != null) {
                    if (!zipEntry.isDirectory()) {
                        fileCount++;
                    }
                    zipEntry = zips.getNextEntry();
                }
                return fileCount;
            } catch (IOException e) {
                return fileCount;
            } finally {
                try {
                    if (zips != null) {
                        zips.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        /*
         *
         * The unzip function.
         */
        public boolean unzip(AssetManager assetManager, String outputDirectory) {
            // totalSize comes from a first full pass over the asset; unzipSize counts files
            // written, and updateSize counts files since the last progress post.
            int totalSize = 0;
            int unzipSize = 0;
            int updateSize = 0;

            InputStream inputStream = null;
            // Each flag marks a stream that was opened, so finally closes only those.
            boolean inputStreamFlag = false;
            ZipInputStream zips = null;
            boolean zipFlag = false;

            FileOutputStream outputStream = null;
            File outputFile = null;
            ZipEntry zipEntry = null;
            boolean outputFlag = false;

            try {
                totalSize = getGameFileCount(assetManager);
                if (totalSize == 0) {
                    MLog.e(TAG, "@@totalsize is 0");
                    return false;
                }
                inputStream = assetManager.open(zipFilePath);
                inputStreamFlag = true;
                zips = new ZipInputStream(new BufferedInputStream(inputStream));
                zipFlag = true;
                showProcessMsg(getString(R.string.install_stage1), true, false);
                zipEntry = zips.getNextEntry();
                byte[] readBuffer = new byte[READ_BUFFER_SIZE];
                // Cancellation is checked only between entries; an entry already being copied is
                // finished first.
                while (!isCancel && !isCancelled() && zipEntry != null) {
                    if (!zipEntry.isDirectory()) {
                        // Only createNewFile is called here, so a file's parent folders must
                        // already exist from earlier directory entries; otherwise the IOException
                        // makes the result false.
                        outputFile = new File(outputDirectory + File.separator
                                + zipEntry.getName());
                        outputFile.createNewFile();
                        outputStream = new FileOutputStream(outputFile);
                        outputFlag = true;
                        unzipSize++;
                        updateSize++;
                        // Posts when more than 1% of the files have been written since the last
                        // post, or at the last file. Example: total 250 gives a limit of 2.5, so
                        // every third file; with total 50, every file. The post comes before the
                        // file's bytes are copied.
                        if (updateSize > (totalSize / 100.0) || unzipSize == totalSize) {
                            updateSize = 0;
                            updateProgress(unzipSize, totalSize);
                        }

                        // read returns -1 at the end of the current entry, so this copies exactly
                        // one entry.
                        int length = zips.read(readBuffer);
                        while (length != -1) {
                            outputStream.write(readBuffer, 0, length);
                            length = zips.read(readBuffer);
                        }
                        outputStream.flush();
                        outputStream.close();
                    } else {
                        // Drops the trailing "/", e.g. "a/img/" becomes "a/img"; mkdir creates
                        // only that last level.
                        String directoryName = zipEntry.getName().substring(0,
                                zipEntry.getName().length() - 1);
                        (new File(outputDirectory + File.separator + directoryName))
                                .mkdir();
                    }
                    zipEntry = zips.getNextEntry();
                }
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                MLog.e(TAG, "@@unzip error");
                return false;
            } finally {
                // Returning false here replaces the true result, even when every entry was
                // written.
                try {
                    if (zipFlag) {
                        zips.close();
                    }
                    if (outputFlag) {
                        outputStream.close();
                    }
                    if (zipFlag) {
                        zips.close();
                    }
                    if (inputStreamFlag) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    MLog.e(TAG, "@@Stream close error");
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Carries one snapshot of percent, text and stage label; each update gets its own instance.
     */
    class updateProgressRunnable implements Runnable {
        private int progress;
        private String downloaded;
        private String msg;

        public updateProgressRunnable() {

        }

        public void setSize(int progress, String downloaded,String msg) {
            this.progress = progress;
            this.downloaded = downloaded;
            this.msg = msg;
        }

        public void run() {
            // Runs on the UI thread through mHandler.
            progressBar.setProgress(progress);
            progressBar.postInvalidate();
            tv_processBar.setText(downloaded);
            tv_processBar.postInvalidate();
            tv_processBarSmall.setText(this.msg);
        }
    }
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        progressBarSmall = (ProgressBar) findViewById(R.id.progress_small);
        // This is the Activity's window progress, not the bar's.
        setProgress(progressBar.getProgress() * 100);

        tv_processBar = (TextView) findViewById(R.id.progress_horizontal_text);
        tv_processBarSmall= (TextView) findViewById(R.id.downloadtext);
        // The no-argument Handler binds to the looper of the thread running onCreate, so posted
        // runnables touch views on the UI thread.
        mHandler = new Handler();
    }

    public void showProcessMsg(String text) {
        showProcessMsg(text, false, false);
    }

    public void showProcessMsg(final String text, final boolean isShowProgressbar,
                               final boolean hideProgress) {
        // hideProgress wins: the text is shown, then hidden. isShowProgressbar can only show the
        // bar, never hide it.
        mHandler.post(new Runnable(){
            public void run() {
                MLog.i(TAG, "showProcessbarMsg");
                if(isShowProgressbar){
                    progressBar.setVisibility(View.VISIBLE);
                }
                tv_processBar.setVisibility(View.VISIBLE);
                if(hideProgress){
                    tv_processBar.setVisibility(View.INVISIBLE);
                }
                tv_processBarSmall.setText(text);
                tv_processBarSmall.setVisibility(View.VISIBLE);
                progressBarSmall.setVisibility(View.VISIBLE);

            }});
    }

    public void populateValues() {
        game = getString(R.string.NgStartingGame);
        server = getString(R.string.NgStartingServer);
    }

    public void launchGame() {
        Log.i(TAG, "time-tag: ngcore-start");
        MLog.i(TAG, "LaunchGame function");
        Intent launchIntent = new Intent(this, GameJSActivity.class);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        launchIntent.putExtra(getString(R.string._serverKey), server);
        launchIntent.putExtra(getString(R.string._gameKey), game);
        launchIntent.putExtra(RegisterInfo.SESSIONID, regInfo.getSessionId());
        launchIntent.putExtra(RegisterInfo.USERID, regInfo.getUserId());
        // The game_id extra carries the JSON from constructGameJson, not a bare id.
        launchIntent.putExtra(RegisterInfo.GAMEID, regInfo.constructGameJson());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        finish();
    }

    /**
     * Copies in 1024-byte chunks and closes the given stream as well. Any read, write or close
     * IOException makes the result false.
     */
    public boolean copyAssetFile(InputStream inputStream,File targetFile){
        boolean isSuccess=true;
        BufferedInputStream bi = null;
        BufferedOutputStream bo  = null;
        int len;
        byte[] bytes = new byte[READ_BUFFER_SIZE];
        FileOutputStream fo=null;
        try {
            bi = new BufferedInputStream( inputStream);
            fo = new FileOutputStream(targetFile);
            bo= new  BufferedOutputStream( fo);
            while (( len=bi.read(bytes))!=-1 ) {
                bo.write(bytes, 0, len);
            }
            bo.flush();
        } catch (IOException e) {
            isSuccess=false;
        } finally {
            try {
                if (bi != null) {
                    bi.close();
                }
                if (bo != null) {
                    bo.close();
                }
                if (fo != null) {
                    fo.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                isSuccess=false;
            }
        }
        return isSuccess;
    }

    /**
     * Installation counts as done only when the manifest exists inside the hashed folder.
     */
    private boolean isGameInstalled() {
        File configFile = new File(ralnevanPath + File.separator
                + fileNameMD5 + File.separator + GAME_CHECK_FILE_NAME);
        return configFile.exists();
    }

    public boolean isDeployCompleted() {
        // Reads a private preferences file; the flag defaults to false until setDeploySuccess
        // stores one.
        SharedPreferences settings= getSharedPreferences(DEPLOYED,MODE_PRIVATE);
        boolean deployed=settings.getBoolean(IS_DEPLOYED, false);
        return deployed;
    }

    public void setDeploySuccess(boolean isSucess) {
        MLog.i(TAG, "setDeploySuccess function");
        SharedPreferences settings= getSharedPreferences(DEPLOYED,MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(IS_DEPLOYED, isSucess);
        // commit writes synchronously before returning.
        editor.commit();
    }

}
