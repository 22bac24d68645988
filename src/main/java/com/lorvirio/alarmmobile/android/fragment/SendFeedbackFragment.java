/*
 * Lets the user type feedback and send it for the selected customer as a FeedBackEmailRequest
 * queued through RequestProcessor. onCreateView wires three actions. A support link clears the
 * back stack and opens the support web view. Cancel hides the keyboard and closes the screen. Send
 * queues the request. A text watcher on the body sets the send button's enabled state and opacity.
 * The screen stays open after sending until doHandleUpdate receives a FeedBackEmailResponse, then
 * shows a toast and finishes.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.util.WebViewItemEnumUtilKt;
import com.lorvirio.alarmmobile.android.webservice.request.FeedBackEmailRequest;
import com.lorvirio.alarmmobile.android.webservice.response.FeedBackEmailResponse;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class SendFeedbackFragment extends AlarmFragment {
    /**
     * View references are assigned in onCreateView and read by the click and text listeners, so
     * they are only valid after that call.
     */
    public TextView mApply;
    public TextView mCancel;
    public TextView mContactSupport;
    public EditText mEmailBody;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle parentSavedInstanceState) {
        super.onCreateView(layoutInflater, parent, parentSavedInstanceState);
        // The branding manager supplies the action color so the support link matches the brand's
        // tappable-text color.
        BrandingManager brandingManager = getAlarmApplication().getBrandingManager();
        View view = layoutInflater.inflate(R.layout.fragment_send_feedback, parent, false);
        this.mEmailBody = (EditText) view.findViewById(R.id.email_body_feedback);
        this.mContactSupport = (TextView) view.findViewById(R.id.contact_support_feedback);
        // Underline the support link
        this.mContactSupport.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.mContactSupport.setTextColor(brandingManager.getActionColor(getContext()));
        this.mContactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The back stack is cleared first, so the support page opens as a fresh stack
                // rather than on top of this feedback screen.
                SendFeedbackFragment.this.getAlarmActivity().clearBackStack();
                SendFeedbackFragment.this.startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnumUtilKt.getSupportWebView(), R.string.menu_support), true);
            }
        });
        this.mCancel = (TextView) view.findViewById(R.id.feedback_cancel_button);
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                SendFeedbackFragment.this.getAlarmActivity().hideKeyboard();
                SendFeedbackFragment.this.finishFragment();
            }
        });
        this.mApply = (TextView) view.findViewById(R.id.feedback_apply_button);
        this.mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                String feedbackText;
                // An empty body is replaced by a fixed placeholder sentence, so the request never
                // carries empty text.
                if (SendFeedbackFragment.this.mEmailBody.getText().toString().isEmpty()) {
                    feedbackText = "Customer provided no input";
                } else {
                    feedbackText = SendFeedbackFragment.this.mEmailBody.getText().toString();
                }
                FeedBackEmailRequest feedBackEmailRequest = new FeedBackEmailRequest(SendFeedbackFragment.this.getSelectedCustomerId(), feedbackText);
                // The generic listener routes the result back through the application, where
                // doHandleUpdate below picks up the FeedBackEmailResponse.
                feedBackEmailRequest.setListener(new BaseModelRequestListener<>(feedBackEmailRequest, SendFeedbackFragment.this.getAlarmApplication()));
                new RequestProcessor().queueRequest(feedBackEmailRequest);
                // The keyboard is hidden but the fragment is not finished here; it closes only
                // once the response arrives.
                SendFeedbackFragment.this.getAlarmActivity().hideKeyboard();
            }
        });
        this.mEmailBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled at full opacity while the body has at least one character,
                // and disabled at half opacity when it is cleared back to zero.
                if (SendFeedbackFragment.this.mEmailBody.getText().length() > 0) {
                    SendFeedbackFragment.this.mApply.setEnabled(true);
                    SendFeedbackFragment.this.mApply.setAlpha(1.0f);
                    return;
                }
                SendFeedbackFragment.this.mApply.setEnabled(false);
                SendFeedbackFragment.this.mApply.setAlpha(0.5f);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This only dims the button; its enabled state is not changed until the text watcher first
        // fires.
        this.mApply.setAlpha(0.5f);
        this.mCancel.setAlpha(1.0f);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates produced by FeedBackEmailRequest reach doHandleUpdate for this screen.
        return FeedBackEmailRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle additionalInfo) {
        if (response instanceof FeedBackEmailResponse) {
            showToastFromBackground(getString(R.string.feedback_toast));
            finishFragment();
        }
    }
}
