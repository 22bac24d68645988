/*
 * Presents the activity-history filter screen, either to apply categorized filters directly or to
 * create or edit a saved quick filter, depending on the activity filters state. Filter items come
 * from values already saved in the filters provider, from a cached categorized-filters response,
 * or from a fresh request through the client. They are kept in one mixed feature list that the
 * view renders. On first display, the categories and the open-eye flag are deep-copied as backups
 * so back navigation can put the saved values back. Quick-filter edits gather into
 * currentQuickFilter, which is synced from the chips before a create or edit request is sent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterResponseMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkAllFilterChipsBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCategoryPresentableBy
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.checkedCategoryFilters
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.contactIds
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.uncheckAll
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.util.areCategorizedFiltersSelected
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryCategorizedFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

import kotlinx.coroutines.launch

/**
 * Presenter for the categorized filters view; applyFilters and isVideoAnalyticsWritePermission are
 * open so subclasses can change how filters are applied or how video analytics write access is
 * checked.
 */
open class ActivityHistoryCategorizedFiltersPresenterImpl(
  application: AlarmApplication,
  msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
  requestProcessor: IRequestProcessor = RequestProcessor(),
  dependencyProvider: ActivityHistoryPresenterDependencyProvider = ActivityHistoryPresenterDependencyProvider(),
  categorizedFiltersData: CategorizedActivityFiltersData = CategorizedActivityFiltersData()
) : BaseFiltersPresenterImpl<ActivityHistoryCategorizedFiltersView, ActivityHistoryCategorizedFiltersClient>(application, msaManager, requestProcessor, dependencyProvider), ActivityHistoryCategorizedFiltersPresenter {
  /**
   * Deep-copied snapshot of the categories taken the first time the list is shown with a view
   * attached; null means no snapshot yet.
   */
  private var backedUpCategoriesList: List<ActivityFilterCategoryPresentable>? = null
  /**
   * Open-eye checked state captured with the category snapshot; it also seeds the open-eye item
   * when a response rebuilds the list.
   */
  private var backedUpShowOnlyOpenEyeEvents: Boolean? = null
  /**
   * Holds, in order, an optional header, an optional open-eye item, then category presentables;
   * the helpers at the end of the class pick items out by type, so that order only matters for
   * rendering.
   */
  private var featureList: MutableList<Any> = mutableListOf()
  private val activityFiltersState by lazy { categorizedFiltersData.activityFiltersState }
  /**
   * Working quick filter; it stays a default instance in create mode and becomes a copy of the
   * initial model in edit mode.
   */
  private var currentQuickFilter = QuickFilter()
  private val initialEditQuickFilterModel by lazy { categorizedFiltersData.initialEditQuickFilterModel }
  private val categorizedFiltersMapper by lazy { dependencyProvider.provideCategorizedActivityFilterMapper() }


  override fun onViewCreated() {
    super.onViewCreated()
    // Reset the backups so they are taken again from the filters shown next.
    backedUpCategoriesList = null
    backedUpShowOnlyOpenEyeEvents = null

    if (activityFiltersState == ActivityFiltersState.CATEGORIZED_FILTERS_CREATE || activityFiltersState == ActivityFiltersState.CATEGORIZED_FILTERS_EDIT) {
      // Turns the initial model's daysBack into a timeframe enum and passes its ordinal, so the
      // view must list timeframes in the enum's declaration order.
      view?.initEditQuickFilterTimeframeView(QuickFilterTimeframeEnum.fromDaysBack(initialEditQuickFilterModel.quickFilter.daysBack).ordinal)
    }
  }

  override fun onStart() {
    // Must run first, because the branch below checks whether saved categories were found before
    // it uses the cache or the network.
    loadExistingFilters()

    val cachedCategorizedFiltersResponse = mAlarmApplication.getCachedResponse(GetCategorizedActivityFiltersResponse::class.java)
    // Saved categories win over any cached response; the spinner shown in the other two branches
    // is hidden again in showCategorizedFiltersList.
    if (getCategories(featureList).isNotEmpty()) {
      showCategorizedFiltersList()
    } else if (cachedCategorizedFiltersResponse != null) {
      view?.showEventFiltersLoadingSpinner(true)
      handleGetCategorizedActivityFiltersResponse(cachedCategorizedFiltersResponse)
    } else {
      view?.showEventFiltersLoadingSpinner(true)
      launchGetCategorizedActivityFiltersRequest()
    }
    when (activityFiltersState) {
      ActivityFiltersState.CATEGORIZED_FILTERS, ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE, ActivityFiltersState.FILTERS -> {
        view?.setApplyButtonText()
      }

      ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> {
        view?.run {
          setSaveButtonText()
          (getCategories(featureList).firstOrNull { it.isVideoCategory() })?.apply {
            isHideOtherVideoClips = initialEditQuickFilterModel.quickFilter.isHideOtherVideoClips
          }
        }
      }

      ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> {
        view?.run {
          setSaveButtonText()
          (getCategories(featureList).firstOrNull { it.isVideoCategory() })?.apply {
            isHideOtherVideoClips = initialEditQuickFilterModel.quickFilter.isHideOtherVideoClips
          }
        }
        // Runs after the list is loaded so the saved contacts, categories and open-eye flag can be
        // checked on the existing items.
        initEditQuickFilter()
      }
    }
  }


  private fun loadExistingFilters() {
    // Example: two saved categories and a saved open-eye value of false give [header,
    // OpenEyeModel(false), category1, category2].
    val categories = (filtersProvider.getFilterEnhancementList()?.toList() ?: emptyList())
    val isOpenEyeChecked = filtersProvider.getShowOnlyOpenEyeEvents()

    // The list is cleared and rebuilt only when something was saved; otherwise its current
    // contents stay for the branches in onStart.
    if (categories.isNotEmpty() || isOpenEyeChecked != null) {
      featureList.clear()
      featureList.add(getFeaturesHeader())
    }

    if (isOpenEyeChecked != null) {
      featureList.add(OpenEyeModel(isOpenEyeChecked))
    }

    if (categories.isNotEmpty()) {
      featureList.addAll(categories)
    }
  }

  /**
   * The cache helpers are passed as lazy values, so the client resolves them only when it first
   * uses them.
   */
  override fun createClient(): ActivityHistoryCategorizedFiltersClientImpl {
    return ActivityHistoryCategorizedFiltersClientImpl(
      mAlarmApplication,
      mRequestProcessor,
      this,
      lazy { eventHistoryCacheHelper },
      lazy { eventHistoryFiltersCacheHelper }
    )
  }

  private fun doCreateQuickFilter() {
    initQuickFilterRequest {
      getClient()?.doCreateQuickFilterRequest(currentQuickFilter)
    }
  }

  private fun doEditQuickFilter() {
    initQuickFilterRequest {
      getClient()?.doEditQuickFilterRequest(currentQuickFilter)
    }
  }

  override fun onQuickFilterNameChanged(name: String, isNameRequired: Boolean) {
    currentQuickFilter.description = name
    // An empty name is flagged only when the caller says a name is required; the request path in
    // initQuickFilterRequest rejects an empty description either way.
    if (name.isEmpty() && isNameRequired) {
      view?.showQuickFilterEmptyNameError()
    } else {
      view?.clearQuickFilterNameFieldError()
    }
  }

  override fun handleBackNavigationBehaviour(): Boolean {
    when (activityFiltersState) {
      ActivityFiltersState.CATEGORIZED_FILTERS, ActivityFiltersState.CATEGORIZED_FILTERS_ENTERPRISE -> {

        // Leaving without applying writes the snapshot back into the provider, undoing saves made
        // while the screen was open, such as the open-eye switch saving at once.
        if (getCategories(featureList) != backedUpCategoriesList) {
          backedUpCategoriesList?.let {
            filtersProvider.saveFilterEnhancementList(it)
          }
        }

        // The open-eye restore runs only when an open-eye item is in the list and a snapshot value
        // was captured.
        getOpenEyeItem(featureList)?.let {
          if (it.isChecked != backedUpShowOnlyOpenEyeEvents) {
            backedUpShowOnlyOpenEyeEvents?.let { isChecked ->
              filtersProvider.saveShowOnlyOpenEyeEvents(isChecked)
            }
          }
        }
        view?.finishFragment()
        return true
      }
      ActivityFiltersState.CATEGORIZED_FILTERS_CREATE, ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> {
        view?.run {
          // Leaving create or edit with no changes closes the screen; otherwise the user must
          // confirm discarding, and both branches report the back press as handled.
          if (initialEditQuickFilterModel.quickFilter == currentQuickFilter) {
            finishFragment()
          } else {
            showDiscardQuickFilterChangesDialog()
          }
        }
        return true
      }
      else -> return false
    }
  }

  override fun onDiscardChangesClicked() {
    view?.finishFragment()
  }


  override fun onCheckedChangedListener() {
    val categories = getCategories(featureList)
    // Rebuilds the quick filter's contacts and categories from every chip on each toggle, instead
    // of tracking single changes.
    currentQuickFilter.contactIds = categories.contactIds
    currentQuickFilter.categories = categories.checkedCategoryFilters
    view?.setClearButtonEnabled(shouldEnableClearButton())
  }
  override fun onCheckedHideOtherVideoClipsSwitch(isChecked: Boolean) {
    currentQuickFilter.isHideOtherVideoClips = isChecked
  }



  override fun onCheckedOnlyShowOpenEyeEventsSwitch(isChecked: Boolean) {
    currentQuickFilter.isShowOnlyOpenEyeEvents = isChecked
    getOpenEyeItem(featureList)?.isChecked = isChecked
    // Unlike the chip toggles, this flag is saved to the provider at once, which is why back
    // navigation restores it from the snapshot.
    filtersProvider.saveShowOnlyOpenEyeEvents(isChecked)
    view?.setClearButtonEnabled(shouldEnableClearButton())
  }

  override fun onApplyButtonClicked() {
    when (activityFiltersState) {
      ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> doCreateQuickFilter()
      ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> doEditQuickFilter()
      else -> applyFilters()
    }
  }

  protected open fun applyFilters() {
    // The timeframe check runs before the filters are saved and the cache is cleared.
    checkIfTimeframeChanged()
    val isOpenEyeEnabled = getOpenEyeItem(featureList)
    if (isOpenEyeEnabled != null) {
      filtersProvider.saveShowOnlyOpenEyeEvents(isOpenEyeEnabled.isChecked)
    }
    filtersProvider.saveFilterEnhancementList(getCategories(featureList))
    clearCacheOnFiltersChanged()

    view?.run {
      setFiltersAppliedFragmentResult()
      finishFragment()
    }
  }

  override fun onClearButtonClicked() {
    // Clearing only resets in-memory state and the view; nothing is saved to the provider until
    // filters are applied.
    selectedTimeFrameFilter = TimeFrameFilterOptionEnum.RecentActivity
    view?.updateSelectedTimeFrameFilter(selectedTimeFrameFilter)

    getOpenEyeItem(featureList)?.isChecked = false
    clearAllChips()
    getCategories(featureList).getCategoryPresentableBy(ActivityFilterOptionsCategoryEnum.VIDEO)?.apply {
      // After a clear, hide-other-clips is turned on for the video category, not off.
      isHideOtherVideoClips = true
    }
  }

  override fun onQuickFilterTimeFrameChanged(daysBack: Int) {
    currentQuickFilter.daysBack = daysBack
  }

  private fun initQuickFilterRequest(request: suspend () -> QuickFilterResponse?) {
    // With an empty name the request is never sent; the error is shown and the spinner stays
    // hidden.
    if (currentQuickFilter.description.isEmpty()) {
      view?.showQuickFilterEmptyNameError()
      return
    }
    view?.showEventFiltersLoadingSpinner(true)

    // Syncs contacts and categories from the chips again so the request reflects the latest
    // checked state even if no toggle callback ran.
    currentQuickFilter.apply {
      val categories = getCategories(featureList)
      contactIds = categories.contactIds
      this.categories = categories.checkedCategoryFilters
    }

    val mapper = QuickFilterResponseMapper()

    getPresenterScope().launch {
      val response = request.invoke()
      // A null response, which covers failure, only hides the spinner and keeps the screen open
      // for another try; on success the mapped quick filter is saved as checked, the quick-filter
      // list and event-history caches are cleared, and the screen closes.
      if (response != null) {
        filtersProvider.saveCheckedQuickFilter(
          QuickFilterModel(
            mapper(response),
            true
          )
        )
        mAlarmApplication.clearCachedResponse(QuickFilterListResponse::class.java)
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        view?.finishFragment()
      } else {
        view?.showEventFiltersLoadingSpinner(false)
      }
    }
  }

  private fun initEditQuickFilter() {
    // Copies the initial filter so edits leave the original unchanged;
    // handleBackNavigationBehaviour compares the two to detect changes.
    currentQuickFilter = initialEditQuickFilterModel.quickFilter.copy()
    if (currentQuickFilter.isShowOnlyOpenEyeEvents) {
      getOpenEyeItem(featureList)?.isChecked = true
    }
    getCategories(featureList).forEach { category: ActivityFilterCategoryPresentable ->
      checkFilterId(category.contactIds, currentQuickFilter.contactIds.toList())
    }
    // Contacts are matched by filter id in each category, then category chips are checked from the
    // saved categories.
    getCategories(featureList).checkAllFilterChipsBy(currentQuickFilter.categories)

    view?.updateEditQuickFilterUiData(
      description = currentQuickFilter.description,
      timeframe = currentQuickFilter.daysBack
    )
  }

  /**
   * Only checks matching chips and never unchecks others, so earlier checked state stays.
   */
  private fun checkFilterId(list: List<FilterChip>, idList: List<String>) {
    list.forEach {
      if (idList.contains(it.filterId)) {
        it.isChecked = true
      }
    }
  }

  /**
   * Collapses each category and unchecks its device, contact, event-type and location chips, then
   * re-renders the list.
   */
  private fun clearAllChips() {
    getCategories(featureList).forEach {
      it.apply {
        isExpanded = false
        deviceIds.uncheckAll()
        contactIds.uncheckAll()
        eventTypes.uncheckAll()
        locationIds.uncheckAll()
      }
    }
    showCategorizedFiltersList()
  }

  private fun launchGetCategorizedActivityFiltersRequest() {
    getPresenterScope().launch {
      // Does nothing when there is no client or the request returns null.
      val response = getClient()?.doGetCategorizedActivityFiltersRequest() ?: return@launch
      handleGetCategorizedActivityFiltersResponse(response)
    }
  }

  private fun handleGetCategorizedActivityFiltersResponse(response: GetCategorizedActivityFiltersResponse) {
    // Rebuilds the whole list from the response; the header appears only for a non-empty catalog,
    // and the open-eye item only when the response allows it, starting from the snapshot value or
    // false.
    featureList.clear()
    if (response.catalog.isNotEmpty()) {
      featureList.add(getFeaturesHeader())
    }
    if (response.canViewOnlyShowOpenEyeEvents) {
      featureList.add(OpenEyeModel(backedUpShowOnlyOpenEyeEvents ?: false))
    }

    // The video analytics write permission goes into the mapper together with the response when
    // the category presentables are built.
    val inputModel = CategorizedActivityFiltersToPresentableMapper.InputModel(response, isVideoAnalyticsWritePermission())
    featureList.addAll(categorizedFiltersMapper(inputModel))
    showCategorizedFiltersList()

  }

  open fun isVideoAnalyticsWritePermission(): Boolean {
    return mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())
  }

  private fun showCategorizedFiltersList() {
    view?.run {
      // Backups are taken only once and only when a view is attached; each category is deep-copied
      // so later chip toggles do not change the snapshot.
      if (backedUpCategoriesList == null) {
        backedUpCategoriesList = getCategories(featureList)
          .map {category ->
              category.deepCopy()
          }.toMutableList()
      }

      getOpenEyeItem(featureList)?.let {
        if (backedUpShowOnlyOpenEyeEvents == null) {
          backedUpShowOnlyOpenEyeEvents = it.isChecked
        }
      }

      updateFiltersList(featureList)
      showEventFiltersLoadingSpinner(false)
    }
  }

  override fun shouldEnableClearButton(): Boolean {
    // Enabled when the timeframe is not RecentActivity or the provider reports saved categorized
    // filters; chips checked only on screen do not count.
    return (selectedTimeFrameFilter != TimeFrameFilterOptionEnum.RecentActivity
            || filtersProvider.areCategorizedFiltersSelected())
  }

  private fun getFeaturesHeader(): CategoryHeaderModel = CategoryHeaderModel(R.string.activity_history_filters_features)
  private fun getCategories(list: List<Any>): List<ActivityFilterCategoryPresentable> = list.filterIsInstance<ActivityFilterCategoryPresentable>()
  private fun getOpenEyeItem(list: List<Any>): OpenEyeModel? = list.filterIsInstance<OpenEyeModel>().firstOrNull()
}
