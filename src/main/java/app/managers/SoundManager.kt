/*
 * Loads a fixed set of game sound effects into a SoundPool and plays them by string key when sound
 * is enabled in preferences. playSound skips any key not in soundIds, so nothing plays until
 * loadAllSounds has run. release frees the pool and empties the map, so later playSound calls play
 * nothing.
 */
package app.managers

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.pribevel.logoquizmc.R

class SoundManager(
    private val context: Context,
    private val preferencesManager: PreferencesManager
) {

    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
    }

    /**
     * At most two sounds play at once, and the pool is created on the first load or play.
     */
    private val soundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    /**
     * Maps each SOUND_* key to the id that soundPool.load returned.
     */
    private var soundIds = mutableMapOf<String, Int>()

    companion object {
        const val SOUND_CHEERING = "cheering"
        const val SOUND_CLICK = "click"
        const val SOUND_CORRECT = "correct"
        const val SOUND_CORRECT2 = "correct2"
        const val SOUND_WRONG = "wrong"
        const val SOUND_WRONG2 = "wrong2"
        const val SOUND_LOCKED = "locked"
        const val SOUND_REWARD = "reward"
        const val SOUND_CLEAR_LETTERS = "clearLetters"
        const val SOUND_ACHIEVEMENT = "achievement"
        const val SOUND_HINT = "hint"
        const val SOUND_DROP = "drop"
    }

    /**
     * Loads at priority 1. SoundPool loads asynchronously, so a sound requested right after
     * loading may not play yet.
     */
    private fun loadSound(rawResId: Int): Int {
        return soundPool.load(context, rawResId, 1)
    }

    fun loadAllSounds() {
        soundIds[SOUND_CHEERING] = loadSound(R.raw.sound_cheering)
        soundIds[SOUND_CLICK] = loadSound(R.raw.sound_tap)
        soundIds[SOUND_CORRECT] = loadSound(R.raw.sound_correct)
        soundIds[SOUND_CORRECT2] = loadSound(R.raw.sound_correct2)
        soundIds[SOUND_WRONG] = loadSound(R.raw.sound_wrong)
        soundIds[SOUND_WRONG2] = loadSound(R.raw.sound_wrong2)
        soundIds[SOUND_LOCKED] = loadSound(R.raw.sound_locked)
        soundIds[SOUND_REWARD] = loadSound(R.raw.sound_reward)
        soundIds[SOUND_CLEAR_LETTERS] = loadSound(R.raw.sound_clear_letters)
        soundIds[SOUND_ACHIEVEMENT] = loadSound(R.raw.sound_achievement)
        soundIds[SOUND_HINT] = loadSound(R.raw.sound_hint)
        soundIds[SOUND_DROP] = loadSound(R.raw.sound_drop)
    }

    fun playSound(soundKey: String) {
        if (soundIds.containsKey(soundKey) && preferencesManager.isSoundWork) {
            // Plays at half volume on both channels, priority 0, no loop and normal rate; the !!
            // holds because containsKey was checked first.
            soundPool.play(soundIds[soundKey]!!, 0.5f, 0.5f, 0, 0, 1f)
        }
    }

    fun release() {
        soundPool.release()
        soundIds.clear()
    }
}
