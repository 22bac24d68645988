/*
 * Shows a four-page tutorial for schedules, building each pager page from a description string and
 * an image. It marks the schedule tutorial completed in the session as soon as the activity is
 * created, no matter how many pages are viewed. The base tutorial activity supplies the adapter
 * hooks, inflater, page list and container, and this class fills them in.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;

import java.util.EnumSet;
import java.util.List;

/**
 * First run tutorial activity. Shows the tutorials for the schedule
 */
public class ScheduleTutorialActivity extends BaseTutorialActivity {

    protected RelativeLayout mTutorialLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTutorialLayout = findViewById(R.id.tutorial_layout);

        // Completion is recorded at creation, before any page is viewed.
        getApplicationInstance().getSessionInfoAdapter().setScheduleTutorialCompleted(true);
    }

    @Override
    protected TutorialPagerAdapter getPagerAdapter() {
        return new TutorialPagerAdapter() {
            /**
             * Adds and instantiates all pages for view pager
             */
            @Override
            protected void populatePages() {
                // Indexed in parallel with imageIds by page number, so both arrays need as many
                // entries as getPageCount returns.
                int[] descriptionIds = {
                        R.string.schedule_tutorial_description_1,
                        R.string.schedule_tutorial_description_2,
                        R.string.schedule_tutorial_description_3,
                        R.string.schedule_tutorial_description_4
                };

                int[] imageIds = {
                        R.drawable.schedule_tutorial_1,
                        R.drawable.schedule_tutorial_2,
                        R.drawable.schedule_tutorial_3,
                        R.drawable.schedule_tutorial_4
                };

                // Raising getPageCount above 4 without adding array entries would throw
                // ArrayIndexOutOfBoundsException at descriptionIds[4].
                for(int i=0; i<getPageCount(); i++) {
                    // Passing false inflates the page with the container's layout params but
                    // leaves attaching it to the pager.
                    View page = mmInflater.inflate(R.layout.schedule_tutorial_page_content, mTutorialContent, false);

                    TextView description = page.findViewById(R.id.tutorial_image_description);
                    description.setText(descriptionIds[i]);

                    ImageView image = page.findViewById(R.id.tutorial_page_content_image);
                    image.setImageResource(imageIds[i]);

                    mmPages.add(page);
                }
            }
        };
    }

    @Override
    protected int getPageCount() {
        // Must equal the length of both resource arrays in populatePages.
        return 4;
    }

    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // Applies top, start/end and bottom padding to the layout looked up in onCreate.
        return new InsetConfigCollection(List.of(
                new InsetConfig(
                        EnumSet.of(
                                InsetMask.TOP_PADDING,
                                InsetMask.START_END_PADDING,
                                InsetMask.BOTTOM_PADDING),
                        mTutorialLayout)
        ));
    }
}
