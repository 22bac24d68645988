/*
 * Holds typed references to the views of a ConstraintLayout-rooted screen: a RecyclerView, two
 * text views, and two nested layouts wrapped in their own bindings. The static bind method is the
 * only way to build an instance. It finds each required child by id in a fixed order and binds the
 * two nested layouts through their own bind methods. It fails with a NullPointerException naming
 * the first id it cannot find. All fields are final, so an instance does not change once built.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonNoteItemBinding;

public final class SafetyButtonTimelineListFragmentBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Built by SafetyButtonNoteItemBinding.bind from the view under R.id.no_notes_message, so that
     * layout's own required children were already checked when this binding was created.
     */
    public final SafetyButtonNoteItemBinding noNotesMessage;
    public final AlarmTextView timelineInfoDescription;
    public final AlarmTextView timelineInfoTitle;
    public final androidx.recyclerview.widget.RecyclerView timelineList;
    /**
     * Built by SafetyButtonTimelineToolbarBinding.bind from the view under R.id.toolbar, which
     * checks that layout's three children.
     */
    public final SafetyButtonTimelineToolbarBinding toolbar;

    private SafetyButtonTimelineListFragmentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                                    SafetyButtonNoteItemBinding noNotesMessage,
                                                    AlarmTextView timelineInfoDescription,
                                                    AlarmTextView timelineInfoTitle,
                                                    androidx.recyclerview.widget.RecyclerView timelineList,
                                                    SafetyButtonTimelineToolbarBinding toolbar) {
        this.rootView = rootView;
        this.noNotesMessage = noNotesMessage;
        this.timelineInfoDescription = timelineInfoDescription;
        this.timelineInfoTitle = timelineInfoTitle;
        this.timelineList = timelineList;
        this.toolbar = toolbar;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SafetyButtonTimelineListFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id being looked up; after a failed lookup it still names that id, which the
        // error message after the block reports.
        int id;
        missingId:
        {
            // Lookups run in this order: no_notes_message, timeline_info_description,
            // timeline_info_title, timeline_list, toolbar. The first null stops the chain, so
            // later ids are never searched.
            id = R.id.no_notes_message;
            View noNotesMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noNotesMessage != null) {
                // Binding the nested layout can itself throw, and that error names an id missing
                // from inside the nested layout rather than one from this list.
                SafetyButtonNoteItemBinding bindingNoNotesMessage = SafetyButtonNoteItemBinding.bind(noNotesMessage);
                id = R.id.timeline_info_description;
                AlarmTextView timelineInfoDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (timelineInfoDescription != null) {
                    id = R.id.timeline_info_title;
                    AlarmTextView timelineInfoTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (timelineInfoTitle != null) {
                        id = R.id.timeline_list;
                        androidx.recyclerview.widget.RecyclerView timelineList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (timelineList != null) {
                            id = R.id.toolbar;
                            View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                SafetyButtonTimelineToolbarBinding bindingToolbar = SafetyButtonTimelineToolbarBinding.bind(toolbar);
                                // The cast throws ClassCastException if rootView is not a
                                // ConstraintLayout, even when every child was found.
                                return new SafetyButtonTimelineListFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bindingNoNotesMessage, timelineInfoDescription, timelineInfoTitle,
                                        timelineList, bindingToolbar);
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; leaving the labelled block falls into
            // the error path. The label and the String below share a name, which Java allows
            // because labels have their own namespace.
            break missingId;
        }
        // Example: if timeline_list is absent, id still equals R.id.timeline_list, so the message
        // ends with id/timeline_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
