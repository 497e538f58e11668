package app.model

import com.pribevel.logoquizmc.R

/**
 * GOLD and SILVER share the limit 30, while BRONZE uses -1.
 */
enum class MedalType(val maxSolvingTime: Int, val imageRes: Int) {

    GOLD(
        maxSolvingTime = 30,
        R.drawable.ic_medal_gold
    ),

    SILVER(
        maxSolvingTime = 30,
        R.drawable.ic_medal_silver,
    ),

    BRONZE(
        maxSolvingTime = -1,
        R.drawable.ic_medal_bronze
    )
}
