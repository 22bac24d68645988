/*
 * Hosts a two-tab pager of transaction pages and routes billing results to whichever page
 * registered for each group, with group 0 taking payment results and group 1 bill results. Pages
 * ask for history through getTransactionHistory, which adds the selected customer id and calls the
 * presenter, and results come back through displayPayments, displayBills and the disableLoadMore
 * calls, which forward to the registered page. Statement PDFs go through an 8-entry LRU of saved
 * files keyed by confirmation plus ".pdf": a hit opens the saved file, and a miss asks the
 * presenter, whose bytes arrive in showPdf, are written to a cache directory on a background task,
 * and are then opened in a viewer app. onCreate must run before any PDF call because it creates
 * both the directory and the LRU, and onDestroy deletes every file in that directory.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LruCache;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryClient;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A generic fragment for responding to a user request for transaction history
 */

public class TransactionHistoryFragment extends AlarmMvpFragment<TransactionHistoryClient, TransactionHistoryView, TransactionHistoryPresenter> implements TransactionHistoryView {

    /**
     * Set by registerChildFragment for group 0 and cleared by unregisterChildFragment;
     * displayPayments and disableLoadMorePayments dereference it directly, so they rely on the
     * payments page being registered.
     */
    private TransactionHistoryPageFragment mPaymentsFragment;
    /**
     * Group 1 counterpart of mPaymentsFragment, used by displayBills and disableLoadMoreBills.
     */
    private TransactionHistoryPageFragment mBillsFragment;

    // Cache of statement PDFs, checked before making a request to the server, up to 8 cached
    private LruCache<String, Uri> mCachedStatementPdf;

    // File container of cached files
    private File mPdfCacheDir;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The directory is set up before the LRU exists, so that evictions have a directory in
        // which to find the files they delete.
        initPdfCacheDirectory();

        // sizeOf is not overridden, so each entry counts as 1 and the limit of 8 means at most
        // eight PDFs; putting a ninth evicts the least recently used one.
        mCachedStatementPdf = new LruCache<String, Uri>(8) {
            @Override
            protected void entryRemoved(boolean evicted, String key, Uri oldValue, Uri newValue) {
                // entryRemoved also runs when put replaces an existing key, with evicted false.
                // Re-downloading the same confirmation writes the new bytes to the same path, so
                // deleting on replacement would remove the file that was just saved.
                if (evicted) {
                    // Values are created with Uri.fromFile in openLocalPdfViaIntent, so getPath
                    // gives back the local file path.
                    File file = new File(oldValue.getPath());

                    // The file is deleted only if it is found in the cache directory listing.
                    deleteFileFromPdfCache(file);
                }
            }
        };
    }

    private void initPdfCacheDirectory() {
        // Uses the context attached at onCreate time, and places the PDFs under the app cache
        // directory.
        Context context = getContext();
        File cacheDir = context.getCacheDir();

        if (cacheDir == null) {
            BaseLogger.e("Failed getting cache directories from the system.");
            // Leaves mPdfCacheDir null, which turns clearPdfCache and deleteFileFromPdfCache into
            // no-ops.
            return;
        } else {
            BaseLogger.i("SaveFileTask will use application directory");
        }

        mPdfCacheDir = new File(context.getCacheDir(), "PdfCache");

        if (!mPdfCacheDir.exists()) {
            // A failed mkdirs is only logged and mPdfCacheDir is still kept. Later writes into it
            // then fail inside SaveFileTask.writeToFile and end in showLocalError.
            final boolean success = mPdfCacheDir.mkdirs();
            if (success) {
                BaseLogger.i("Created directory: " + mPdfCacheDir.getAbsolutePath());
            } else {
                BaseLogger.i("Failed creating directory: " + mPdfCacheDir.getAbsolutePath());
            }
        }
    }

    private void clearPdfCache() {
        // Deletes only the top-level files and keeps the directory itself. listFiles returns null
        // when the directory is missing, and the result of each delete is ignored.
        if (mPdfCacheDir != null) {
            File[] files = mPdfCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    private boolean deleteFileFromPdfCache(File file) {
        // Scans the directory listing and deletes the first entry whose pathname equals the given
        // File; File.equals compares pathnames, not file contents. It returns true once a match is
        // found, whatever delete returned, and false when there is no directory or no match.
        if (mPdfCacheDir != null) {
            File[] files = mPdfCacheDir.listFiles();
            if (files != null) {
                for (File currentFile : files) {
                    if (currentFile.equals(file)) {
                        currentFile.delete();

                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mainView = inflater.inflate(R.layout.transaction_history_fragment, container, false);
        TabLayout slidingTabLayout = mainView.findViewById(R.id.sliding_tab_layout);
        ViewPager viewPager = mainView.findViewById(R.id.view_pager);

        // Each bundle becomes one tab. The group ids 0 and 1 must match the mapping in
        // registerChildFragment, or results for that tab are routed nowhere.
        List<Bundle> fragArguments = new ArrayList<>();

        Bundle historyTabBundle = new Bundle();
        historyTabBundle.putString("child_fragment_title", getString(R.string.billing_history));
        historyTabBundle.putInt("child_fragment_group_id", 0);

        Bundle billsTabBundle = new Bundle();
        billsTabBundle.putString("child_fragment_title", getString(R.string.billing_bills));
        billsTabBundle.putInt("child_fragment_group_id", 1);

        fragArguments.add(historyTabBundle);
        fragArguments.add(billsTabBundle);

        // The child fragment manager makes each page a child of this fragment, so the page's
        // getParentFragment returns this instance, which it casts to TransactionHistoryView.
        FragmentAdapter fragmentPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragArguments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The tab labels come from FragmentAdapter.getPageTitle, which reads the title stored in
        // each bundle.
        slidingTabLayout.setupWithViewPager(viewPager);

        return mainView;
    }

    /**
     * Static, so it keeps no reference to the outer fragment; everything it needs is in the bundle
     * list, one bundle per page.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Bundle> mmFragArguments;

        public FragmentAdapter(FragmentManager fm, List<Bundle> fragArguments) {
            super(fm);
            mmFragArguments = fragArguments;
        }

        private String getTitle(Bundle bundle) {
            return bundle.getString("child_fragment_title");
        }

        private int getGroupId(Bundle bundle) {
            return bundle.getInt("child_fragment_group_id");
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // Only the group id goes into the page; the title stays with the adapter.
            return TransactionHistoryPageFragment.newInstance(getGroupId(mmFragArguments.get(position)));
        }

        @Override
        public int getCount() {
            return mmFragArguments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitle(mmFragArguments.get(position));
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_transaction_history_title;
    }

    @Override
    public TransactionHistoryPresenter createPresenter() {
        return new TransactionHistoryPresenterImpl(getAlarmApplication());
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void getTransactionHistory(String endDateUtc, String startDateUtc, int transactionGroup) {
        // Pages pass their own dates and group, and the customer comes from the current selection.
        getPresenter().getTransactionHistory(getSelectedCustomerId(),
                endDateUtc,
                startDateUtc,
                transactionGroup);
    }

    @Override
    public List<TransactionItem> getCachedTransactions(int transactionGroup) {
        return getPresenter().getCachedTransactions(transactionGroup);
    }

    @Override
    public void displayPayments(List<TransactionItem> transactionItems) {
        mPaymentsFragment.displayTransactions(transactionItems);
    }

    @Override
    public void showPaymentDetails(String header,
                                   String description,
                                   String amount_text,
                                   String amount,
                                   boolean isCharge,
                                   String confirmation,
                                   boolean isPaymentMethodEmpty,
                                   String paymentMethod) {
        startNewFragment(TransactionDetailsFragment.newInstance(header,
                description,
                amount_text,
                amount,
                isCharge,
                confirmation,
                isPaymentMethodEmpty,
                paymentMethod), true);
    }

    @Override
    public void displayBills(List<TransactionItem> transactionItems) {
        mBillsFragment.displayTransactions(transactionItems);
    }

    @Override
    public void disableLoadMoreBills() {
        mBillsFragment.disableLoadMoreTransactions();
    }

    @Override
    public void disableLoadMorePayments() {
        mPaymentsFragment.disableLoadMoreTransactions();
    }

    @Override
    public void getTransactionPdf(int transactionType, String confirmation) {
        // The key doubles as the saved file name, for example confirmation "ABC123" gives
        // "ABC123.pdf" both in the LRU and on disk.
        String fileName = confirmation + ".pdf";
        if (mCachedStatementPdf.get(fileName) != null) {
            // A hit opens the file with shouldSaveOffline false, so it is not put again. The LRU
            // get has already moved the entry to most recently used.
            openLocalPdfViaIntent(new File(mCachedStatementPdf.get(fileName).getPath()), fileName, false);
        } else {
            // On a miss, fileName is sent along with the request so the download can be saved
            // under the same key.
            getPresenter().getTransactionPdf(getSelectedCustomerId(), transactionType, confirmation, fileName);
        }
    }

    @Override
    public void showPdf(byte[] rawResult, String filename) {
        // Writing to disk happens off the main thread, and opening the file happens afterwards in
        // onPostExecute.
        new SaveFileTask(rawResult, filename).execute();
    }

    @Override
    public void showPdfDownloadProgressDialog() {
        super.showFragmentDialog(DialogFactory.buildPdfDownloadProgressDialog(this));
    }

    /**
     * An inner class, so it can reach mPdfCacheDir and openLocalPdfViaIntent of the enclosing
     * fragment.
     */
    private class SaveFileTask extends AsyncTask<Void, Void, File> {

        private final byte[] mmRawBytes;
        private final String mmFilename;

        public SaveFileTask(byte[] rawBytes, String filename) {
            mmRawBytes = rawBytes;
            mmFilename = filename;
        }

        protected File doInBackground(Void... nada) {
            // Overwrites any existing file with that name, and returns null when writing fails so
            // that onPostExecute reports the error.
            File file = new File(mPdfCacheDir, mmFilename);
            if (writeToFile(mmRawBytes, file)) {
                return file;
            } else {
                return null;
            }
        }

        protected void onPostExecute(File file) {

            // Runs on the main thread. A null file leads to showLocalError, and a saved file is
            // registered in the LRU, which may evict and delete the oldest PDF.
            openLocalPdfViaIntent(file, mmFilename, true);
        }

        private boolean writeToFile(byte[] bytes, File file) {
            // Try-with-resources closes the stream on both paths, and any Throwable, including an
            // IOException, results in false.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes);
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return false;

        }
    }

    @Override
    public void showTransactionUrl(String url) {
        startNewFragment(LocalUrlWebViewBasicFragment.newInstance(url,
                R.string.billing_bills,
                R.string.billing_title,
                false,
                true), true);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissActiveDialog();
    }

    @Override
    public void showProgressBar() {
        super.showProgressIndicator(true);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressIndicator();
    }

    @Override
    public void showErrorFromServer(String error) {
        super.showToastFromBackground(error);
    }

    @Override
    public void showLocalError() {
        super.showToastFromBackground(R.string.billing_generic_error);
    }

    @Override
    public void registerChildFragment(TransactionHistoryPageFragment fragment, int group) {
        // Only groups 0 and 1 are routed, and any other id is ignored.
        if (group == 0) {
            mPaymentsFragment = fragment;
        } else if (group == 1) {
            mBillsFragment = fragment;
        }
    }

    @Override
    public void unregisterChildFragment(TransactionHistoryPageFragment fragment, int group) {
        // Clears the slot by group alone; the fragment argument is not compared with the
        // registered instance.
        if (group == 0) {
            mPaymentsFragment = null;
        } else if (group == 1) {
            mBillsFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        // The saved PDFs are deleted before the fragment is torn down. The LRU object is not
        // cleared.
        clearPdfCache();

        super.onDestroy();
    }

    private void openLocalPdfViaIntent(File localPDFFile, String filename, boolean shouldSaveOffline) {
        Context context = getContext();
        // getContext is null once the fragment is detached, for example when a SaveFileTask
        // finishes after the user leaves.
        if (context == null) return;

        if (localPDFFile == null) {
            BaseLogger.e("File does not exist");
            showLocalError();
            return;
        }

        Uri target = Uri.fromFile(localPDFFile);

        // Only fresh downloads are put; cache hits are already present.
        if (shouldSaveOffline) {
            mCachedStatementPdf.put(filename, target);
        }

        Uri pdfUri;
        try {
            String pdfFileAuthority = FileUtilsKt.getAuthority(context);
            // getUriForFile throws if the file is outside the paths configured for the provider
            // authority, and that case ends in showLocalError.
            pdfUri = FileProvider.getUriForFile(context, pdfFileAuthority, localPDFFile);
        } catch (Exception e) {
            showLocalError();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfUri, "application/pdf");
        // Grants the viewer read access to the content Uri. setFlags replaces any flags already
        // set on the intent.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseLogger.w(e, "Failed to find app to open local pdf via intent");
            // When no installed app can handle a PDF, the user is sent to a PDF reader's store
            // listing.
            PlayStoreLaunchUtils.goToPlayStore("com.adobe.reader", context);
        }
    }
}
