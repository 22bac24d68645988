/*
 * Shows the refer-a-friend title and message from the server, with a button that opens a share
 * chooser prefilled with the email subject and body. onStart shows any cached response at once,
 * then refreshes if the cache is due. The response comes back through doHandleUpdate, which
 * updates the same views and email fields. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.ReferAFriendFragmentBinding;
import com.lorvirio.alarmmobile.android.webservice.request.GetReferAFriendRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetReferAFriendResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class ReferAFriendFragment extends AlarmFragment
{

    /**
     * Both fields stay null until a response arrives; openEmailApp copes with a null message but
     * sends the subject as it is.
     */
    private String mEmailSubject;
    private String mEmailMessage;
    private ReferAFriendFragmentBinding referAFriendFragmentBinding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        referAFriendFragmentBinding =
                ReferAFriendFragmentBinding.inflate(inflater, container, false);

        referAFriendFragmentBinding.referAFriendButton.setText(R.string.menu_refer_a_friend);
        referAFriendFragmentBinding.referAFriendButton.setOnClickListener(view -> openEmailApp());

        return referAFriendFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy; setReferAFriendViews needs a live
        // binding.
        referAFriendFragmentBinding = null;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_refer_a_friend;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Cached data is shown first so the screen is filled before any refresh answers.
        GetReferAFriendResponse cachedResponse = getCachedResponse(GetReferAFriendResponse.class);

        if (cachedResponse != null)
        {
            setReferAFriendViews(cachedResponse);
        }

        if (shouldRefreshCachedResponse(GetReferAFriendResponse.class))
        {
            doRefresh();
        }
    }

    @Override
    public void doRefresh()
    {
        super.doRefresh();

        final int selectedCustomerId = getSelectedCustomerId();

        // A selected customer id of -1 means none is selected, so no request is sent.
        if (selectedCustomerId != -1)
        {
            final GetReferAFriendRequest request = new GetReferAFriendRequest(selectedCustomerId);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }

    public void openEmailApp()
    {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mEmailSubject);
        // The stored message is HTML, so it is parsed before being sent; null becomes an empty
        // body.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mEmailMessage == null ? "" : mEmailMessage));
        // The chooser lets the user pick the app that receives the send intent.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.refer_a_friend_text_on_card)));
    }

    public void setReferAFriendViews(final GetReferAFriendResponse referAFriendResponse)
    {
        referAFriendFragmentBinding.referAFriendMessageTitle.setText(referAFriendResponse.getFeaturePageTitle());
        referAFriendFragmentBinding.referAFriendMessage.setText(referAFriendResponse.getFeaturePageMessage());
        // Kept for the button tap, which reads them in openEmailApp.
        mEmailSubject = referAFriendResponse.getEmailSubject();
        mEmailMessage = referAFriendResponse.getEmailMessage();
    }

    @Override
    public boolean isUpdateRelevant(final String classCanonicalName)
    {
        // Only updates from GetReferAFriendRequest reach doHandleUpdate.
        return classCanonicalName.equals(GetReferAFriendRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle args)
    {
        // The cast relies on isUpdateRelevant letting through only the refer-a-friend request's
        // update.
        setReferAFriendViews((GetReferAFriendResponse) response);
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }
}
