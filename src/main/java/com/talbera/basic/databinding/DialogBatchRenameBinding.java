/*
 * Gives typed access to the eighteen views of the dialog_batch_rename layout under a
 * RelativeLayout root: an edit field with its clearContent icon, namePrefix, startSerial and
 * endSerial texts, start and end count fields each with add and subtract icons, tips, title,
 * tvCancel and tvOk. Both inflate overloads end in bind, which looks the ids up in alphabetical
 * order and returns an instance only when all eighteen are found. The fields mix platform and
 * AppCompat classes, and each lookup casts to its field's type.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogBatchRenameBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearContent;

  /**
   * A plain EditText, while both count fields are AppCompatEditText; the view under edit_content
   * may be an EditText or any subclass, since bind casts to this type.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final LinearLayout editContentLayout;

  @NonNull
  public final LinearLayout endOptLayout;

  @NonNull
  public final AppCompatTextView endSerial;

  @NonNull
  public final AppCompatEditText etEndSerialCount;

  @NonNull
  public final AppCompatEditText etStartSerialCount;

  @NonNull
  public final ImageView ivEndSerialAdd;

  @NonNull
  public final ImageView ivEndSerialSubtract;

  @NonNull
  public final ImageView ivStartSerialAdd;

  @NonNull
  public final ImageView ivStartSerialSubtract;

  @NonNull
  public final AppCompatTextView namePrefix;

  @NonNull
  public final LinearLayout serialOptLayout;

  @NonNull
  public final AppCompatTextView startSerial;

  /**
   * tips, tvCancel and tvOk are plain TextView, while title and the serial labels are
   * AppCompatTextView; AppCompatTextView extends TextView, so either class satisfies a TextView
   * field, but not the reverse.
   */
  @NonNull
  public final TextView tips;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Parameters are positional and several share a type, so the order must match the call in bind.
   * Swapping ivEndSerialAdd and ivEndSerialSubtract there would still compile, since both are
   * ImageView, and would bind the two icons to each other's fields.
   */
  private DialogBatchRenameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearContent, @NonNull EditText editContent,
      @NonNull LinearLayout editContentLayout, @NonNull LinearLayout endOptLayout,
      @NonNull AppCompatTextView endSerial, @NonNull AppCompatEditText etEndSerialCount,
      @NonNull AppCompatEditText etStartSerialCount, @NonNull ImageView ivEndSerialAdd,
      @NonNull ImageView ivEndSerialSubtract, @NonNull ImageView ivStartSerialAdd,
      @NonNull ImageView ivStartSerialSubtract, @NonNull AppCompatTextView namePrefix,
      @NonNull LinearLayout serialOptLayout, @NonNull AppCompatTextView startSerial,
      @NonNull TextView tips, @NonNull AppCompatTextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.clearContent = clearContent;
    this.editContent = editContent;
    this.editContentLayout = editContentLayout;
    this.endOptLayout = endOptLayout;
    this.endSerial = endSerial;
    this.etEndSerialCount = etEndSerialCount;
    this.etStartSerialCount = etStartSerialCount;
    this.ivEndSerialAdd = ivEndSerialAdd;
    this.ivEndSerialSubtract = ivEndSerialSubtract;
    this.ivStartSerialAdd = ivStartSerialAdd;
    this.ivStartSerialSubtract = ivStartSerialSubtract;
    this.namePrefix = namePrefix;
    this.serialOptLayout = serialOptLayout;
    this.startSerial = startSerial;
    this.tips = tips;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no container layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the optional addView below is the only place the root
    // joins parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_batch_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchRenameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each of the eighteen lookups, so after a break it names the failed
    // view; a missing tv_ok is reported only after the seventeen earlier lookups succeed.
    missingId: {
      id = R.id.clear_content;
      ImageView clearContent = ViewBindings.findChildViewById(rootView, id);
      if (clearContent == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_content_layout;
      LinearLayout editContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (editContentLayout == null) {
        break missingId;
      }

      id = R.id.end_opt_layout;
      LinearLayout endOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (endOptLayout == null) {
        break missingId;
      }

      id = R.id.end_serial;
      AppCompatTextView endSerial = ViewBindings.findChildViewById(rootView, id);
      if (endSerial == null) {
        break missingId;
      }

      id = R.id.et_end_serial_count;
      AppCompatEditText etEndSerialCount = ViewBindings.findChildViewById(rootView, id);
      if (etEndSerialCount == null) {
        break missingId;
      }

      id = R.id.et_start_serial_count;
      AppCompatEditText etStartSerialCount = ViewBindings.findChildViewById(rootView, id);
      if (etStartSerialCount == null) {
        break missingId;
      }

      id = R.id.iv_end_serial_add;
      ImageView ivEndSerialAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivEndSerialAdd == null) {
        break missingId;
      }

      id = R.id.iv_end_serial_subtract;
      ImageView ivEndSerialSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivEndSerialSubtract == null) {
        break missingId;
      }

      id = R.id.iv_start_serial_add;
      ImageView ivStartSerialAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSerialAdd == null) {
        break missingId;
      }

      id = R.id.iv_start_serial_subtract;
      ImageView ivStartSerialSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSerialSubtract == null) {
        break missingId;
      }

      id = R.id.name_prefix;
      AppCompatTextView namePrefix = ViewBindings.findChildViewById(rootView, id);
      if (namePrefix == null) {
        break missingId;
      }

      id = R.id.serial_opt_layout;
      LinearLayout serialOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialOptLayout == null) {
        break missingId;
      }

      id = R.id.start_serial;
      AppCompatTextView startSerial = ViewBindings.findChildViewById(rootView, id);
      if (startSerial == null) {
        break missingId;
      }

      // Like every lookup here, this takes the first match found by searching the root's children
      // one by one, so a repeated id such as tips resolves to the earliest child subtree that
      // contains it.
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Casting the root is unchecked, so a root of another class throws ClassCastException before
      // the constructor runs.
      return new DialogBatchRenameBinding((RelativeLayout) rootView, clearContent, editContent,
          editContentLayout, endOptLayout, endSerial, etEndSerialCount, etStartSerialCount,
          ivEndSerialAdd, ivEndSerialSubtract, ivStartSerialAdd, ivStartSerialSubtract, namePrefix,
          serialOptLayout, startSerial, tips, title, tvCancel, tvOk);
    }
    // Reached only by a break; getResourceName gives a package:id/entry name, so a missing
    // et_start_serial_count appears by name in the message rather than as an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
