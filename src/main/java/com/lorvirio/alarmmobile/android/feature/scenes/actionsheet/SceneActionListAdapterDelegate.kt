/*
 * Supplies the recycler view row that shows a scene's list of actions inside the action sheet. The
 * delegate takes ActionSet items: createViewHolder inflates the list layout, bindViewHolder passes
 * the model to the holder, and the holder builds the body view through ActionsUtils using the two
 * constructor flags. The diff checks match items by equality and treat contents as unchanged when
 * actionSetId matches.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ScenesActionSheetListBinding
import com.lorvirio.alarmmobile.android.util.ActionsUtils
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Both flags are fixed at construction and read by every holder through the inner class, so
 * changing them requires a new delegate.
 */
class SceneActionListAdapterDelegate(val isPanelEbsCommunicator: Boolean,
                                     val shouldAllowEmptySceneExecution: Boolean) :
        AdapterDelegate<ActionSet, SceneActionListAdapterDelegate.SceneActionListViewHolder>(ActionSet::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val sceneActionListView = ScenesActionSheetListBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
        return SceneActionListViewHolder(sceneActionListView)
    }

    override fun bindViewHolder(model: ActionSet, viewHolder: SceneActionListViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: ActionSet, newItem: ActionSet): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents count as unchanged whenever the ids match, so changes to a scene's actions under
     * the same id are not rebound by this check.
     */
    override fun areContentsTheSame(oldItem: ActionSet, newItem: ActionSet): Boolean {
        //Only update depending on the Id
        return oldItem.actionSetId == newItem.actionSetId
    }

    inner class SceneActionListViewHolder(
            private val scenesActionSheetListBinding: ScenesActionSheetListBinding) :
            RecyclerView.ViewHolder(scenesActionSheetListBinding.root) {
        fun bind(actionSet: ActionSet) {
            val sceneActionList = scenesActionSheetListBinding.sceneActionList

            val actionSetView = ActionsUtils.getCustomActionSetDialogBodyView(actionSet,
                    scenesActionSheetListBinding.root.context, isPanelEbsCommunicator,
                    shouldAllowEmptySceneExecution)

            actionSetView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )

            // Clearing first keeps a recycled holder from showing the previous scene's view next
            // to the new one.
            sceneActionList.removeAllViews()
            sceneActionList.addView(actionSetView)
        }
    }
}
