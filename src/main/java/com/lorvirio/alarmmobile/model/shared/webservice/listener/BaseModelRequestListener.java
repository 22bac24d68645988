/*
 * Adapts the token-checking request listener for model requests by keeping a Bundle of request
 * details and sending valid responses and the finish signal, each with that Bundle, to a model
 * request listener delegate. The same delegate is also passed up as the request listener delegate,
 * so session, permission and error callbacks reach it too.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class BaseModelRequestListener<T extends BaseResponse> extends BaseTokenRequestListener<T>
{
    private final ModelRequestListenerDelegate mModelRequestListenerDelegate;

    /**
     * Data to pass along to update method's
     */
    protected Bundle mExtraData;

    public BaseModelRequestListener(BaseTokenRequest<T> request, ModelRequestListenerDelegate modelRequestListenerDelegate)
    {
        this(request, modelRequestListenerDelegate, new Bundle());
    }

    public BaseModelRequestListener(BaseTokenRequest<T> request, ModelRequestListenerDelegate modelRequestListenerDelegate, Bundle extraData)
    {
        // A null Bundle is replaced with an empty one before the full constructor writes keys into
        // it, and a default multi system access manager is created.
        this(
                request,
                modelRequestListenerDelegate,
                extraData == null ? new Bundle() : extraData,
                new MultiSystemAccessManager());
    }

    public BaseModelRequestListener(BaseTokenRequest<T> request, ModelRequestListenerDelegate modelRequestListenerDelegate, Bundle extraData, IMultiSystemAccessManager msaManager)
    {
        super(modelRequestListenerDelegate, request, msaManager);
        mModelRequestListenerDelegate = modelRequestListenerDelegate;
        // The caller's Bundle is kept and written to, not copied, so the two keys below also
        // appear in it and overwrite any values already stored under those names.
        mExtraData = extraData;
        // Store WS request class (e.g. GetCommunicatorsWSRequest) in extra data
        mExtraData.putString("REQUEST_CLASS", request.getClass().getCanonicalName());
        mExtraData.putInt("CUSTOMER_ID", request.getCustomerId());
    }

    @Override
    protected void notifyTokenValid(T response)
    {
        // The delegate gets the same Bundle, so it can tell which request class and customer the
        // response belongs to.
        mModelRequestListenerDelegate.notifyModelDelegates(response, mExtraData);
    }

    @Override
    protected void doRequestFinished()
    {
        mModelRequestListenerDelegate.doRequestFinished(mExtraData);
    }

    /**
     * Adds a key-value pair to this request listener.
     *
     * @param key   Key value of extra data to add for this listener
     * @param value Value of key
     */
    protected void addExtraData(String key, boolean value)
    {
        mExtraData.putBoolean(key, value);
    }

    protected int getCustomerId()
    {
        // The constructor always stores this key, so -1 appears only if the entry is later removed
        // or replaced with a non-int value.
        return mExtraData.getInt("CUSTOMER_ID", -1);
    }
}
