/*
 * Loads an audio file into a SoundPool and reads its length with a short-lived MediaPlayer, then
 * keeps the NgSound objects added for it. The pool id and duration are fixed at construction, and
 * unload frees the pool entry and empties the list.
 */
package com.selvolix.gamejs;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

class NgSoundResource
{
    private final int id;
    private final int duration;
	private ArrayList<NgSound> sounds;
	
	NgSoundResource (String path, SoundPool soundPool)
		throws IOException
	{
        // The pool id is taken first so that it can be unloaded if reading the file with
        // MediaPlayer fails.
        this.id = soundPool.load(path, 1);
                
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.setLooping(true);
            this.duration = player.getDuration();
        } catch (IOException e) {
            soundPool.unload(this.id);
            throw e;
        } finally {
            // The player serves only to read the duration and is released whether prepare succeeds
            // or throws.
            player.release();
        }
        
		this.sounds = new ArrayList<NgSound>();
	}
	
    public final ArrayList<NgSound> getSounds() {
        return this.sounds;	
    }

    public final int getId() {
        return this.id;
    }
    
    public final int getDuration() {
        return this.duration;
    }
    
    public void unload (SoundPool soundPool) {
        soundPool.unload(this.id);
        this.sounds.clear();
    }
    
    public void addSound (NgSound sound) {
        this.sounds.add(sound);	
    }
    
    public void removeSound (NgSound sound) {
        this.sounds.remove(sound);
    }
    
}
