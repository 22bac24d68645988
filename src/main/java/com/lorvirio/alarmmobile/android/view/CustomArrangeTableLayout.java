/*
 * Fills a TableLayout with a list of views arranged into a given number of columns, handing the
 * grid placement to TableArranger with a TableArrangement sized from the view count and the column
 * count. The public entry always passes no arrangement and a row layout of 0, so the default row
 * layout resource is used.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.lorvirio.alarmmobile.android.util.TableArrangement;
import com.lorvirio.alarmmobile.android.util.TableArranger;

import java.util.ArrayList;

public class CustomArrangeTableLayout extends TableLayout {

    public CustomArrangeTableLayout (Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
    }

    public void addViews(ArrayList<View> devices, int columns) {
        addViews(devices, columns, null, 0);
    }

    private void addViews(ArrayList<View> devices,
                          int columns,
                          TableArrangement arrangement,
                          int rowId) {
        // A null arrangement is built from the number of views and the requested column count.
        if (arrangement == null) {
            arrangement = new TableArrangement(devices.size(), columns);
        }

        TableArranger arranger = new TableArranger(arrangement);

        // A rowId of 0 selects the default custom_arrange_table_row layout; any other value is
        // passed through as the row layout resource.
        if (rowId == 0) {
            arranger.arrange(getContext(), devices, this, com.lorvirio.alarmmobile.android.R.layout.custom_arrange_table_row);
        }
        else {
            arranger.arrange(getContext(), devices, this, rowId);
        }
    }
}
