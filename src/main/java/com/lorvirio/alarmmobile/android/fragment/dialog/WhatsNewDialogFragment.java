/*
 * Shows a list of new features in a MaterialDialog whose okay button sends result 1 and whose
 * title embeds a fixed string. The feature list comes from BrandingUtils. An inner BaseAdapter
 * renders it as rows, each with a title, a description and a gray-tinted icon.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.WhatsNewFeatureItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class WhatsNewDialogFragment extends AlarmDialogFragmentNew {

    // Fills the format placeholder in the whats_new_in_title resource with a fixed string.
    protected String getTitle()
    {

        return String.format(getString(R.string.whats_new_in_title), "5.9.3");
    }

    /**
     * Returns an instance of this class.
     * @param tag The tag for setting listeners
     * @param requestCode The request code
     */
    public static WhatsNewDialogFragment newInstance(String tag, int requestCode) {
        WhatsNewDialogFragment fragment = new WhatsNewDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("cancelable", true);
        args.putString("tag", tag);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // The host activity must be a MainActivity, because the cast reaches its branding manager
        // for the button color; any other host throws ClassCastException. Tapping okay sends
        // result code 1 through the lambda.
        builder.customView(getCustomView(), false)
                .positiveColor(((MainActivity)getActivity()).getAlarmApplication().getBrandingManager().getActionColor(getContext()))
                .positiveText(com.lorvirio.alarmmobile.commonui.R.string.okay)
                .onPositive((dialog, which) -> sendResult(1))
                .title(getTitle());

        return builder.build();
    }

    private View getCustomView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.whats_new_dialog, null);

        ListView listView =  view.findViewById(R.id.whats_new_dialog_item_list);
        listView.setAdapter(new WhatsNewAdapter(BrandingUtils.getWhatsNewItemList(getResources())));
        // A selector with zero alpha hides the press highlight. The zero cache color hint keeps
        // the list from drawing a solid color behind rows while it scrolls.
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setCacheColorHint(0);

        return view;
    }

    // Adapts the feature list to rows. getItem returns the feature at that position, while item
    // ids are not used.
    private class WhatsNewAdapter extends BaseAdapter {
        private final List<WhatsNewFeatureItem> whatsNewItemList;
        private final LayoutInflater inflater;

        public WhatsNewAdapter(List<WhatsNewFeatureItem> whatsNewItemList)
        {
            inflater = LayoutInflater.from(getActivity());
            this.whatsNewItemList = whatsNewItemList;
        }

        @Override
        public int getCount() {
            return whatsNewItemList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return whatsNewItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0; // unused
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Only a missing view is inflated; a recycled convertView is refilled with the new
            // row's data.
            if( view == null ) {
                view = inflater.inflate(R.layout.whats_new_item, null);
            }

            TextView title = view.findViewById(R.id.whats_new_item_title);
            TextView entry = view.findViewById(R.id.whats_new_item_entry);
            ImageView glyph = view.findViewById(R.id.whats_new_item_glyph);

            title.setText(whatsNewItemList.get(position).title);
            entry.setText(whatsNewItemList.get(position).description);
            glyph.setImageResource(whatsNewItemList.get(position).icon);

            // Every glyph gets the same gray tint, whatever icon the item supplies.
            BaseBrandingUtils.setImageViewTint(glyph, ContextCompat.getColor(requireContext(), com.lorvirio.alarmmobile.commonui.R.color.gray_80));

            return view;
        }
    }
}
