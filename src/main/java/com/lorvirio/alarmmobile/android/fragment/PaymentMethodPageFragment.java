package com.lorvirio.alarmmobile.android.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.commonui.R;

/**
 * Fragment for Payment Method Page Fragment
 */
public abstract class PaymentMethodPageFragment extends Fragment {
    /**
     * Sets corresponding TextView to match the error message visible
     * @param textView error message corresponding to erroneous TextEdit
     */
    public void setToVisible(TextView textView) {
        // Shows the error message tied to one input field.
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets corresponding TextView to match the error message not visible
     * @param textView error message corresponding at any given time
     */
    public void setToGone(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    /**
     * Sets all TextView to be invisible.
     * @param textViews any array of TextViews to set as invisible
     */
    public void setToGone(TextView[] textViews) {
        // A null array throws. An empty array does nothing.
        for (TextView textView : textViews) {
            setToGone(textView);
        }
    }

    /**
     * Sets all given views to the default background color
     */
    public void setToDefault(View[] views) {
        for (View view : views) {
            setToDefault(view);
        }
    }

    /**
     * Sets background color to default divider color
     * @param view any given line that represents a TextEdit field
     */
    public void setToDefault(View view) {
        // requireContext throws if the fragment is not attached, so call this only while attached.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_divider_color));
    }

    /**
     * Sets background color to red color
     * @param view any given line that represents an errant TextEdit field
     */
    public void setToRedColor(View view) {
        // The error color comes from the app's R, while the default color comes from the commonui
        // R.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(),
                com.lorvirio.alarmmobile.android.R.color.balance_past_due_color));
    }

    /**
     * Marks two field lines as invalid together, for an error that covers a pair of inputs.
     */
    public void setToRedColor(View errortedView1, View errortedView2) {
        setToRedColor(errortedView1);
        setToRedColor(errortedView2);
    }


    /**
     * Gets the paymentMethodTypeEnum stored in each PaymentMethod Fragment
     * @return paymentMethodTypeEnum
     */
    abstract int getPaymentMethodTypeEnum();
}
