/*
 * Lists the premium benefits taken from AppConfig.PREMIUM_ITEMS, one row each, with a text and an
 * optional image. Nothing in this class changes the list after construction.
 */
package app.levels.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PremiumBenefit
import app.util.AppConfig
import com.pribevel.logoquizmc.R

class PremiumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is read once when the adapter is created; getItemCount and onBindViewHolder both
     * index it.
     */
    private var items: List<PremiumBenefit> = AppConfig.PREMIUM_ITEMS

    private inner class PremiumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var imageView: ImageView = itemView.findViewById(R.id.iv_image)
        private var description: TextView = itemView.findViewById(R.id.tv_desc)

        fun bind(premiumItem: PremiumBenefit) {
            description.text = itemView.context.getString(premiumItem.textRes)

            val imageRes = premiumItem.imageRes
            // An image id of 0 means the benefit has no picture. Both branches set visibility
            // because a recycled row may still be hidden or shown from its previous benefit.
            if (imageRes == 0) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(imageRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_market_premium_gain, parent, false)
        return PremiumViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's adapter position is used as the index into items instead of the position
        // argument.
        val premiumModel = items[holder.bindingAdapterPosition]
        (holder as PremiumViewHolder).bind(premiumModel)
    }
}
