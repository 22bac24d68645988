package com.lorvirio.alarmmobile.presentation.mvp.presenter;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.coroutines.CoroutineScopeWrapper;
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider;
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * AlarmView and BaseRequest are used raw in the listener and view signatures.
 */
@SuppressWarnings({"rawtypes"})
public abstract class AlarmPresenterImpl<V extends AlarmView, C extends AlarmClient>
    implements AlarmPresenter<V, C>, AlarmClient.AlarmClientListener
{
  public final IMultiSystemAccessManager mMsaManager;

  private C mAlarmClient;
  private V mView;
  private ViewProperties mViewProperties;
  private CoroutineScopeWrapper mViewScopeWrapper;
  public AlarmApplication mAlarmApplication;
  private CoroutineScopeWrapper mPresenterScopeWrapper;
  /**
   * The request processor.
   */
  protected final IRequestProcessor mRequestProcessor;

  /**
   * The coroutine dispatchers provider
   */
  private CoroutinesDispatchersProvider mCoroutinesDispatchersProvider;

  // This is only stored and returned here. Subclasses decide what it guards.
  private boolean mProcessingRequest;

  public AlarmPresenterImpl(final AlarmApplication alarmApplication) {
    // The shorter constructors fill in default collaborators and chain down to the four-argument
    // one.
    this(alarmApplication, new MultiSystemAccessManager(), new RequestProcessor());
  }

  public AlarmPresenterImpl(final AlarmApplication alarmApplication,
                            final IMultiSystemAccessManager msaManager){
    this(alarmApplication, msaManager, new RequestProcessor());
  }

  public AlarmPresenterImpl(final AlarmApplication alarmApplication,
                            final IMultiSystemAccessManager msaManager,
                            final IRequestProcessor requestProcessor){
    this(alarmApplication, msaManager, requestProcessor, new DefaultCoroutinesDispatchersProvider());
  }

  /**
   * @param alarmApplication    The applications class. this class has the service locator capabilities.
   * @param msaManager The MSA manager.
   * @param requestProcessor The DataServicesProcessor implementation.
   * @param coroutinesDispatchersProvider The provider of the coroutine dispatchers.
   */
  public AlarmPresenterImpl(final AlarmApplication alarmApplication,
                            final IMultiSystemAccessManager msaManager,
                            final IRequestProcessor requestProcessor,
                            final CoroutinesDispatchersProvider coroutinesDispatchersProvider) {
    mAlarmApplication = alarmApplication;
    mMsaManager = msaManager;
    mRequestProcessor = requestProcessor;
    mCoroutinesDispatchersProvider = coroutinesDispatchersProvider;
    // createClient runs inside the superclass constructor, before subclass fields are initialized.
    // Implementations must not read their own instance fields.
    mAlarmClient = createClient();
  }

  protected void setProcessingRequest(boolean processingRequest) {
    this.mProcessingRequest = processingRequest;
  }

  protected boolean isProcessingRequest() {
    return mProcessingRequest;
  }

  @CallSuper
  @Override
  public void onCreate() {

  }

  @CallSuper
  @Override
  public void onViewCreated() {
    // The client can be null through createClient or setClient(null), and the view is null outside
    // attach/detach. Either case skips the metric location.
    if (getClient() != null && getView() != null) {
      this.getClient().setViewMetricLocation(getView().getViewMetricLocation());
    }
  }

  @CallSuper
  @Override
  public void attachView(V view, final ViewProperties viewProperties) {
    mView = view;
    mViewProperties = viewProperties;
    // The client must be non-null here. Each attach needs a matching detachView, which unregisters
    // the client and cancels the scope created on the next line.
    mAlarmClient.registerAsDelegate();
    mViewScopeWrapper = new CoroutineScopeWrapper(getCoroutineDispatcher());
  }

  @CallSuper
  @Override
  public void detachView() {
    // The view scope is cancelled before the view is cleared, so view-bound coroutines stop first.
    // Afterwards getViewScope returns null.
    if (mViewScopeWrapper != null) {
      mViewScopeWrapper.cancelScope();
      mViewScopeWrapper = null;
    }
    mAlarmClient.unregisterFromDelegates();
    mView = null;
    mViewProperties = null;
  }

  @Override
  public void onRetryDialogConfirmed(String tag) {}

  @CallSuper
  @Override
  public void onDestroy(){
    // This clears only the view. The client stays registered unless detachView already ran.
    mView = null;
    // The wrapper exists only if getPresenterScope was called at least once.
    if (mPresenterScopeWrapper != null) {
      mPresenterScopeWrapper.cancelScope();
    }
  }

  @CallSuper
  @Override
  public void onStart() {

  }

  @CallSuper
  @Override
  public void onResume() {

  }

  @CallSuper
  @Override
  public void onPause() {

  }

  @CallSuper
  @Override
  public void onStop() {

  }

  @CallSuper
  @Override
  public void onDestroyView() {

  }

  /**
   * Gets the view bound to this presenter.
   * @return The associated view.
   */
  public V getView() {
    return mView;
  }

  /**
   * Gets the view properties bound to this presenter.
   * @return The associated view properties.
   */
  protected ViewProperties getViewProperties() {
    return mViewProperties;
  }

  /**
   * Convenience method for checking if dark mode property from {@link ViewProperties}
   * Dark mode is false if there are no valid view properties associated with this presenter.
   * @return True if this presenter's associated {@link ViewProperties} indicates dark mode.
   */
  protected final boolean isDarkMode() {
    // This is false before attachView and after detachView, when no properties are held.
    return mViewProperties == null ? false : mViewProperties.isDarkMode();
  }

  @Override
  public void doRefreshCalled() {

  }

  @Override
  public C getClient() {
    return mAlarmClient;
  }

  /**
   * Sets the OOUI client.
   * @param client The OOUI client.
   */
  public void setClient(final C client) {
    // Swapping clients neither registers the new one nor unregisters the old one. detachView
    // unregisters whichever client is set at that time.
    mAlarmClient = client;
  }

  /**
   * Creates the client object for the presenter.
   * @return The instantiated client that matches the type specified.
   */
  protected abstract C createClient();

  /**
   * Get's the {@link CoroutineScope} for the presenter. Will be cancelled at {@link #onDestroy()}.
   */
  protected CoroutineScope getPresenterScope() {
    // Created lazily on first use and cancelled in onDestroy, so it outlives view attach/detach
    // cycles.
    if (mPresenterScopeWrapper == null) {
      mPresenterScopeWrapper = new CoroutineScopeWrapper(getCoroutineDispatcher());
    }

    return mPresenterScopeWrapper.getCoroutineScope();
  }

  /**
   * Get's the {@link CoroutineScope} for the view. Will be cancelled at {@link #detachView()}.
   */
  protected CoroutineScope getViewScope() {
    // Callers must handle null while no view is attached.
    return mViewScopeWrapper != null ? mViewScopeWrapper.getCoroutineScope() : null;
  }

  /**
   * Returns the coroutine dispatcher for the provided Presenter.
   * @return the coroutine dispatcher for the provided Presenter.
   */
  protected CoroutineDispatcher getCoroutineDispatcher() {
    // Both scopes run on the provider's main dispatcher. Injecting a provider lets tests
    // substitute it.
    return mCoroutinesDispatchersProvider.provideMainDispatcher();
  }

  /**
   * Returns true if the view is currently attached to this presenter.
   * @return True if the view is currently attached to this presenter.
   */
  @Override
  public boolean isViewAttached() {
    return mView != null;
  }

  // The client listener callbacks below are no-ops by default. Subclasses override only the ones
  // they need.
  @Override
  public <T extends BaseRequest<?>> void onRequestFailed(final T request, final HttpException exception) {

  }

  @Override
  public <T extends BaseResponse> void onUpdate(final T response, final Bundle metaData) {

  }

  @Override
  public <T extends BaseResponse> void onUberPollingTimeout(final T response, final Bundle metaData) {

  }

  @Override
  public <T extends BaseResponse> void onUberPollingSucceeded(final T response, final Bundle metaData) {

  }

  @Override
  public void onPollingStarted(final Bundle metaData) {

  }

  @Override
  public void onRequestFinished(final Bundle metaData) {

  }

  @Override
  public <T extends BaseRequest> void onNoConnection(final T call) {
    // A no-connection event that arrives while no view is attached is dropped.
    if (mView != null) {
      mView.onNoConnection(call);
    }
  }

  protected boolean hasSufficientPermissions(PermissionsChecker permissions) {
    return mMsaManager.hasSufficientPermissions(permissions);
  }

  protected boolean hasSufficientPermissionsForCustomerId(final PermissionsChecker permissions, final Integer customerId) {
    return mMsaManager.hasSufficientPermissionsForCustomerId(permissions, customerId);
  }

  /**
   * Creates a new {@link PresenterMailboxDelegate} for communicating across Presenters.
   * @param outgoingMailbox The name of the outgoing mailbox.
   * @param mailboxItem The Data Object that is to be put into the mailbox.
   * @param <I> The Object type of the delegate to be returned.
   * @return The instantiated {@link PresenterMailboxDelegate}.
   */
  public <I> PresenterMailboxDelegate<I> createMailboxDelegate(final String outgoingMailbox, I mailboxItem) {
    PresenterMailboxDelegate<I> delegate = new PresenterMailboxDelegate<>(outgoingMailbox);
    // The item goes into the shared PresenterCache immediately, before the delegate is returned.
    delegate.putMailboxItem(PresenterCache.INSTANCE, mailboxItem);
    return delegate;
  }

  /**
   * Returns the Resources for the Application Context.
   * @return The Resources associated with the Application Context.
   */
  protected Resources getResources(){
    if(mAlarmApplication != null){
      // This returns null when no application was given.
      return mAlarmApplication.getContext().getResources();
    }
    return null;
  }
}
