/*
 * Holds the recycler_loading row and, on each bind, sets its progress bar's visibility from the
 * LoadingItem's state.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLoadingBinding
import app.ui.rows.LevelItem

/**
 * The loading row shared by the list adapters: the progress bar shows while the item is loading.
 */
class LoadingViewHolder(private val binding: RecyclerLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(loadingItem: LevelItem.LoadingItem) {
        // GONE rather than INVISIBLE, so a row that is not loading takes up no space.
        binding.progressLoader.visibility =
            if (loadingItem.loadingStateItem.isLoading) View.VISIBLE else View.GONE
    }
}
