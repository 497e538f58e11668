/*
 * Nine fruit constants each pair a selected and an unselected drawable, and the companion picks
 * one of them at random.
 */
package app.model

import com.pribevel.logoquizmc.R
import java.util.Random

enum class FruitImages(val selectedRes: Int, val unselectedRes: Int) {
    BANANA(R.drawable.ic_ftd_banana, R.drawable.ic_ftd_banana_unselected),
    APPLE(R.drawable.ic_ftd_apple, R.drawable.ic_ftd_apple_unselected),
    AVOCADO(R.drawable.ic_ftd_avocado, R.drawable.ic_ftd_avocado_unselected),
    WATERMELON(R.drawable.ic_ftd_watermelon, R.drawable.ic_ftd_watermelon_unselected),
    CHERRY(R.drawable.ic_ftd_cherry, R.drawable.ic_ftd_cherry_unselected),
    ORANGE(R.drawable.ic_ftd_orange, R.drawable.ic_ftd_orange_unselected),
    STRAWBERRY(R.drawable.ic_ftd_strawberry, R.drawable.ic_ftd_strawberry_unselected),
    PEAR(R.drawable.ic_ftd_pear, R.drawable.ic_ftd_pear_unselected),
    LEMON(R.drawable.ic_ftd_lemon, R.drawable.ic_ftd_lemon_unselected);


    companion object FruitTypePicker {
        fun pickRandom(): FruitImages {
            // A new Random is made per call. nextInt(9) gives 0 to 8, which is always a valid
            // index into values().
            val random = Random()
            val index = random.nextInt(FruitImages.values().size)
            val types = FruitImages.values()
            return types[index]
        }
    }
}
