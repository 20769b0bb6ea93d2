package com.selvolix.gamejs.activity;

import android.app.Activity;
import android.os.Environment;

import com.selvolix.gamejs.R;
import com.sydelix.packageapp.TicketActivity;
import com.sydelix.utils.MD5;

import java.io.File;

/**
 * The activity a game runs in, started with the game's server and name
 */
public class JSActivity extends Activity {

    /**
     * @return the folder the game was deployed to (see TicketActivity)
     */
    public String getRepo() {
        String server = getIntent().getStringExtra(getString(R.string._serverKey));
        String game = getIntent().getStringExtra(getString(R.string._gameKey));
        // External storage, then RALNEVAN_FOLDER, then the lower-case MD5 hex of "server/game", 32
        // characters. A missing extra is hashed as the text "null".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + TicketActivity.RALNEVAN_FOLDER + File.separator
                + MD5.encode2Hex(server + "/" + game).toLowerCase();
    }
}
