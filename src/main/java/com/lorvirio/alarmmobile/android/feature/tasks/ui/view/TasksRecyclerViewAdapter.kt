/*
 * Shows a list of tasks, one row per adapter item, and forwards row clicks to an optional
 * listener. The whole list is replaced through a property setter that triggers a full refresh,
 * while single rows are refreshed through updateTask. Each view holder remembers the item it last
 * bound, so its click handler always reports the task currently on screen. Rows switch between an
 * in-progress state, where only a progress bar shows, and a normal state that shows completion and
 * priority markers.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem

class TasksRecyclerViewAdapter(val taskItemClickListener: TaskItemClickListener?) :
    RecyclerView.Adapter<TasksRecyclerViewAdapter.TasksViewHolder>() {

    interface TaskItemClickListener {
        fun onTaskItemClicked(taskItem: TaskItem)
    }

    /**
     * Assigning a new list replaces the old one and redraws every row, so no per-item change
     * animation runs.
     */
    var taskAdapterItems = ArrayList<TaskAdapterItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Update and refresh the task item
     * @param taskAdapterItem which item to update
     * @param moveToPosition If specified, where the item will be moved to
     */
    fun updateTask(taskAdapterItem: TaskAdapterItem, moveToPosition: Int? = null) {
        // The row is found with indexOf, which depends on TaskAdapterItem equality and returns -1
        // when the item is not in the list.
        val itemPosition = taskAdapterItems.indexOf(taskAdapterItem)
        // When a position is given, a move is reported between that position and the item's
        // current index before the row is told to redraw.
        moveToPosition?.let {
            notifyItemMoved(it, itemPosition)
        }
        notifyItemChanged(itemPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TasksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.task_item_row, parent, false)
        return TasksViewHolder(view)
    }

    override fun getItemCount(): Int {
        return taskAdapterItems.size
    }

    /**
     * The id comes from the task's hash code, so two tasks that hash alike get the same id.
     */
    override fun getItemId(position: Int): Long = taskAdapterItems[position].taskItem.hashCode().toLong()

    override fun onBindViewHolder(holder: TasksViewHolder, position: Int) {
        holder.update(taskAdapterItems[position])
    }

    inner class TasksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on every bind, before any click can reach the handler below.
         */
        private lateinit var taskAdapterItem: TaskAdapterItem
        private val taskDescription: TextView = itemView.findViewById(R.id.task_row_description)
        private val highPriorityGlyph: ImageView = itemView.findViewById(R.id.task_row_high_priority_glyph)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.task_row_progress_bar)
        private val completedGlyph: ImageView = itemView.findViewById(R.id.task_row_completed_glyph)
        private val doneText: TextView = itemView.findViewById(R.id.task_row_done_text)

        init {
            // Registered once per holder; because it reads the lateinit field, it always reports
            // the most recently bound task.
            itemView.setOnClickListener {
                taskItemClickListener?.onTaskItemClicked(taskAdapterItem.taskItem)
            }
        }

        fun update(item: TaskAdapterItem) {
            taskAdapterItem = item
            taskDescription.text = item.taskItem.messageHeader
            // While a task is in progress, the row ignores taps and shows only the progress bar,
            // hiding every status marker.
            if (item.inProgress) {
                itemView.isClickable = false
                progressBar.visibility = View.VISIBLE
                doneText.visibility = View.GONE
                highPriorityGlyph.visibility = View.GONE
                completedGlyph.visibility = View.GONE
            } else {
                itemView.isClickable = true
                progressBar.visibility = View.GONE
                // Done text and the completed glyph appear together, and only for completed tasks.
                item.taskItem.isCompleted.let {
                    doneText.visibility = if (it) View.VISIBLE else View.GONE
                    completedGlyph.visibility = if (it) View.VISIBLE else View.GONE
                }
                item.taskItem.isHighPriority.let {
                    // The priority glyph shows only for high-priority tasks that are still open,
                    // so a completed high-priority task shows no priority glyph.
                    highPriorityGlyph.visibility = if (item.taskItem.isCompleted || !it) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
