/*
 * Binds a HeaderItem to the header's views in one pass and sets every visibility each time, so a
 * header reused for another screen keeps nothing from the last item. One colour, either the item's
 * own or the default, tints the title, subtitle, back icon and coins alike. shouldShowOnlyTitle
 * overrides the back, subtitle and coins flags. Click lambdas read callback at tap time, so
 * callback can be assigned any time after inflation.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.model.CoinsCountAction
import app.ui.binding.CustomHeaderViewBinding
import app.ui.extensions.countAnimation
import app.ui.extensions.fadeOutFloatUp
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.logoquizmc.R

/**
 * The screen header: back (arrow or X), title and subtitle, and the coins count, which can be
 * tapped and animates its changes. Taps are reported through callback.
 */
class CustomHeaderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in init before any other member can use it.
     */
    private lateinit var binding: CustomHeaderViewBinding

    var callback: HeaderCallback? = null

    interface HeaderCallback {
        fun onBackClicked()
        fun onCountClicked()
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflated with attach set to true, so the layout's views become children of this
        // ConstraintLayout.
        binding = CustomHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivBack.setOnClickListener { callback?.onBackClicked() }
        // setOnClickListener makes tvCoins clickable. bind later overrides that with
        // isCoinsClickable, so this must stay in init, before any bind.
        binding.tvCoins.setOnClickListener { callback?.onCountClicked() }
    }

    fun setCoins(coins: Int) {
        binding.tvCoins.text = coins.toString()
    }

    /**
     * Counts the shown coins towards their current value and floats the signed amount up beside
     * them.
     */
    fun animateCoinsChange(amount: Int, countAnimAction: CoinsCountAction) {
        // The count runs for 2000 ms. The same amount and action are handed to the floating label
        // below.
        binding.tvCoins.countAnimation(amount, countAnimAction, 2000)
        binding.tvCoinsAnim.fadeOutFloatUp(amount, countAnimAction)
    }

    fun bind(item: HeaderItem, coins: Int) {
        // A componentsColor of -1 means the header's default colour.
        val color = if (item.componentsColor == -1) {
            ContextCompat.getColor(context, R.color.header_components_color)
        } else {
            item.componentsColor
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.setTextColor(color)
        binding.tvSubTitle.text = item.subTitle
        binding.tvSubTitle.setTextColor(color)
        // For example, an empty subTitle hides the subtitle even when shouldShowOnlyTitle is
        // false.
        binding.tvSubTitle.visibility =
            if (item.subTitle.isEmpty() || item.shouldShowOnlyTitle) View.GONE else View.VISIBLE

        binding.ivBack.setImageResource(
            if (item.backImage == HeaderItem.BackImage.X) R.drawable.ic_close else R.drawable.ic_back_arrow
        )
        binding.ivBack.setColorFilter(color)
        // INVISIBLE keeps the back icon's space so the title does not shift, while hidden coins
        // use GONE.
        binding.ivBack.visibility =
            if (item.shouldShowBack && !item.shouldShowOnlyTitle) View.VISIBLE else View.INVISIBLE

        setCoins(coins)
        binding.tvCoins.setTextColor(color)
        binding.tvCoins.visibility =
            if (item.shouldShowCoins && !item.shouldShowOnlyTitle) View.VISIBLE else View.GONE
        // Set after setCoins on every bind. With false, taps on the coins reach no listener.
        binding.tvCoins.isClickable = item.isCoinsClickable
    }
}
