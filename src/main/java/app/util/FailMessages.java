/*
 * Defines the enums for answer modes and reward types, a list of five emoji strings, and a one-day
 * length in milliseconds.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public class FailMessages {
    public enum AnswerMode {
        NORMAL,
        NORMAL_TAP,
        MC,
        MC_TAP
    }

    // Reward types
    public enum RewardType {
        EXTRA_COINS(""),
        QUESTION_EXTRA_COINS(""),
        MC_LEVEL_FINISHED_DOUBLE_UP(""),
        LEVEL_FINISHED_DOUBLE_UP(""),
        LEVEL_UNLOCKED_DOUBLE_UP(""),
        SKIP_MC_LEVEL_TIME(""),
        TOPIC_FINISHED(""),
        REVEAL_ANSWER("");

        RewardType(String reward_type) {

        }
    }

    public static final List<String> EMOJIS = Arrays.asList("😔", "🙁", "🤯", "🤬", "😢");
    /**
     * 1000 × 24 × 60 × 60 = 86,400,000 milliseconds, computed in long arithmetic.
     */
    private static final Long ONE_DAY_MILLIS = 1000L * 24L * 60L * 60L;
}
