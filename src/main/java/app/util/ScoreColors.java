/*
 * Maps a score to a color resource: green from 80, orange from 60, red below.
 */
package app.util;

import com.pribevel.logoquizmc.R;

public class ScoreColors {
    /**
     * Returns a resource id, not a color value. For example, 80 gives light_green, 79 and 60 give
     * light_orange, and 59 or any negative score gives light_red.
     */
    public static int colorForScore(int score) {
        if (score >= 80) return R.color.light_green;
        else if (score >= 60) return R.color.light_orange;
        return R.color.light_red;
    }
}
