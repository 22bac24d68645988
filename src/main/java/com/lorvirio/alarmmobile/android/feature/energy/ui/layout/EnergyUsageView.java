/*
 * A RelativeLayout that shows an energy chart bitmap, a progress bar while it loads, and a color
 * legend list below it. init inflates the layout and binds the adapter to mLegendItems, a list
 * this view owns. updateGraphAndLegend sets the bitmap, hides the progress bar, refills that same
 * list and notifies the adapter. Outside edit mode, init runs in the constructor, so the fields
 * are set before any update.
 */
package com.lorvirio.alarmmobile.android.feature.energy.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.energy.businessobject.EnergyLegendListItem;

import java.util.ArrayList;
import java.util.List;

public class EnergyUsageView extends RelativeLayout {

   private ImageView mImageView;
   private EnergyLegendItemAdapter mLegendItemAdapter;
   private ArrayList<EnergyLegendListItem> mLegendItems;
   private ProgressBar mProgressBar;

   public EnergyUsageView(Context context, AttributeSet attrs) {
      super(context, attrs);

      // The layout editor reports edit mode, so init is skipped and every field stays null;
      // calling updateGraphAndLegend there would throw NullPointerException.
      if (!isInEditMode()) {
         init();
      }
   }
   
   public interface OnMeasureListener {
   }

   public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   private void init() {
      final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // With attachToRoot true, the inflated children are added under this view, which is why the
      // findViewById calls below can find them.
      layoutInflater.inflate(R.layout.energy_usage_view, this, true);

      mImageView = (ImageView) findViewById(R.id.energy_usage_graph);

      mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

      ListView legendListView = (ListView) findViewById(R.id.energy_usage_sliding_drawer_content);
      mLegendItems = new ArrayList<EnergyLegendListItem>();

      // The adapter holds mLegendItems itself, so updates must change this list in place;
      // assigning a new list to the field would leave the adapter showing the old rows.
      mLegendItemAdapter = new EnergyLegendItemAdapter(getContext(), R.layout.energy_legend_item, mLegendItems);

      legendListView.setAdapter(mLegendItemAdapter);

      mLegendItemAdapter.notifyDataSetChanged();
   }

   /**
    * Update the graph and legend.
    * @param bitmap The bar chart graph
    * @param legend Data values along with labels and colors used to define individual bars
    */
   public void updateGraphAndLegend(final Bitmap bitmap, final List<EnergyLegendListItem> legend) {
      mImageView.setImageBitmap(bitmap);

      // Hide the progress bar
      mProgressBar.setVisibility(GONE);

      // Clearing first replaces the legend instead of appending to it; a null legend makes addAll
      // throw after the bitmap is already shown and the list emptied.
      mLegendItems.clear();

      // Update the legend
      mLegendItems.addAll(legend);

      mLegendItemAdapter.notifyDataSetChanged();
   }

   private class EnergyLegendItemAdapter extends ArrayAdapter<EnergyLegendListItem> {
      private final int resource;

      public EnergyLegendItemAdapter(Context context, int resource, List<EnergyLegendListItem> objects) {
         super(context, resource, objects);
         this.resource = resource;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View result;

         // The ListView passes in an old row to reuse when it has one, and only then is no new row
         // inflated; attachToRoot is false because the ListView adds the returned row itself.
         if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = layoutInflater.inflate(resource, parent, false);
         } else {
            result = convertView;
         }

         EnergyLegendListItem energyLegendListItem = getItem(position);

         TextView legendText = (TextView) result.findViewById(R.id.row_text);
         TextView legendColor = (TextView) result.findViewById(R.id.row_color);
         // getColor must give a hex color without the leading '#', e.g. "FF0000" becomes
         // "#FF0000", or null, which leaves the swatch transparent; parseColor throws
         // IllegalArgumentException for anything else. Text and
         // background use the same color, so the swatch shows no readable text.
         String color = energyLegendListItem.getColor();
         int rowColor = color != null ? Color.parseColor("#" + color) : Color.TRANSPARENT;
         legendColor.setTextColor(rowColor);
         legendColor.setBackgroundColor(rowColor);

         legendText.setText(energyLegendListItem.getText());

         return result;
      }

      @Override
      public boolean areAllItemsEnabled() {
         // Returning false here and in isEnabled makes every legend row unselectable and
         // unclickable, so the list only displays.
         return false;
      }

      @Override
      public boolean isEnabled(int position) {
         return false;
      }
   }
}
