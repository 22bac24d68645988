/*
 * Builds a grid of one to four empty cell containers, arranged as one or two weighted rows of up
 * to two cells each, then swaps a camera's view into a cell on request. switchToGridView clears
 * all children and rebuilds: a live group gets a grid sized by its member count, anything else a
 * single-cell grid. Cells carry their Integer index as a tag so replaceCell can find them with
 * findViewWithTag. switchToGridView must therefore run before replaceCell, or no cell is found.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
* Manages views in a live video grid or individual full screen.
*/
public class VideoGridLayout extends LinearLayout
{
    /**
     * Reused by getGridCellSize, so each call overwrites the Point returned by the previous one.
     */
    private final Point mCellSize = new Point();
    /**
     * Reused by getGridSize in the same way; the returned Point changes on the next call.
     */
    private final Point mGridSize = new Point();
    private boolean mIsSingleViewMaximized = false;

    public VideoGridLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void buildSingleView()
    {
        // For single we still just want to use the grid layout but with only one
        buildOneViewGrid();
    }

    protected void buildGridView(int numberOfVideos)
    {
        // Counts outside 1 to 4 match no case, so the layout stays empty after switchToGridView
        // cleared it, and replaceCell then finds no cell.
        switch (numberOfVideos)
        {
            case 4:
                buildFourViewGrid();
                break;
            case 3:
                buildThreeViewGrid();
                break;
            case 2:
                buildTwoViewGrid();
                break;
            case 1:
                buildOneViewGrid();
                break;
        }
    }

    private void buildFourViewGrid()
    {
        // Row tags 3000 and 3111 are Integers outside the 0 to 3 cell range, so looking up a cell
        // index never matches a row.
        LinearLayout row = newRow(3000);
        row.addView(newCell(0));
        row.addView(newCell(1));

        LinearLayout row2 = newRow(3111);
        row2.addView(newCell(2));
        row2.addView(newCell(3));

        addView(row);
        addView(row2);

    }

    private void buildThreeViewGrid()
    {
        LinearLayout row = newRow(3000);
        row.addView(newCell(0));
        row.addView(newCell(1));

        // The second row gets one cell, which, as the only child with weight 1, spans the full row
        // width.
        LinearLayout row2 = newRow(3111);
        row2.addView(newCell(2));

        addView(row);
        addView(row2);
    }

    private void buildTwoViewGrid()
    {
        LinearLayout row = newRow(3000);
        row.addView(newCell(0));
        row.addView(newCell(1));

        addView(row);
    }

    private void buildOneViewGrid()
    {
        LinearLayout row = newRow(3000);
        row.addView(newCell(0));

        addView(row);
    }

    private LinearLayout newCell(int cellIndex)
    {
        LinearLayout cell = new LinearLayout(getContext());
        // Width 0 with weight 1 makes cells in one row split its width equally, e.g. two cells
        // each take half.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The tag is an autoboxed Integer; replaceCell boxes its index the same way, so equals
        // matches the cell.
        cell.setTag(cellIndex);
        return cell;
    }

    private LinearLayout newRow(int rowTag)
    {
        LinearLayout cell = new LinearLayout(getContext());
        // Height 0 with weight 1 shares the parent's height equally between rows when the parent
        // stacks them vertically.
        cell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setTag(rowTag);
        return cell;
    }

    protected void replaceCell(int cellIndex, View view)
    {
        // Searches this view and its descendants for the Integer tag; an index with no built cell
        // gives null, and the call does nothing.
        ViewGroup layout = (ViewGroup) findViewWithTag(cellIndex);
        if (layout == null)
        {
            return;
        }
        // A cell holds at most one child: any earlier view is dropped first. addView throws
        // IllegalStateException if view still has another parent.
        layout.removeAllViews();
        LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        layout.addView(view);
    }

    protected void switchToGridView(boolean isLiveGroup, int cameraMemberCount)
    {
        // Clearing first keeps repeated calls from stacking extra rows with duplicate cell tags.
        removeAllViews();
        if (isLiveGroup)
        {
            BaseLogger.d("building grid view - member count: " + cameraMemberCount);
            buildGridView(cameraMemberCount);
        }
        else
        {
            BaseLogger.d("building single view");
            buildSingleView();
        }
    }

    public Point getGridCellSize()
    {
        // Halves the current width and height for a two-by-two grid, e.g. 1080 by 1920 gives 540
        // by 960; before layout both are 0.
        mCellSize.set(getWidth() >> 1, getHeight() >> 1);
        return mCellSize;
    }

    public Point getGridSize()
    {
        mGridSize.set(getWidth(), getHeight());
        return mGridSize;
    }

}
