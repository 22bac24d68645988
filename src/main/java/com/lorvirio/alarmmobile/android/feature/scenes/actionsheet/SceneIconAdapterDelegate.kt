/*
 * Supplies the recycler view row that shows a scene's glyph, tint and name at the top of the
 * action sheet. The delegate handles ScenePresentable items and inflates the icon layout for each
 * holder. On bind it copies the image resource, the color filter and the primary text from the
 * presentable, and it resolves the color with the row's own context. The diff checks match items
 * by equality and contents by the id of the wrapped actionSet.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ScenesActionSheetIconBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SceneIconAdapterDelegate : AdapterDelegate<ScenePresentable, SceneIconAdapterDelegate.SceneIconViewHolder>
    (ScenePresentable::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val sceneIconView = ScenesActionSheetIconBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return SceneIconViewHolder(sceneIconView)
    }

    override fun bindViewHolder(model: ScenePresentable, viewHolder: SceneIconViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ScenePresentable, newItem: ScenePresentable): Boolean {
        return oldItem == newItem
    }

    /**
     * A renamed or re-iconed scene that keeps the same id is reported as unchanged, so this row is
     * not redrawn for it.
     */
    override fun areContentsTheSame(oldItem: ScenePresentable, newItem: ScenePresentable): Boolean {
        // Only redraw if the ids are different between old and new items
        return oldItem.actionSet.actionSetId == newItem.actionSet.actionSetId
    }

    inner class SceneIconViewHolder(private val scenesActionSheetIconBinding: ScenesActionSheetIconBinding) :
            RecyclerView.ViewHolder(scenesActionSheetIconBinding.root) {

        fun bind(presentable: ScenePresentable) {
            bindIconView(presentable)
        }

        private fun bindIconView(presentable: ScenePresentable) {
            scenesActionSheetIconBinding.sceneGlyph.setImageResource(presentable.sceneImageId)
            scenesActionSheetIconBinding.sceneGlyph.setColorFilter(presentable.getSceneColor(
                    scenesActionSheetIconBinding.root.context))
            scenesActionSheetIconBinding.sceneName.text = presentable.getPrimaryText()
        }
    }
}
