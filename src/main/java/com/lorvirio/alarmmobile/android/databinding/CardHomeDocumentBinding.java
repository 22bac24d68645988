/*
 * Holds typed references to the views of a home document card and builds them from a view tree
 * that has already been inflated. The static bind method looks up eleven child views by resource
 * ID in a fixed order. It stops at the first one it cannot find and throws a NullPointerException
 * that names that resource. Only when every lookup succeeds does it cast the root to
 * ConstraintLayout and hand all references to the private constructor. The resulting object never
 * changes, so callers read its public final fields instead of repeating the lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardHomeDocumentBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept as a ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView cardHomeDocDocumentsCount;

  @NonNull
  public final ImageView cardHomeDocDocumentsImg;

  @NonNull
  public final ConstraintLayout cardHomeDocDocumentsLayout;

  @NonNull
  public final AlarmTextView cardHomeDocDocumentsTitle;

  @NonNull
  public final AlarmTextView cardHomeDocExpiredCount;

  @NonNull
  public final ImageView cardHomeDocExpiredImg;

  @NonNull
  public final ConstraintLayout cardHomeDocExpiredLayout;

  @NonNull
  public final ImageView cardHomeDocUploadImg;

  @NonNull
  public final AlarmTextView cardHomeDocUploadText;

  @NonNull
  public final LinearLayout cardHomeDocumentUploadBox;

  @NonNull
  public final AlarmTextView cardHomeExpiredText;

  /**
   * Private, so bind is the only way to obtain an instance; the constructor just stores what it
   * receives and checks nothing itself.
   */
  private CardHomeDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView cardHomeDocDocumentsCount, @NonNull ImageView cardHomeDocDocumentsImg,
      @NonNull ConstraintLayout cardHomeDocDocumentsLayout,
      @NonNull AlarmTextView cardHomeDocDocumentsTitle,
      @NonNull AlarmTextView cardHomeDocExpiredCount, @NonNull ImageView cardHomeDocExpiredImg,
      @NonNull ConstraintLayout cardHomeDocExpiredLayout, @NonNull ImageView cardHomeDocUploadImg,
      @NonNull AlarmTextView cardHomeDocUploadText,
      @NonNull LinearLayout cardHomeDocumentUploadBox,
      @NonNull AlarmTextView cardHomeExpiredText) {
    this.rootView = rootView;
    this.cardHomeDocDocumentsCount = cardHomeDocDocumentsCount;
    this.cardHomeDocDocumentsImg = cardHomeDocDocumentsImg;
    this.cardHomeDocDocumentsLayout = cardHomeDocDocumentsLayout;
    this.cardHomeDocDocumentsTitle = cardHomeDocDocumentsTitle;
    this.cardHomeDocExpiredCount = cardHomeDocExpiredCount;
    this.cardHomeDocExpiredImg = cardHomeDocExpiredImg;
    this.cardHomeDocExpiredLayout = cardHomeDocExpiredLayout;
    this.cardHomeDocUploadImg = cardHomeDocUploadImg;
    this.cardHomeDocUploadText = cardHomeDocUploadText;
    this.cardHomeDocumentUploadBox = cardHomeDocumentUploadBox;
    this.cardHomeExpiredText = cardHomeExpiredText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomeDocumentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the message below reports.
    int id;
    // Every break leaves this block and falls through to the throw; the block is only left
    // normally by the return at its end.
    missingId: {
      id = R.id.card_home_doc_documents_count;
      // The result type is inferred from the assignment, so a missing ID gives null, while a view
      // of another class under this ID fails with ClassCastException instead.
      AlarmTextView cardHomeDocDocumentsCount = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocDocumentsCount == null) {
        break missingId;
      }

      id = R.id.card_home_doc_documents_img;
      ImageView cardHomeDocDocumentsImg = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocDocumentsImg == null) {
        break missingId;
      }

      // A nested container is found the same way as a leaf widget, by searching below rootView
      // rather than below its own parent.
      id = R.id.card_home_doc_documents_layout;
      ConstraintLayout cardHomeDocDocumentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocDocumentsLayout == null) {
        break missingId;
      }

      id = R.id.card_home_doc_documents_title;
      AlarmTextView cardHomeDocDocumentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocDocumentsTitle == null) {
        break missingId;
      }

      id = R.id.card_home_doc_expired_count;
      AlarmTextView cardHomeDocExpiredCount = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocExpiredCount == null) {
        break missingId;
      }

      id = R.id.card_home_doc_expired_img;
      ImageView cardHomeDocExpiredImg = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocExpiredImg == null) {
        break missingId;
      }

      id = R.id.card_home_doc_expired_layout;
      ConstraintLayout cardHomeDocExpiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocExpiredLayout == null) {
        break missingId;
      }

      id = R.id.card_home_doc_upload_img;
      ImageView cardHomeDocUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocUploadImg == null) {
        break missingId;
      }

      id = R.id.card_home_doc_upload_text;
      AlarmTextView cardHomeDocUploadText = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocUploadText == null) {
        break missingId;
      }

      id = R.id.card_home_document_upload_box;
      LinearLayout cardHomeDocumentUploadBox = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeDocumentUploadBox == null) {
        break missingId;
      }

      id = R.id.card_home_expired_text;
      AlarmTextView cardHomeExpiredText = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeExpiredText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast then requires rootView
      // itself to be a ConstraintLayout, or a ClassCastException is thrown here.
      return new CardHomeDocumentBinding((ConstraintLayout) rootView, cardHomeDocDocumentsCount,
          cardHomeDocDocumentsImg, cardHomeDocDocumentsLayout, cardHomeDocDocumentsTitle,
          cardHomeDocExpiredCount, cardHomeDocExpiredImg, cardHomeDocExpiredLayout,
          cardHomeDocUploadImg, cardHomeDocUploadText, cardHomeDocumentUploadBox,
          cardHomeExpiredText);
    }
    // Turns the failed ID into its full resource name, for example a missing expired count view
    // gives a name ending in id/card_home_doc_expired_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field, which keeps the
    // NonNull annotations on the fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
