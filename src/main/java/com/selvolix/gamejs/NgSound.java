package com.selvolix.gamejs;

/**
 * A sound the engine plays from an NgSoundResource
 */
class NgSound {
}
