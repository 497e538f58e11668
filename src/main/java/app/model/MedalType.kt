package app.model

import com.pribevel.logoquizmc.R

/**
 * GOLD goes up to 30 seconds and SILVER up to 60, while BRONZE uses -1 (any longer time).
 */
enum class MedalType(val maxSolvingTime: Int, val imageRes: Int) {

    GOLD(
        maxSolvingTime = 30,
        R.drawable.ic_medal_gold
    ),

    SILVER(
        maxSolvingTime = 60,
        R.drawable.ic_medal_silver,
    ),

    BRONZE(
        maxSolvingTime = -1,
        R.drawable.ic_medal_bronze
    )
}
